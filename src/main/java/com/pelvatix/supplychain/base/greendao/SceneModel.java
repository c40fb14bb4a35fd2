package com.pelvatix.supplychain.base.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class SceneModel implements Parcelable {
    long sceneID;

    List<TodoBean> taskItems;

    /**
     * Starts as an empty string with the no-argument constructor, but the other constructors copy
     * whatever they receive, so null is still possible.
     */
    String sceneName = "";

    int startDate;
    int endDate;
    String icon;
    String toolIDs;
    String funcIDs;

    public SceneModel(long sceneID, String sceneName, int startDate,
            int endDate, String icon, String toolIDs, String funcIDs) {
        this.sceneID = sceneID;
        this.sceneName = sceneName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.icon = icon;
        this.toolIDs = toolIDs;
        this.funcIDs = funcIDs;
    }

    public SceneModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side alone
     * would shift every later value. The session fields are not restored, so an instance built
     * here stays detached until __setDaoSession is called.
     */
    protected SceneModel(Parcel in) {
        sceneID = in.readLong();
        // A list written as null comes back as null, so taskItems stays unset rather than becoming
        // an empty list.
        taskItems = in.createTypedArrayList(TodoBean.CREATOR);
        sceneName = in.readString();
        startDate = in.readInt();
        endDate = in.readInt();
        icon = in.readString();
        toolIDs = in.readString();
        funcIDs = in.readString();
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SceneModelDao myDao;

    public static final Parcelable.Creator<SceneModel> CREATOR = new Parcelable.Creator<SceneModel>() {
        @Override
        public SceneModel createFromParcel(Parcel in) {
            return new SceneModel(in);
        }

        @Override
        public SceneModel[] newArray(int size) {
            return new SceneModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the written data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sceneID);
        dest.writeTypedList(this.taskItems);
        dest.writeString(this.sceneName);
        dest.writeInt(this.startDate);
        dest.writeInt(this.endDate);
        dest.writeString(this.icon);
        dest.writeString(this.toolIDs);
        dest.writeString(this.funcIDs);
    }

    public long getSceneID() {
        return this.sceneID;
    }

    public void setSceneID(long sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getStartDate() {
        return this.startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getEndDate() {
        return this.endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToolIDs() {
        return this.toolIDs;
    }

    public void setToolIDs(String toolIDs) {
        this.toolIDs = toolIDs;
    }

    public String getFuncIDs() {
        return this.funcIDs;
    }

    public void setFuncIDs(String funcIDs) {
        this.funcIDs = funcIDs;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TodoBean> getTaskItems() {
        // The database is queried outside the lock, and the result is stored only if no other
        // thread set the list in the meantime. Two racing calls may both query, but both then
        // return the list held in the field.
        if (taskItems == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TodoBeanDao targetDao = daoSession.getTodoBeanDao();
            List<TodoBean> taskItemsNew = targetDao._querySceneModel_TaskItems(sceneID);
            synchronized (this) {
                if (taskItems == null) {
                    taskItems = taskItemsNew;
                }
            }
        }
        return taskItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTaskItems() {
        // The next getTaskItems call then queries again, which requires an attached session.
        taskItems = null;
    }

    public void setTaskItems(List<TodoBean> taskItems) {
        // getTaskItems returns this list without querying, and nothing here writes it to the
        // database.
        this.taskItems = taskItems;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession or setMyDao, so an instance made by a
        // constructor or from a Parcel fails here until one of them has been called.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Sets the session and the DAO together; passing null detaches the entity, after which
        // delete, refresh and update throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSceneModelDao() : null;
    }

    @Override
    public String toString() {
        // Reads the taskItems field directly, so it never throws or triggers a database query.
        return "SceneModel(sceneID=" + this.getSceneID() + ", taskItems=" + this.taskItems + ", sceneName=" + this.getSceneName() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", icon=" + this.getIcon() + ", toolIDs=" + this.getToolIDs() + ", funcIDs=" + this.getFuncIDs() + ", daoSession=" + this.getDaoSession() + ", myDao=" + this.getMyDao() + ")";
    }

    public SceneModelDao getMyDao() {
        return this.myDao;
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    public void setDaoSession(DaoSession daoSession)
    {
        // Unlike __setDaoSession, this changes only daoSession and leaves myDao as it was.
        this.daoSession = daoSession;
    }

    public void setMyDao(SceneModelDao myDao)
    {
        this.myDao = myDao;
    }
}

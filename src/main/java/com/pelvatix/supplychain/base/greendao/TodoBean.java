/*
 * Defines a greenDAO entity for one to-do task, keyed by the server's itemID and linked to its
 * scene by sceneID. It also implements Parcelable by hand: writeToParcel writes the nine fields in
 * a fixed order, the Parcel constructor reads them in that same order, and CREATOR lets the
 * platform rebuild single tasks and arrays of them. Every field except taskName is a primitive, so
 * no null markers are needed in the parcel. Unset numbers travel and are stored as 0.
 */
package com.pelvatix.supplychain.base.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One to-do task of a home scene (table TODO_BEAN). Parcelable so that SceneModel can carry its
 * task list in a parcel.
 */
@Entity
public class TodoBean implements Parcelable {
    /**
     * Primitive key with no autoincrement; the row key is whatever itemID holds when saved.
     */
    @Id
    private long itemID;
    private long sceneID;
    private String taskName;
    /**
     * recordDate, remindTime and taskDate are raw longs copied unchanged through parcel and
     * database; nothing here converts them.
     */
    private long recordDate;
    private long remindTime;
    private int exeCycle;
    private int advanceRemindMM;
    private long taskDate;
    private int taskStatus;

    public TodoBean(long itemID, long sceneID, String taskName, long recordDate, long remindTime, int exeCycle, int advanceRemindMM, long taskDate, int taskStatus) {
        this.itemID = itemID;
        this.sceneID = sceneID;
        this.taskName = taskName;
        this.recordDate = recordDate;
        this.remindTime = remindTime;
        this.exeCycle = exeCycle;
        this.advanceRemindMM = advanceRemindMM;
        this.taskDate = taskDate;
        this.taskStatus = taskStatus;
    }

    public TodoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a change to one side only shifts every
     * later field.
     */
    protected TodoBean(Parcel in) {
        itemID = in.readLong();
        sceneID = in.readLong();
        taskName = in.readString();
        recordDate = in.readLong();
        remindTime = in.readLong();
        exeCycle = in.readInt();
        advanceRemindMM = in.readInt();
        taskDate = in.readLong();
        taskStatus = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild tasks and task arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<TodoBean> CREATOR = new Parcelable.Creator<TodoBean>() {
        @Override
        public TodoBean createFromParcel(Parcel in) {
            return new TodoBean(in);
        }

        @Override
        public TodoBean[] newArray(int size) {
            return new TodoBean[size];
        }
    };

    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemID goes first and is read first; no marker byte is written, because the key is a
        // primitive and can never be null.
        dest.writeLong(itemID);
        dest.writeLong(sceneID);
        dest.writeString(taskName);
        dest.writeLong(recordDate);
        dest.writeLong(remindTime);
        dest.writeInt(exeCycle);
        dest.writeInt(advanceRemindMM);
        dest.writeLong(taskDate);
        // taskStatus is the last write and must stay the last read in the Parcel constructor.
        dest.writeInt(taskStatus);
    }

    public long getItemID() {
        return this.itemID;
    }

    public void setItemID(long itemID) {
        this.itemID = itemID;
    }

    /**
     * Scene the task belongs to (SceneModel.taskItems).
     */
    public long getSceneID() {
        return this.sceneID;
    }

    public void setSceneID(long sceneID) {
        this.sceneID = sceneID;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public long getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public long getRemindTime() {
        return this.remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public int getExeCycle() {
        return this.exeCycle;
    }

    public void setExeCycle(int exeCycle) {
        this.exeCycle = exeCycle;
    }

    /**
     * Minutes to remind ahead of the task.
     */
    public int getAdvanceRemindMM() {
        return this.advanceRemindMM;
    }

    public void setAdvanceRemindMM(int advanceRemindMM) {
        this.advanceRemindMM = advanceRemindMM;
    }

    public long getTaskDate() {
        return this.taskDate;
    }

    public void setTaskDate(long taskDate) {
        this.taskDate = taskDate;
    }

    public int getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @Override
    public String toString() {
        return "TodoBean(" + "itemID=" + this.itemID + ", " + "sceneID=" + this.sceneID + ", " + "taskName=" + this.taskName + ", " + "recordDate=" + this.recordDate + ", " + "remindTime=" + this.remindTime + ", " + "exeCycle=" + this.exeCycle + ", " + "advanceRemindMM=" + this.advanceRemindMM + ", " + "taskDate=" + this.taskDate + ", " + "taskStatus=" + this.taskStatus + ")";
    }
}

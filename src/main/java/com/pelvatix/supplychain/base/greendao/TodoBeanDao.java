package com.pelvatix.supplychain.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "TODO_BEAN".
 */
public class TodoBeanDao extends AbstractDao<TodoBean, Long> {

    public static final String TABLENAME = "TODO_BEAN";

    /**
     * Properties of entity TodoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based cursor index and one less than its bind position,
         * so SceneID (ordinal 1) is read from offset + 1 and bound at position 2; only ItemID is
         * flagged as the primary key.
         */
        public final static Property ItemID = new Property(0, long.class, "itemID", true, "_id");
        public final static Property SceneID = new Property(1, long.class, "sceneID", false, "SCENE_ID");
        public final static Property TaskName = new Property(2, String.class, "taskName", false, "TASK_NAME");
        public final static Property RecordDate = new Property(3, long.class, "recordDate", false, "RECORD_DATE");
        public final static Property RemindTime = new Property(4, long.class, "remindTime", false, "REMIND_TIME");
        public final static Property ExeCycle = new Property(5, int.class, "exeCycle", false, "EXE_CYCLE");
        public final static Property AdvanceRemindMM = new Property(6, int.class, "advanceRemindMM", false, "ADVANCE_REMIND_MM");
        public final static Property TaskDate = new Property(7, long.class, "taskDate", false, "TASK_DATE");
        public final static Property TaskStatus = new Property(8, int.class, "taskStatus", false, "TASK_STATUS");
    }

    /**
     * Built on first use inside synchronized (this) and reused by every later call.
     */
    private Query<TodoBean> sceneModel_TaskItemsQuery;

    public TodoBeanDao(DaoConfig config) {
        super(config);
    }

    public TodoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: itemID
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 1: sceneID
                "\"TASK_NAME\" TEXT," + // 2: taskName
                "\"RECORD_DATE\" INTEGER NOT NULL ," + // 3: recordDate
                "\"REMIND_TIME\" INTEGER NOT NULL ," + // 4: remindTime
                "\"EXE_CYCLE\" INTEGER NOT NULL ," + // 5: exeCycle
                "\"ADVANCE_REMIND_MM\" INTEGER NOT NULL ," + // 6: advanceRemindMM
                "\"TASK_DATE\" INTEGER NOT NULL ," + // 7: taskDate
                "\"TASK_STATUS\" INTEGER NOT NULL );"); // 8: taskStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoBean entity) {
        // Clearing first matters because a null taskName binds nothing at position 3; without the
        // clear, a reused statement would keep the previous row's name instead of writing NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItemID());
        stmt.bindLong(2, entity.getSceneID());

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(3, taskName);
        }
        stmt.bindLong(4, entity.getRecordDate());
        stmt.bindLong(5, entity.getRemindTime());
        stmt.bindLong(6, entity.getExeCycle());
        stmt.bindLong(7, entity.getAdvanceRemindMM());
        stmt.bindLong(8, entity.getTaskDate());
        stmt.bindLong(9, entity.getTaskStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoBean entity) {
        stmt.clearBindings();
        // Bind positions are 1-based and follow the column order, so taskStatus, the ninth column,
        // binds at 9.
        stmt.bindLong(1, entity.getItemID());
        stmt.bindLong(2, entity.getSceneID());

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(3, taskName);
        }
        stmt.bindLong(4, entity.getRecordDate());
        stmt.bindLong(5, entity.getRemindTime());
        stmt.bindLong(6, entity.getExeCycle());
        stmt.bindLong(7, entity.getAdvanceRemindMM());
        stmt.bindLong(8, entity.getTaskDate());
        stmt.bindLong(9, entity.getTaskStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first entity column, shifted by offset when the entity's columns
        // do not start at cursor column 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public TodoBean readEntity(Cursor cursor, int offset) {
        // TASK_NAME is the only column created without NOT NULL, so it alone is null-checked; the
        // rest are read straight into primitives.
        TodoBean entity = new TodoBean( //
                cursor.getLong(offset + 0), // itemID
                cursor.getLong(offset + 1), // sceneID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskName
                cursor.getLong(offset + 3), // recordDate
                cursor.getLong(offset + 4), // remindTime
                cursor.getInt(offset + 5), // exeCycle
                cursor.getInt(offset + 6), // advanceRemindMM
                cursor.getLong(offset + 7), // taskDate
                cursor.getInt(offset + 8) // taskStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoBean entity, int offset) {
        // Fills an existing instance in the same column order as the constructor call above, so
        // with offset 9 itemID comes from column 9 and taskStatus from column 17.
        entity.setItemID(cursor.getLong(offset + 0));
        entity.setSceneID(cursor.getLong(offset + 1));
        entity.setTaskName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecordDate(cursor.getLong(offset + 3));
        entity.setRemindTime(cursor.getLong(offset + 4));
        entity.setExeCycle(cursor.getInt(offset + 5));
        entity.setAdvanceRemindMM(cursor.getInt(offset + 6));
        entity.setTaskDate(cursor.getLong(offset + 7));
        entity.setTaskStatus(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(TodoBean entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY and so aliases SQLite's rowid; the new row id is written
        // back so the entity carries its assigned key.
        entity.setItemID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TodoBean entity) {
        // A null entity gives a null key; otherwise the primitive itemID is boxed, so a non-null
        // entity never yields null.
        if (entity != null) {
            return entity.getItemID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TodoBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query for the task items belonging to the given scene.
     */
    public List<TodoBean> _querySceneModel_TaskItems(long SceneID) {
        // The lock makes sure concurrent first calls build only one shared query.
        synchronized (this) {
            if (sceneModel_TaskItemsQuery == null) {
                QueryBuilder<TodoBean> queryBuilder = queryBuilder();
                // The null is only a placeholder for the where condition; its value is replaced by
                // setParameter(0, ...) on each call.
                queryBuilder.where(Properties.SceneID.eq(null));
                sceneModel_TaskItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter does not
        // disturb a query running on another thread.
        Query<TodoBean> query = sceneModel_TaskItemsQuery.forCurrentThread();
        query.setParameter(0, SceneID);
        return query.list();
    }

}

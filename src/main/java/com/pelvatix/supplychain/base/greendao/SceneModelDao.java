/*
 * Maps SceneModel objects to rows of the SQLite table SCENE_MODEL through greenDAO's AbstractDao,
 * keyed by a long ID stored in the "_id" column. The static createTable and dropTable methods
 * manage the schema. The bindValues overloads copy an entity's seven fields into statement
 * parameters 1 to 7, and the readEntity and readKey methods read them back from a cursor at a
 * given offset. The Properties ordinals, the CREATE statement's column order, the binding indices
 * (ordinal + 1) and the cursor offsets (ordinal) must all stay in step, so changing one column
 * means changing all four. Each entity the DAO attaches receives the session passed to the
 * two-argument constructor.
 */
package com.pelvatix.supplychain.base.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCENE_MODEL".
 */
public class SceneModelDao extends AbstractDao<SceneModel, Long> {

    public static final String TABLENAME = "SCENE_MODEL";
    /**
     * This stays null when the one-argument constructor is used, and attachEntity then hands null
     * to each entity.
     */
    private DaoSession daoSession;


    /**
     * Properties of entity SceneModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The `true` flag marks this as the primary key, and its ordinal 0 is the offset readKey
         * reads. Each ordinal below equals the column's cursor offset in readEntity.
         */
        public final static Property SceneID = new Property(0, long.class, "sceneID", true, "_id");
        public final static Property SceneName = new Property(1, String.class, "sceneName", false, "SCENE_NAME");
        /**
         * Both dates are held as int in INTEGER NOT NULL columns, so they are bound with bindLong
         * and read back with getInt.
         */
        public final static Property StartDate = new Property(2, int.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, int.class, "endDate", false, "END_DATE");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property ToolIDs = new Property(5, String.class, "toolIDs", false, "TOOL_IDS");
        public final static Property FuncIDs = new Property(6, String.class, "funcIDs", false, "FUNC_IDS");
    }

    public SceneModelDao(DaoConfig config) {
        super(config);
    }

    public SceneModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "SCENE_MODEL" (...), so
        // running it again on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCENE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: sceneID
                "\"SCENE_NAME\" TEXT," + // 1: sceneName
                "\"START_DATE\" INTEGER NOT NULL ," + // 2: startDate
                "\"END_DATE\" INTEGER NOT NULL ," + // 3: endDate
                "\"ICON\" TEXT," + // 4: icon
                "\"TOOL_IDS\" TEXT," + // 5: toolIDs
                "\"FUNC_IDS\" TEXT);"); // 6: funcIDs
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "SCENE_MODEL", which SQLite rejects if the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCENE_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SceneModel entity) {
        // The statement is reused across entities, and null strings are simply left unbound so
        // SQLite stores NULL. Without clearing, a null field would keep the previous entity's
        // value.
        stmt.clearBindings();

        // _id
        stmt.bindLong(1, entity.getSceneID());

        // SCENE_NAME
        String sceneName = entity.getSceneName();
        // A null name is skipped, so parameter 2 stays unbound and the nullable TEXT column gets
        // NULL.
        if (sceneName != null) {
            stmt.bindString(2, sceneName);
        }

        // START_DATE
        stmt.bindLong(3, entity.getStartDate());

        // END_DATE
        stmt.bindLong(4, entity.getEndDate());

        // ICON
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        // TOOL_IDS
        String toolIDs = entity.getToolIDs();
        if (toolIDs != null) {
            stmt.bindString(6, toolIDs);
        }

        // FUNC_IDS
        String funcIDs = entity.getFuncIDs();
        if (funcIDs != null) {
            stmt.bindString(7, funcIDs);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SceneModel entity) {
        // Performs the same binding for Android's own statement type, and must be kept identical
        // to the overload above.
        stmt.clearBindings();

        // _id
        stmt.bindLong(1, entity.getSceneID());

        // SCENE_NAME
        String sceneName = entity.getSceneName();
        if (sceneName != null) {
            stmt.bindString(2, sceneName);
        }

        // START_DATE
        stmt.bindLong(3, entity.getStartDate());

        // END_DATE
        stmt.bindLong(4, entity.getEndDate());

        // ICON
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        // TOOL_IDS
        String toolIDs = entity.getToolIDs();
        if (toolIDs != null) {
            stmt.bindString(6, toolIDs);
        }

        // FUNC_IDS
        String funcIDs = entity.getFuncIDs();
        if (funcIDs != null) {
            stmt.bindString(7, funcIDs);
        }
    }

    @Override
    protected final void attachEntity(SceneModel entity) {
        // Runs the base bookkeeping first and then gives the entity this DAO's session (null if
        // none was given).
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment that starts at offset.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SceneModel readEntity(Cursor cursor, int offset) {
        // The offset lets one entity be read out of a wider joined row, using columns offset to
        // offset + 6. Only the nullable TEXT columns are checked with isNull; the NOT NULL numeric
        // columns are read directly.
        SceneModel entity = new SceneModel( //
                cursor.getLong(offset + 0), // sceneID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sceneName
                cursor.getInt(offset + 2), // startDate
                cursor.getInt(offset + 3), // endDate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toolIDs
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // funcIDs
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SceneModel entity, int offset) {
        // Refills an existing instance in place with the same column mapping, rather than building
        // a new one.
        entity.setSceneID(cursor.getLong(offset + 0));
        entity.setSceneName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.getInt(offset + 2));
        entity.setEndDate(cursor.getInt(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToolIDs(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFuncIDs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SceneModel entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, SQLite's row ID is the key, so it is written
        // back into the entity after an insert.
        entity.setSceneID(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SceneModel entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getSceneID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SceneModel entity) {
        // Always throws UnsupportedOperationException, so callers cannot use it to test this
        // entity for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing SCENE_MODEL rows for this entity.
        return true;
    }

}

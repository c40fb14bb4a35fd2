/*
 * Maps RightBean objects to rows of the RIGHT_BEAN table for the greenDAO base class. Schema
 * creation, statement binding, cursor reading and key handling all follow one column order, which
 * is shared with the Properties ordinals. The key rightID is a primitive long that is bound on
 * every write, so an insert stores the id already held in the entity rather than one generated by
 * SQLite. The class also answers the rights relation of UserBean by loading every row with a given
 * USER_ID, using a query that is built once and then reused.
 */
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
 * DAO for table "RIGHT_BEAN".
*/
public class RightBeanDao extends AbstractDao<RightBean, Long> {

    public static final String TABLENAME = "RIGHT_BEAN";

    /**
     * Properties of entity RightBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * rightID is the primary key on _id and, being a primitive long, can never be absent.
         * ViewpointID and SystemID are int fields, which is why readEntity reads them with getInt.
         */
        public final static Property RightID = new Property(0, long.class, "rightID", true, "_id");
        public final static Property UserID = new Property(1, long.class, "userID", false, "USER_ID");
        public final static Property ViewpointID = new Property(2, int.class, "viewpointID", false, "VIEWPOINT_ID");
        public final static Property SystemID = new Property(3, int.class, "systemID", false, "SYSTEM_ID");
        public final static Property ModuleID = new Property(4, long.class, "moduleID", false, "MODULE_ID");
        public final static Property EntryID = new Property(5, long.class, "entryID", false, "ENTRY_ID");
        public final static Property RightCode = new Property(6, String.class, "rightCode", false, "RIGHT_CODE");
        public final static Property Viewpoint = new Property(7, String.class, "viewpoint", false, "VIEWPOINT");
    }

    /**
     * Built lazily by _queryUserBean_Rights and then kept for the DAO's lifetime; each call works
     * on a per-thread copy of it.
     */
    private Query<RightBean> userBean_RightsQuery;

    public RightBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RightBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the value written is the rightID
        // bound in slot 1.
        db.execSQL("CREATE TABLE " + constraint + "\"RIGHT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: rightID
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userID
                "\"VIEWPOINT_ID\" INTEGER NOT NULL ," + // 2: viewpointID
                "\"SYSTEM_ID\" INTEGER NOT NULL ," + // 3: systemID
                "\"MODULE_ID\" INTEGER NOT NULL ," + // 4: moduleID
                "\"ENTRY_ID\" INTEGER NOT NULL ," + // 5: entryID
                "\"RIGHT_CODE\" TEXT," + // 6: rightCode
                "\"VIEWPOINT\" TEXT);"); // 7: viewpoint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RIGHT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RightBean entity) {
        // Clearing removes leftovers from the previous entity, so a null rightCode or viewpoint is
        // stored as NULL. All six numeric fields, the key included, are bound every time.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRightID());
        stmt.bindLong(2, entity.getUserID());
        stmt.bindLong(3, entity.getViewpointID());
        stmt.bindLong(4, entity.getSystemID());
        stmt.bindLong(5, entity.getModuleID());
        stmt.bindLong(6, entity.getEntryID());
 
        String rightCode = entity.getRightCode();
        if (rightCode != null) {
            stmt.bindString(7, rightCode);
        }
 
        String viewpoint = entity.getViewpoint();
        if (viewpoint != null) {
            stmt.bindString(8, viewpoint);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RightBean entity) {
        // Must stay identical to the SQLiteStatement overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRightID());
        stmt.bindLong(2, entity.getUserID());
        stmt.bindLong(3, entity.getViewpointID());
        stmt.bindLong(4, entity.getSystemID());
        stmt.bindLong(5, entity.getModuleID());
        stmt.bindLong(6, entity.getEntryID());
 
        String rightCode = entity.getRightCode();
        if (rightCode != null) {
            stmt.bindString(7, rightCode);
        }
 
        String viewpoint = entity.getViewpoint();
        if (viewpoint != null) {
            stmt.bindString(8, viewpoint);
        }
    }

    @Override
    public Long getKey(RightBean entity) {
        if(entity != null) {
            return entity.getRightID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RightBean entity) {
        // The key is a primitive long and has no null state to test, so this method throws instead
        // of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public RightBean readEntity(Cursor cursor, int offset) {
        // Every numeric column is NOT NULL and is read without an isNull check. Only the two text
        // columns can come back as null.
        RightBean entity = new RightBean( //
            cursor.getLong(offset + 0), // rightID
            cursor.getLong(offset + 1), // userID
            cursor.getInt(offset + 2), // viewpointID
            cursor.getInt(offset + 3), // systemID
            cursor.getLong(offset + 4), // moduleID
            cursor.getLong(offset + 5), // entryID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rightCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // viewpoint
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RightBean entity, int offset) {
        entity.setRightID(cursor.getLong(offset + 0));
        entity.setUserID(cursor.getLong(offset + 1));
        entity.setViewpointID(cursor.getInt(offset + 2));
        entity.setSystemID(cursor.getInt(offset + 3));
        entity.setModuleID(cursor.getLong(offset + 4));
        entity.setEntryID(cursor.getLong(offset + 5));
        entity.setRightCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewpoint(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RightBean entity, long rowId) {
        // The row id reported by SQLite equals the bound rightID, because _id is an INTEGER
        // PRIMARY KEY that was given explicitly.
        entity.setRightID(rowId);
        return rowId;
    }
    
    /** Internal query to resolve the "rights" to-many relationship of UserBean. */
    public List<RightBean> _queryUserBean_Rights(long userID) {
        // The lock ensures only one Query is built even if several threads arrive at once.
        // eq(null) only reserves parameter 0, which is set on every call.
        synchronized (this) {
            if (userBean_RightsQuery == null) {
                QueryBuilder<RightBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserID.eq(null));
                userBean_RightsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by this thread, so setting the parameter cannot
        // change the value another thread is using. For example, userID 42 returns every row whose
        // USER_ID is 42.
        Query<RightBean> query = userBean_RightsQuery.forCurrentThread();
        query.setParameter(0, userID);
        return query.list();
    }

}

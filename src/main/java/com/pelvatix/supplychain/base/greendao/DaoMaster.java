/*
 * Defines the schema at version 33 for seven entity tables and is the entry point for opening it.
 * createAllTables and dropAllTables run each entity DAO's static table statement in a fixed order.
 * The OpenHelper subclasses hook those methods into the platform's create and upgrade callbacks. A
 * DaoMaster built over an opened database registers every DAO class so that newSession can hand
 * their configurations to a DaoSession. The usual flow opens a writable database through a helper,
 * wraps it in a DaoMaster and then creates sessions from it; newDevSession does all three in one
 * call.
 */
package com.pelvatix.supplychain.base.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 33): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the superclass. Raising it makes the platform call
     * onUpgrade on a database stored at a lower version, which for DevOpenHelper drops and
     * recreates every table.
     */
    public static final int SCHEMA_VERSION = 33;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call must pair with a class registered in the constructor and a drop in
        // dropAllTables, so a new entity needs all three. With ifNotExists false, a table that
        // already exists makes execSQL fail.
        SceneModelDao.createTable(db, ifNotExists);
        LogPageBeanDao.createTable(db, ifNotExists);
        TodoBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        LogEventBeanDao.createTable(db, ifNotExists);
        RightBeanDao.createTable(db, ifNotExists);
        ShopBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SceneModelDao.dropTable(db, ifExists);
        LogPageBeanDao.dropTable(db, ifExists);
        TodoBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        LogEventBeanDao.dropTable(db, ifExists);
        RightBeanDao.dropTable(db, ifExists);
        ShopBeanDao.dropTable(db, ifExists);
    }

    /** Opens a writable database through a {@link DevOpenHelper} and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a fresh helper and DaoMaster. getWritableDb is where onCreate or
        // onUpgrade runs when the file is new or at an older version.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Supplies creation only and leaves upgrade handling to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false suffices because the platform calls onCreate only for a database with no
            // version yet. The method is also reached from DevOpenHelper.onUpgrade right after
            // every table has been dropped.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when a table did not exist in the old
            // schema. onCreate then rebuilds all seven tables empty, so going from version 32 to
            // 33 discards every stored row.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering a DAO class makes the superclass put its DaoConfig into daoConfigMap, which
     * newSession passes on. A class left out here makes DaoSession's lookup return null and fail
     * on clone.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SceneModelDao.class);
        registerDaoClass(LogPageBeanDao.class);
        registerDaoClass(TodoBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(LogEventBeanDao.class);
        registerDaoClass(RightBeanDao.class);
        registerDaoClass(ShopBeanDao.class);
    }
    
    /**
     * With a Session identity scope, each session caches loaded entities by key, so loading one
     * row twice in the same session returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Creates a single greenDAO DaoSession on first use from the application context, and hands the
 * same instance to every caller after that.
 */
package com.pelvatix.supplychain.base;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.greendao.DaoMaster;
import com.pelvatix.supplychain.base.greendao.DaoSession;

/**
 * Holds the one greenDAO session of the app, opened on first use over the SQLite file below.
 */
public class DaoSessionManager {

    private static final String DB_NAME = "supplychain.db";

    /**
     * Marked volatile so that a thread which sees the field as non-null outside the lock also sees
     * a fully built session.
     */
    private static volatile DaoSession sDaoSession;

    private DaoSessionManager() {
    }

    public static DaoSession getDaoSession() {
        // Double-checked locking: the outer check skips the lock once the session exists, and the
        // inner check stops two threads that both saw null from opening two sessions.
        if (sDaoSession == null) {
            synchronized (DaoSessionManager.class) {
                if (sDaoSession == null) {
                    sDaoSession = DaoMaster.newDevSession(App.application, DB_NAME);
                }
            }
        }
        return sDaoSession;
    }
}

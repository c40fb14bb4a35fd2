/*
 * Publishes itself through a static context and App.application, then runs each start-up step in a
 * fixed order inside onCreate.
 */
package com.pelvatix.supplychain.mendianbao;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.manager.XGManager;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * The app's Application: sets up the hosts of the environment chosen at login, routing, the local
 * database and analytics, and unbinds the push device when the user logs off.
 */
public class MDBApplication extends Application {

    /** The app's id at WeChat (login, pay and share). */
    public static final String WECHAT_APP_ID = "wx5c1a9e3f2b7d4068";

    /**
     * Set only in onCreate, so getContext returns null until the application has been created.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        App.application = this;
        // The saved "env" preference picks the hosts, falling back to ENV.SCM when nothing is
        // stored.
        HttpConfig.initHost(GlobalPreference.getParam("env", HttpConfig.ENV.SCM));
        ARouter.init(this);
        DaoSessionManager.getDaoSession();
        Countly.applicationOnCreate();
        // Countly is given HttpConfig.COUNTLY_HOST, which is read here only after initHost has
        // run.
        Countly.sharedInstance().init(new CountlyConfig(this, getString(R.string.countly_app_key), HttpConfig.COUNTLY_HOST));
        // The logoff listener captures this application instance, which XGManager then uses to
        // unregister.
        UserConfig.sLogoffListener = () -> XGManager.getInstance().unregister(this);
    }
}

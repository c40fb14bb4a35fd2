/*
 * Three names for the same static App.application field; each returns whatever it holds at the
 * time of the call, null included.
 */
package com.pelvatix.supplychain.util;

import android.app.Application;
import android.content.Context;

import com.pelvatix.supplychain.App;

/**
 * Access to the process Application from code that has no context of its own.
 */
public class Utils {

    private Utils() {
    }

    public static Application getApp() {
        return App.application;
    }

    public static Context getContext() {
        return App.application;
    }

    public static Context getAppContext() {
        return App.application;
    }
}

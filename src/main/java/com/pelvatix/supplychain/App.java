/*
 * Holds process-wide statics: the Application, found through reflection when the class loads, and
 * a list of live activities. BaseActivity adds each activity to that list in onCreate and removes
 * it in onDestroy, so finishAll can finish all of them at once.
 */
package com.pelvatix.supplychain;

import android.app.Activity;
import android.app.Application;

import com.pelvatix.supplychain.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class App{

    public static Application application;
    private static List<Activity> activities = new ArrayList<>();

    static {//通过反射获取当前 Application
        // AppGlobals is tried first. A null result is turned into an exception so the
        // ActivityThread fallback still runs. The finally block stores whatever was found, which
        // stays null if both lookups fail.
        Application app = null;
        try {
            app = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication").invoke(null);
            if (app == null) {
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (final Exception e) {
            LogUtil.error("MDB", "Failed to get current application from AppGlobals." + e.getMessage());
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (final Exception ex) {
                LogUtil.error("MDB", "Failed to get current application from ActivityThread." + ex.getMessage());
            }
        } finally {
            application = app;
        }
    }


    public static void finishAll(){
        for(Activity activity:activities){
            activity.finish();
        }
    }

    public static void register(Activity activity){
        // Matching is done on the simple class name, so LoginActivity is never tracked and
        // finishAll leaves it open.
        if ("LoginActivity".equals(activity.getClass().getSimpleName())){
            return;
        }
        activities.add(activity);
    }

    /**
     * Returns false for an activity that was never added, such as LoginActivity.
     */
    public static boolean unregister(Activity activity){
        return activities.remove(activity);
    }

}

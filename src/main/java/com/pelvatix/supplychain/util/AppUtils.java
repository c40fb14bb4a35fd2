/*
 * Reads the app's name and version through SystemUtils and hands a downloaded apk to the system
 * installer as a view intent. Every method uses App.application, which must be set before any of
 * them is called.
 */
package com.pelvatix.supplychain.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.pelvatix.supplychain.App;

import java.io.File;

/**
 * Facts about this app and installing a downloaded update of it.
 */
public class AppUtils {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private AppUtils() {
    }

    public static String getAppName() {
        return SystemUtils.getAppName(App.application);
    }

    public static String getVersionName() {
        return SystemUtils.getVersionName(App.application);
    }

    public static int getVersionCode() {
        return SystemUtils.getVersionCode(App.application);
    }

    public static void installApp(String filePath) {
        installApp(new File(filePath));
    }

    /**
     * Opens the system installer for the apk. From Android 7 the file is shared through the app's
     * FileProvider (authority: package name + ".fileProvider").
     */
    public static void installApp(File apk) {
        // A missing file is only logged and the method returns, so the caller gets no error back.
        if (apk == null || !apk.exists()) {
            LogUtil.error("AppUtils", "no apk to install: " + apk);
            return;
        }
        Context context = App.application;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7 and later refuse file URIs passed to other apps, so a content URI is used
            // instead; getUriForFile throws if the apk lies outside the paths the provider shares.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            // Lets the installer read the content URI named in this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

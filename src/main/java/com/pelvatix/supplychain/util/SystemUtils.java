/*
 * Answers questions about the installed app and the device. Every method takes a Context except
 * isNetworkConnected, which reads the static App.application. packageInfo is the shared lookup for
 * version name and code, and each getter turns a failed lookup or a null field into "" or 0, so
 * callers never get null. a, b and c only forward to getAppName, getDeviceId and getAppVersion.
 */
package com.pelvatix.supplychain.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.pelvatix.supplychain.App;

/**
 * Facts about the installed app and the device: name and version from the PackageManager, a
 * device id and the network state.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Asks for this app's own package with flags 0, so no extra package data is loaded; a missing
     * package is logged and gives null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("SystemUtils", "package not found: " + context.getPackageName(), e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // "" covers both a failed lookup and a package that declares no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode is the deprecated int field; the warning is silenced and the value stays an int.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 means the lookup failed, not a real version code.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app's label, e.g. as shown under its launcher icon.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The PackageManager resolves the label from the ApplicationInfo, so a label from
        // resources comes back as text.
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * The device's Android id, which stays the same for this app on this device.
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID is read through the ContentResolver; null maps to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** App name, as getAppName. */
    public static String a(Context context) {
        return getAppName(context);
    }

    /** Device id, as getDeviceId. */
    public static String b(Context context) {
        return getDeviceId(context);
    }

    /** App version, as getAppVersion. */
    public static String c(Context context) {
        return getAppVersion(context);
    }

    /**
     * Whether the device has a connected network. Without an Application to ask, it is taken to
     * be connected, so request errors keep their own cause.
     */
    public static boolean isNetworkConnected() {
        Context context = App.application;
        if (context == null) return true;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service falls back to connected, as the null Application does.
        if (manager == null) return true;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Without an active network, getActiveNetworkInfo gives null, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}

/*
 * Builds in-app page URIs under a fixed custom scheme, namespaced by the running package name.
 */
package com.pelvatix.supplychain.base.config;

import android.net.Uri;

import com.pelvatix.supplychain.App;

public class ActivityConfig {
    public static final String LoginActivity = "LoginActivity";
    public static final String SCHEME = "mendianbao://";
    public static final String UnknowActivity = "UnknowActivity";

    public static Uri Uri(String page) {
        return Uri.parse(SCHEME + App.application.getPackageName() + "/" + page);
    }
}

// Stand-in for the iFlytek speech SDK, not served by any registry: only the members this app calls.
package com.iflytek.cloud.util;

import android.content.Context;

/** Builds the engine's resource path strings. */
public class ResourceUtil {

    /** Where a resource file lives: in the APK's assets, or at a file path. */
    public enum RESOURCE_TYPE {
        assets,
        path
    }

    private ResourceUtil() {
    }

    /** Location of the resource: an asset URI for assets, the path itself for files. */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        if (type == RESOURCE_TYPE.assets) {
            return "file:///android_asset/" + path;
        }
        return path;
    }
}

// Stand-in for AndroidAutoSize, not served by any registry: only the members this app calls.
package me.jessyan.autosize.utils;

import android.util.Log;

/** Logs under the library's tag. */
public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    /**
     * This stub always logs, while AndroidAutoSize logs only when its debug switch is on.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

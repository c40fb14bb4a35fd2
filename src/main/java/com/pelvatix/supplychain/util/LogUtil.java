/*
 * Static wrappers over android.util.Log at debug and error level; String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package com.pelvatix.supplychain.util;

import android.util.Log;

/**
 * Logging through android.util.Log.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

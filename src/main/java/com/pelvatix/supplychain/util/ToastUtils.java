/*
 * Every show variant ends in showShortToast, which makes a new toast on each call. showReusedToast
 * instead keeps one static Toast and changes its text. Both methods resolve the context on the
 * caller's thread and pass the Toast work to runOnMain, so reusedToast is read and written only on
 * the main thread. A null context shows nothing.
 */
package com.pelvatix.supplychain.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short Android toasts. Calls from a background thread are posted to the main thread; the
 * application context is used so a toast does not hold on to an activity.
 */
public class ToastUtils {

    /**
     * Bound to the main looper at class load, so work posted from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The one toast that showReusedToast updates, so quick repeats replace each other. */
    private static Toast reusedToast;

    private ToastUtils() {
    }

    public static void show(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void showShort(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void showWarning(Context context, String msg) {
        showShortToast(context, msg);
    }

    public static void showShortToast(Context context, final String msg) {
        if (context == null) return;
        // Falls back to the given context when it has no application context.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the text in the shared toast, replacing what it showed before.
     */
    public static void showReusedToast(Context context, final String msg) {
        if (context == null) return;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (reusedToast == null) {
                    // The toast keeps the context of its first call; later calls only change its
                    // text.
                    reusedToast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
                } else {
                    reusedToast.setText(msg);
                    // The duration is set again on each reuse, so every show gets the short
                    // length.
                    reusedToast.setDuration(Toast.LENGTH_SHORT);
                }
                reusedToast.show();
            }
        });
    }

    private static void runOnMain(Runnable action) {
        // Comparing loopers detects the main thread; work there runs at once instead of being
        // posted, so toasts raised from the main thread keep their call order without waiting for
        // a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}

/*
 * Builds, shows and returns a one-button TipsDialog from a title, message and button label. The
 * two methods differ only in whether the dialog can be cancelled.
 */
package com.pelvatix.supplychain.base.util;

import android.app.Activity;

import com.pelvatix.supplychain.base.dialog.TipsDialog;

/**
 * One-button tip dialogs.
 */
public class DialogUtils {

    /**
     * Static helpers only, so no instances.
     */
    private DialogUtils() {
    }

    /**
     * A dialog that only its button closes (used for "no right" notices that leave the screen).
     */
    public static TipsDialog showDialog(Activity activity, String title, String message, String button,
                                        TipsDialog.OnClickListener listener) {
        // Each call builds a new dialog, so repeated calls stack repeated dialogs.
        TipsDialog dialog = TipsDialog.newBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setButton(listener, button)
                .create();
        // The dialog is already showing when returned, so callers need not call show again; the
        // reference lets them dismiss it later.
        dialog.show();
        return dialog;
    }

    /**
     * Like showDialog, but back or a touch outside also closes it without calling the listener.
     */
    public static TipsDialog showCancelDialog(Activity activity, String title, String message, String button,
                                              TipsDialog.OnClickListener listener) {
        TipsDialog dialog = TipsDialog.newBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setButton(listener, button)
                .create();
        dialog.show();
        return dialog;
    }
}

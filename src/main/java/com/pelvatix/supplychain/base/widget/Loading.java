/*
 * Keeps one progress dialog for the whole app, held as the static INSTANCE, with at most one
 * Dialog in mDialog at a time. show builds a new dialog bound to the given activity. Before that
 * it closes any dialog that belongs to another activity or is no longer showing. dismiss clears
 * mDialog before it touches the window, so a second call does nothing.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pelvatix.supplychain.base.R;

/**
 * One progress dialog for the whole app. show opens it over the given activity (once, however
 * often it is called); dismiss closes it, whoever opened it.
 */
public class Loading {

    private static final Loading INSTANCE = new Loading();

    private Dialog mDialog;

    private Loading() {
    }

    public static Loading instance() {
        return INSTANCE;
    }

    public void show(Context context) {
        // Contexts that are not activities, such as an application context, are ignored without
        // any message.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        // No dialog is opened over an activity that is already finishing.
        if (activity.isFinishing()) return;
        if (mDialog != null) {
            // Same activity and still visible: the dialog is kept, so repeated show calls never
            // stack dialogs.
            if (mDialog.getOwnerActivity() == activity && mDialog.isShowing()) return;
            dismiss();
        }
        Dialog dialog = new Dialog(activity, R.style.BaseLoading);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(R.layout.base_dialog_loading);
        // Back closes it, outside taps do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        mDialog = dialog;
        dialog.show();
    }

    public void dismiss() {
        if (mDialog == null) return;
        Dialog dialog = mDialog;
        // The reference is cleared first, so it is dropped even when the window cannot be
        // dismissed below.
        mDialog = null;
        Activity owner = dialog.getOwnerActivity();
        // A dialog whose activity is already gone has no window left to remove.
        if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
            dialog.dismiss();
        }
    }
}

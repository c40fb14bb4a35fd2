/*
 * Dialog that inflates dialog_paying and starts the frame animation set as the background of its
 * spinnerImageView whenever the window focus changes.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.mendianbao.R;

public class PayingDialog extends BaseDialog {

    public PayingDialog(@NonNull Activity activity) {
        super(activity);
    }

    public PayingDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public PayingDialog(@NonNull Activity activity, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_paying, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on focus gain and on focus loss, since hasFocus is not checked; the view is looked
        // up each time, and the cast fails unless its background is an AnimationDrawable.
        AnimationDrawable fra =
                (AnimationDrawable) ((ImageView) findViewById(R.id.spinnerImageView)).getBackground();
        fra.start();
    }

}

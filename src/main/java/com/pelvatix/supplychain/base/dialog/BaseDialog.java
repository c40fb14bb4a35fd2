/*
 * Base for dialogs that build their content through a subclass's onCreateView and fade the owning
 * Activity's window while they are shown. The constructors keep the Activity. onCreate sets the
 * dialog width to MATCH_PARENT and installs the view the subclass returns. show and dismiss each
 * run a 250 ms animation that drives setWindowAlpha on the Activity window, from 1 down to 0.7 and
 * back again. Below Lollipop no fade runs.
 */
package com.pelvatix.supplychain.base.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelvatix.supplychain.base.R;

public abstract class BaseDialog extends AlertDialog{
    /**
     * The Activity whose window is faded, and the context used to inflate the content view.
     */
    protected Activity mActivity;
    protected View mRootView;
    public BaseDialog(@NonNull Activity context) {
         this(context, R.style.BaseLoading);
    }

    public BaseDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mActivity = context;
    }

    /**
     * Changes the Activity's window, not the dialog's. FLAG_DIM_BEHIND stays set for any value
     * below 1 and is cleared only at exactly 1f, which the dismiss animation reaches on its last
     * frame.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }

    public BaseDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = context;
    }

    @Override
    public void dismiss() {
        // The dialog closes at once, and the Activity window then brightens from 0.7 to 1 over the
        // following 250 ms.
        super.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator va = ValueAnimator.ofFloat(0.7f, 1f).setDuration(250);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    setWindowAlpha(v);
                }
            });
            va.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // onCreateView runs inside onCreate, so subclass views exist only after the dialog is
        // first shown.
        mRootView = onCreateView(LayoutInflater.from(mActivity));
        setContentView(mRootView);
    }

    public abstract View onCreateView(LayoutInflater inflater);

    @Override
    public void show() {
        super.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ValueAnimator va = ValueAnimator.ofFloat(1f, 0.7f).setDuration(250);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    setWindowAlpha(v);
                }
            });
            va.start();
        }
    }
}

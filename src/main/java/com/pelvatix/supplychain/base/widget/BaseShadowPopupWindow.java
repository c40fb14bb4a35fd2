/*
 * Adds a dimming effect to PopupWindow by animating the host activity window's alpha whenever the
 * popup is shown or dismissed. Each show path, and dismiss, starts a ValueAnimator whose frames
 * write the alpha and toggle FLAG_DIM_BEHIND. The class also tracks whether the height was set to
 * MATCH_PARENT, so showAsDropDownFix can replace it with the pixel space below the anchor.
 * Subclasses set the content and sizes and reach the activity through mActivity.
 */
package com.pelvatix.supplychain.base.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that darkens its activity while it is showing (1 to 0.5 on show, back to 1 on
 * dismiss, 300 ms each way).
 */
public class BaseShadowPopupWindow extends PopupWindow {

    /**
     * Host whose window is dimmed; subclasses also inflate their views with it.
     */
    protected Activity mActivity;
    /**
     * Remembers a MATCH_PARENT height, since showAsDropDownFix replaces it with a pixel height.
     */
    private boolean mFillHeight;

    public BaseShadowPopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    private void setWindowAlpha(float alpha) {
        // Skips the frame when there is no window to change, for example when a null activity was
        // passed to the constructor.
        if (mActivity == null || mActivity.getWindow() == null) return;
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        // FLAG_DIM_BEHIND is kept only while alpha is below 1. The window returns to normal once
        // the dismiss animation lands on exactly 1f.
        if (alpha == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Every frame over 300 ms calls setWindowAlpha. For example, going from 1 to 0.5 passes about
     * 0.75 at the midpoint under the default accelerate-decelerate interpolator.
     */
    private void animateAlpha(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWindowAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        animateAlpha(1f, 0.5f);
    }

    /**
     * showAsDropDown(View) and showAsDropDown(View, int, int) both end here.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        animateAlpha(1f, 0.5f);
    }

    /**
     * Drops the window below the anchor, aligned by gravity (e.g. Gravity.END: the window's right
     * edge on the anchor's right edge). From Android 7.0 a MATCH_PARENT height would cover the whole
     * screen, so the height is cut to the space left below the anchor.
     */
    public void showAsDropDownFix(View anchor, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mFillHeight) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // Uses super so mFillHeight stays true and the height is recomputed for the next
            // anchor. For example, a 1920 px screen and an anchor ending at 400 px give a height
            // of 1520.
            super.setHeight(screenHeight - rect.bottom);
        }
        showAsDropDown(anchor, 0, 0, gravity);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        // Any other height, including WRAP_CONTENT, turns the fix off.
        mFillHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animateAlpha(0.5f, 1f);
    }
}

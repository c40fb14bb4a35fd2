/*
 * Two unrelated static helpers: a slide-and-fade animation for removing a view, and a launcher for
 * the payment result screen.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.pelvatix.supplychain.mendianbao.app.pay.PayResultActivity;

/**
 * View helpers of the app module.
 */
public class AppViewUtils {

    private static final long REMOVE_DURATION = 300;

    private AppViewUtils() {
    }

    /**
     * Slides the view out to the right while fading it; the listener hears when it has gone.
     */
    public static void playRemoveAnimation(View view, Animation.AnimationListener listener) {
        // true shares one interpolator, so the accelerate curve set below drives both the slide
        // and the fade.
        AnimationSet set = new AnimationSet(true);
        // X goes from 0 to 1 times the view's own width and Y stays fixed, so the view slides
        // exactly its width to the right.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(REMOVE_DURATION);
        set.setInterpolator(new AccelerateInterpolator());
        // The animation only changes how the view is drawn and does not keep its end state, so the
        // view reappears in place unless the listener hides or removes it.
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    /**
     * Opens the payment result screen for an order; usable from a non-activity context.
     */
    public static void showPayResult(Context context, String orderNo, PayResultActivity.PayStatus status) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("payOrderNo", orderNo);
        intent.putExtra("intent_pay_status", status);
        // Needed because starting an activity from a non-activity context, such as the application
        // context, without this flag fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

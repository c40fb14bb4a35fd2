/*
 * Adds an ImageView copy of the start icon to root and computes start, end and control points in
 * root's coordinates from the three views' window locations. A ValueAnimator then moves the copy
 * along a Bézier curve, one evaluated point per frame. When the animation ends it removes the copy
 * and then notifies the listener. Sizes and locations are read at once, so both views must already
 * be laid out.
 */
package com.pelvatix.supplychain.mendianbao.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

/**
 * Flies a copy of an icon from one view to another along a quadratic Bézier curve inside a common
 * parent, then removes the copy.
 */
public class BezuerMoveAnimatorUtil {

    private static final long DURATION = 500;

    /**
     * Told when the flying icon has arrived and been removed.
     */
    public interface OnAnimationEndListener {
        void onFinished(Animator animator);
    }

    /**
     * @param root      the parent the copy flies in; both views must lie inside it
     * @param startView the icon that is copied and where the flight starts
     * @param endView   where the flight ends
     * @param name      description of the flying icon (the module's name)
     */
    public void startFlyAnimation(Context context, final ViewGroup root, ImageView startView, ImageView endView,
                                  String name, final OnAnimationEndListener listener) {
        // The copy shows the same Drawable object as the start view; it does not make a separate
        // bitmap.
        final ImageView flyView = new ImageView(context);
        flyView.setImageDrawable(startView.getDrawable());
        flyView.setContentDescription(name);
        // Added at the parent's origin with the start icon's size; its place comes only from the
        // setX/setY calls in the update listener.
        root.addView(flyView, new ViewGroup.LayoutParams(startView.getWidth(), startView.getHeight()));

        int[] rootLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        startView.getLocationInWindow(startLocation);
        endView.getLocationInWindow(endLocation);

        // setX/setY work in the parent's coordinates, so root's window offset is subtracted; for
        // example, a start view at window (300, 800) inside a root at (0, 200) starts at (300,
        // 600).
        PointF start = new PointF(startLocation[0] - rootLocation[0], startLocation[1] - rootLocation[1]);
        // the copy's centre ends on the target's centre
        PointF end = new PointF(endLocation[0] - rootLocation[0] + (endView.getWidth() - startView.getWidth()) / 2f,
                endLocation[1] - rootLocation[1] + (endView.getHeight() - startView.getHeight()) / 2f);
        // control point above the higher of the two ends, halfway across, so the path arcs upwards
        PointF control = new PointF((start.x + end.x) / 2f, Math.min(start.y, end.y) - startView.getHeight());

        // The evaluator gets the start and end points on each frame and adds the fixed control
        // point.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control), start, end);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                flyView.setX(point.x);
                flyView.setY(point.y);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the copy is removed whether the
                // flight finishes or is cancelled.
                root.removeView(flyView);
                if (listener != null) {
                    listener.onFinished(animation);
                }
            }
        });
        animator.start();
    }

    /**
     * Point on the quadratic Bézier curve start → control → end at fraction t.
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {

        private final PointF control;

        BezierEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            // Quadratic Bézier weights u², 2tu and t². At t = 0.5 with start.y 600, control.y 0
            // and end.y 100, y is 150 + 0 + 25 = 175, above both ends, which gives the upward arc.
            float u = 1 - t;
            float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
            float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
            return new PointF(x, y);
        }
    }
}

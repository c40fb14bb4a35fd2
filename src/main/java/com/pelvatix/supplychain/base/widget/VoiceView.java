/*
 * A container that paints a filled circle behind its first child and moves the circle's radius
 * toward a target derived from a volume level. On the first pre-draw pass it takes child 0,
 * centres the circle in the container and derives the minimum and maximum radii from measured
 * sizes. Each dispatchDraw moves the radius one step toward the target and draws the circle
 * beneath the children. It then posts another invalidate 4 ms later until the radius equals the
 * target. The enabled state set on the container is copied to that child.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class VoiceView extends RelativeLayout {

    private static final int DEFAULT_RADIUS = 10;
    private int mColor;
    private int mMaxRadius = DEFAULT_RADIUS;
    private int mMinRadius = DEFAULT_RADIUS;
    /**
     * Radius currently drawn; mTargetRadius is the radius it moves toward, by mRadiusStep pixels
     * per frame.
     */
    private int mRadius = DEFAULT_RADIUS;
    private int mTargetRadius = DEFAULT_RADIUS;
    private int mRadiusStep = 2;
    /**
     * Number of parts the span between the minimum and maximum radius is split into by setVolume.
     */
    private int mMaxLevel = 4;
    private Point mCenterPoint = null;
    private Paint mPaint = new Paint();
    private View mTargetView;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColor = Color.parseColor("#71bee1");
        initPaint();
        // Sizes are known only after layout, so radius setup waits for the first pre-draw, and the
        // listener removes itself so setup runs once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                resetRadius();
                // Returning false cancels this draw pass.
                return false;
            }
        });
        if (isInEditMode()) return;
        // Clears the ViewGroup default that marks the view as not drawing content of its own.
        setWillNotDraw(false);
        setDrawingCacheEnabled(true);
    }

    private void drawRippleIfNecessary(Canvas canvas) {
        if (isFoundTouchedSubView()) {
            // Snapping to the target when it is less than one step away stops the radius from
            // overshooting, e.g. radius 41, target 42 and step 2 snap to 42.
            if (Math.abs(mRadius - mTargetRadius) < mRadiusStep) {
                mRadius = mTargetRadius;
            }
            if (mRadius < mTargetRadius) {
                mRadius += mRadiusStep;
            } else if (mRadius > mTargetRadius) {
                mRadius -= mRadiusStep;
            }
            // Drawn before super.dispatchDraw, so the circle sits under the children.
            canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mRadius, mPaint);
        }
        // Redraws keep being posted only while the radius differs from the target.
        if (!isAnimEnd()) {
            invalidateDelayed();
        }
    }

    private void initPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
    }

    private void invalidateDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, 4);
    }

    private boolean isAnimEnd() {
        return mRadius == mTargetRadius;
    }

    private boolean isFoundTouchedSubView() {
        return mCenterPoint != null && mTargetView != null;
    }

    private void resetRadius() {
        if (mTargetView == null) {
            mTargetView = getChildAt(0);
            if (mTargetView == null) return;
            mTargetView.setEnabled(this.isEnabled());
            // The centre is the middle of the container, not of the child.
            mCenterPoint = new Point(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            int maxTargetViewSize = Math.max(mTargetView.getMeasuredHeight(), mTargetView.getMeasuredHeight());
            // Minimum radius is half the child's measured height plus 32 px, e.g. a child 80 px
            // tall gives 72.
            mMinRadius = maxTargetViewSize / 2 + 32;
            mMaxRadius = Math.min(this.getMeasuredHeight(), this.getMeasuredHeight()) / 2;
        }
        // Each later call only returns the animation to the minimum radius.
        mTargetRadius = mMinRadius;
        mRadius = mTargetRadius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawRippleIfNecessary(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mTargetView != null) {
            mTargetView.setEnabled(enabled);
        }
    }

    public void setVolume(int level) {
        // The radius span between maximum and minimum, split into mMaxLevel parts.
        int radiusStep = (mMaxRadius - mMinRadius) / mMaxLevel;
        mTargetRadius = mMinRadius + radiusStep * (level / mMaxLevel);
        // Starts the delayed redraw loop that drawRippleIfNecessary continues until the target is
        // reached.
        invalidateDelayed();
    }
}

/*
 * Draws a colored bar under one of two equal tabs, in one of two modes. setPosition snaps the bar
 * to a tab, and setOffsetX places it at a pixel offset. The flag set by the most recent of those
 * two calls decides which value onDraw uses. Both setters call invalidate, so the bar is redrawn
 * at once.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indicator line under a row of two equal tabs. It sits under a tab (setPosition) or follows a
 * page swipe (setOffsetX, in pixels from the left edge of the first tab).
 */
public class AnimBar extends View {

    private static final int TAB_COUNT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPosition;
    private float mOffsetX;
    /**
     * True after setOffsetX and false after setPosition; the value not selected is kept but
     * ignored.
     */
    private boolean mFollowOffset;

    public AnimBar(Context context) {
        this(context, null);
    }

    public AnimBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#2D8CF0"));
    }

    public void setOffsetX(float offsetX) {
        mOffsetX = offsetX;
        mFollowOffset = true;
        invalidate();
    }

    public void setPosition(int position) {
        mPosition = position;
        mFollowOffset = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view's width is split evenly, so the view should span exactly the two tabs.
        float tabWidth = getWidth() / (float) TAB_COUNT;
        float tabLeft = mFollowOffset ? mOffsetX : mPosition * tabWidth;
        // The line takes the middle half of the tab.
        float left = tabLeft + tabWidth / 4f;
        canvas.drawRect(left, 0, left + tabWidth / 2f, getHeight(), mPaint);
    }
}

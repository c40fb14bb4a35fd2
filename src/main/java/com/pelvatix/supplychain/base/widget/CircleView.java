/*
 * Draws a circular progress indicator entirely in onDraw: a full background ring, a rounded arc
 * over it and centred text. All of them scale from the smaller padded side. setText stores the
 * text and angle and invalidates, so every change is redrawn from scratch.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring with a progress arc drawn clockwise from the top and a text in its centre.
 */
public class CircleView extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every frame so onDraw allocates nothing.
     */
    private final RectF mOval = new RectF();
    private String mText = "";
    private int mAngle;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.parseColor("#EEEEEE"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#FF8A00"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param angle arc length in degrees; 360 and more draw the full ring, 0 and less no arc
     */
    public void setText(String text, int angle) {
        // Null becomes empty, so onDraw's isEmpty check just skips the text.
        mText = text == null ? "" : text;
        mAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        // A view with no room left after padding draws nothing.
        if (diameter <= 0) return;
        float stroke = diameter * 0.08f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The stroke is centred on the path, so the radius is pulled in by half a stroke to keep
        // the ring inside the box. For example, a 100 px side gives an 8 px stroke and a 46 px
        // radius.
        float radius = (diameter - stroke) / 2f;
        mRingPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        if (mAngle > 0) {
            // Canvas angles start at 3 o'clock, so -90 degrees puts the arc's start at the top.
            canvas.drawArc(mOval, -90, Math.min(mAngle, 360), false, mArcPaint);
        }
        if (!TextUtils.isEmpty(mText)) {
            // Text size follows the ring at 18% of the diameter.
            mTextPaint.setTextSize(diameter * 0.18f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // drawText places text by its baseline. Shifting the baseline by half of ascent plus
            // descent centres the glyphs vertically on cy.
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}

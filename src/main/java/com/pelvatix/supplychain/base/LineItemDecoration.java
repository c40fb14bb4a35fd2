/*
 * Item decoration for a RecyclerView that reserves height pixels under each row through
 * getItemOffsets and paints a grey rectangle into that gap in onDraw.
 */
package com.pelvatix.supplychain.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under every row of a vertical list. The height is in pixels; 0 draws
 * nothing.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final int height;
    private final Paint paint = new Paint();

    public LineItemDecoration() {
        this(1);
    }

    public LineItemDecoration(int height) {
        this.height = height;
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds space only below each child; with the default height of 1 each row gets a one-pixel
        // gap.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A height of zero or less draws nothing.
        if (height <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        // The line spans the inner width of the list, inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the children currently attached are drawn, which are the rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, so the rectangle fills the reserved offset;
            // a child ending at y 200 with margin 0 and height 1 gets a line from 200 to 201.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}

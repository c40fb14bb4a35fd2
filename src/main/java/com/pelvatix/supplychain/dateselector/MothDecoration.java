/*
 * Draws a grey band with a month label above every list row, and keeps a copy of the first visible
 * row's band pinned to the top of the list. getItemOffsets reserves headerHeight above each row.
 * onDraw paints each row's band into that gap, and onDrawOver paints the pinned band over the
 * rows. Labels come from the ItemProvider, so it must answer for every adapter position the list
 * shows.
 */
package com.pelvatix.supplychain.dateselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every month row a 36dp header ("2024年3月") above it; the header of the top row sticks to
 * the top of the list until the next month's header pushes it out.
 */
public class MothDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies the object behind an adapter position, which labelOf then turns into text.
     */
    private final ItemProvider itemProvider;
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MothDecoration(Context context, ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
        headerHeight = SystemUtils.dpToPx(context, 36);
        textPadding = SystemUtils.dpToPx(context, 15);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(SystemUtils.dpToPx(context, 14));
    }

    /**
     * A MonthBean month is zero-based, so year 2024 with month 2 gives "2024年3月". Any other item
     * uses its toString, and null gives an empty label.
     */
    private String labelOf(int position) {
        Object item = itemProvider.getItem(position);
        if (item instanceof MonthBean) {
            MonthBean month = (MonthBean) item;
            return month.getYear() + "年" + (month.getMonth() + 1) + "月";
        }
        return item == null ? "" : item.toString();
    }

    private void drawHeader(Canvas c, RecyclerView parent, int bottom, String label) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text in the band, since ascent is negative: with a 36px band ending at 136,
        // ascent -13 and descent 3, the baseline is 136 - 18 + 5 = 123.
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(label, left + textPadding, baseline, textPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is given to every row, so every row shows a band, not only the first row of a
        // month.
        outRect.set(0, headerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows that are being removed or are not yet bound have no position, so they get no
            // band.
            if (position == RecyclerView.NO_POSITION) continue;
            drawHeader(c, parent, child.getTop(), labelOf(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) return;
        int bottom = headerHeight;
        // The next month's header, once it reaches the sticky one, pushes it up.
        if (parent.getChildCount() > 1) {
            int nextHeaderTop = parent.getChildAt(1).getTop() - headerHeight;
            // With a 108px header and the second row's top at 180, that row's band starts at 72,
            // which is under 108, so the pinned band ends at 72. Once that top is at 216 or lower
            // on screen, the pinned band stays whole at the top.
            if (nextHeaderTop < headerHeight) {
                bottom = nextHeaderTop;
            }
        }
        drawHeader(c, parent, bottom, labelOf(position));
    }

    /**
     * Lookup the decoration calls for each position it labels; a null answer is allowed.
     */
    public interface ItemProvider {
        Object getItem(int position);
    }
}

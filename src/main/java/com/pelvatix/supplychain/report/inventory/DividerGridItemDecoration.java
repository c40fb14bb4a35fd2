/*
 * Draws grid divider lines between RecyclerView items using the theme's listDivider drawable.
 * getItemOffsets reserves the drawable's intrinsic width to the right of each item and its
 * intrinsic height below. It drops the bottom space for items judged to be in the last row and the
 * right space for items in the last column. onDraw then paints a strip below and to the right of
 * every attached child. The row and column tests read the layout manager and its span count, and
 * handle GridLayoutManager and both StaggeredGridLayoutManager orientations.
 */
package com.pelvatix.supplychain.report.inventory;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single-attribute array, so obtainStyledAttributes puts the theme value at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;

    /**
     * If the theme defines no listDivider, getDrawable returns null and the size reads that follow
     * throw. The sizes are cached before the array is recycled.
     */
    public DividerGridItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        dividerWidth = divider.getIntrinsicWidth();
        dividerHeight = divider.getIntrinsicHeight();
        Log.e("mDivider w,h", divider.getIntrinsicWidth() + "," + divider.getIntrinsicHeight());
        styledAttributes.recycle();
    }

    /**
     * 获取列数
     *
     * @param parent RecyclerView
     */
    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 for any layout manager that is neither grid kind. Both checks then match no
        // branch and return false, so such items get full offsets.
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * 判断是否是最后一列
     *
     * @param parent     RecyclerView
     * @param pos        位置
     * @param spanCount  列数
     * @param childCount item个数
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Vertical grid: with span 2, positions 1, 3 and 5 give (pos + 1) % 2 == 0 and are the
            // right-hand cells.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // In horizontal staggered layouts the last column is the final group of items.
                // With 8 items and span 3, 8 - 8 % 3 = 6, so positions 6 and 7 count as last.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     *
     * @param parent     RecyclerView
     * @param pos        位置
     * @param spanCount  列数
     * @param childCount item个数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Subtracts the partial row and then one more full row. With 8 items and span 2, 8 - 0
            // - 2 = 6, so positions 6 and 7 form the last row and get no bottom offset.
            childCount = childCount - childCount % spanCount - spanCount;
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //StaggeredGridLayoutManager且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Only the remainder is subtracted here. With 9 items and span 2, 9 - 1 = 8, so
                // only position 8 counts as the last row.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Paints a strip under each attached child, spanning its width plus horizontal margins. The
     * strip is half the intrinsic height when that height is at least 2 pixels, and the full
     * height otherwise. Only children currently laid out are visited.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + (dividerHeight >= 2 ? (divider.getIntrinsicHeight() / 2) : divider.getIntrinsicHeight());
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Same approach to the right of each child: an intrinsic width of 4 gives a 2-pixel strip,
     * while a width of 1 stays 1.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + (dividerWidth >= 2 ? (divider.getIntrinsicWidth() / 2) : divider.getIntrinsicWidth());

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Uses the adapter's full item count rather than the attached child count, so positions
        // are judged against the whole list.
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, itemPosition, spanCount, childCount))//如果是最后一行，则不需要绘制底部
        {
            // An item that is in both the last row and the last column still keeps its right
            // offset, because the row test is checked first.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount))//如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run over every child without consulting the last-row or last-column checks.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}

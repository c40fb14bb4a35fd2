/*
 * Adds grid spacing: every item gets space pixels below it and to its left, except items whose
 * layout position is a multiple of spanCount, which get no left gap. With spanCount 3, positions
 * 0, 3 and 6 get no left gap.
 */
package com.pelvatix.supplychain.report.inventory;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = outRect.left = space;
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.left = 0;
        }
    }
}

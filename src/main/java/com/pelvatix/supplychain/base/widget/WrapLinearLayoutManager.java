/*
 * Catches IndexOutOfBoundsException from LinearLayoutManager.onLayoutChildren and logs it instead
 * of letting it end the app. All other calls go to the parent unchanged.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvatix.supplychain.util.LogUtil;

/**
 * LinearLayoutManager that survives the RecyclerView "Inconsistency detected" crash, which comes
 * when the adapter's list is replaced while a layout pass is under way: that pass is dropped and
 * the next one lays out the new data.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.error("WrapLinearLayoutManager", "layout dropped", e);
        }
    }
}

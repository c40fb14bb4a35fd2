/*
 * Horizontally scrolling strip that holds tab views from a BaseAdapter in an inner LinearLayout.
 * currentIndex is the only selection state. setCurrentItem moves the selected flag and centres the
 * tab. A tap selects directly when no listener is set; otherwise it only notifies the listener,
 * which must call setCurrentItem for the selection to move.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal row of scene tabs, one view per adapter item. A tap on another tab reports the old
 * tab as unselected and the tapped one as selected; setCurrentItem only marks and scrolls.
 */
public class SceneTabStrip extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(View view, int index);

        void onTabUnselected(View view, int index);
    }

    private final LinearLayout tabsLayout;
    private BaseAdapter adapter;
    private OnTabSelectedListener listener;
    /**
     * -1 means no tab is selected, the state after every setAdapter.
     */
    private int currentIndex = -1;

    public SceneTabStrip(@NonNull Context context) {
        this(context, null);
    }

    public SceneTabStrip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow wider than the strip so it can scroll.
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter; null removes them all.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        currentIndex = -1;
        tabsLayout.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each view is created fresh with no convert view, and later adapter changes are not
            // observed; setAdapter must be called again to rebuild.
            View tab = adapter.getView(i, null, tabsLayout);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            tabsLayout.addView(tab);
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indices are ignored, including any index while there are no tabs.
        if (index < 0 || index >= tabsLayout.getChildCount()) return;
        // The old tab is cleared only if it is still in range and differs from the new one; the
        // check also covers -1.
        if (currentIndex >= 0 && currentIndex < tabsLayout.getChildCount() && currentIndex != index) {
            tabsLayout.getChildAt(currentIndex).setSelected(false);
        }
        currentIndex = index;
        final View tab = tabsLayout.getChildAt(index);
        tab.setSelected(true);
        // Posted so the scroll runs after layout, when the tab's left edge and widths are known.
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolls so the tab is centred, clamped at 0; e.g. strip width 360, tab left 500
                // and tab width 120 give 500 - (360 - 120) / 2 = 380.
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }

    private void onTabClicked(int index) {
        // A tap on the current tab does nothing.
        if (index == currentIndex) return;
        if (listener == null) {
            setCurrentItem(index);
            return;
        }
        // With a listener, currentIndex is not changed here; the listener decides and calls
        // setCurrentItem.
        if (currentIndex >= 0 && currentIndex < tabsLayout.getChildCount()) {
            listener.onTabUnselected(tabsLayout.getChildAt(currentIndex), currentIndex);
        }
        listener.onTabSelected(tabsLayout.getChildAt(index), index);
    }
}

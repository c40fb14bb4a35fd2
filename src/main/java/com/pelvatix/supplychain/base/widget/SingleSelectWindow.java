/*
 * Builds its rows again from mData on every show and on every setSelected call, so the rows match
 * the list and mSelected at that moment. Each row is a TextView whose selected state marks the
 * current item. A click on a row closes the window, then passes that row's item to the listener.
 * Names come from the ContentWarpper, which must not be null when rows are bound.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.R;

import java.util.List;

/**
 * Drop-down list of items, one of which may be marked as selected. A tap closes the window and
 * hands the tapped item to the listener; the marked item changes only through setSelected.
 */
public class SingleSelectWindow<T> extends BaseShadowPopupWindow {

    private final List<T> mData;
    private final ContentWarpper<T> mWarpper;
    private final LinearLayout mLlItems;
    private OnSingleSelectListener<T> mOnSingleSelectListener;
    private T mSelected;

    /**
     * The list is kept by reference, so changes made to it later show the next time the window
     * opens.
     */
    public SingleSelectWindow(Activity activity, List<T> data, ContentWarpper<T> warpper) {
        super(activity);
        mData = data;
        mWarpper = warpper;
        View rootView = View.inflate(activity, R.layout.base_window_single_select, null);
        mLlItems = rootView.findViewById(R.id.ll_items);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void bindItems() {
        // Old rows are removed first, so binding again never duplicates items; a null list leaves
        // the window empty.
        mLlItems.removeAllViews();
        if (mData == null) return;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (final T item : mData) {
            TextView txtName = (TextView) inflater.inflate(R.layout.base_item_single_select, mLlItems, false);
            txtName.setText(mWarpper.getName(item));
            // Matched with equals, so a new object equal to an item also marks it.
            txtName.setSelected(mSelected != null && mSelected.equals(item));
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the listener runs, so the listener can open
                    // another window or call setSelected while this one is already closed.
                    dismiss();
                    if (mOnSingleSelectListener != null) {
                        mOnSingleSelectListener.onSelected(item);
                    }
                }
            });
            mLlItems.addView(txtName);
        }
    }

    public void setOnSingleSelectListener(OnSingleSelectListener<T> onSingleSelectListener) {
        mOnSingleSelectListener = onSingleSelectListener;
    }

    /**
     * Null marks no item.
     */
    public void setSelected(T selected) {
        mSelected = selected;
        // Binding at once keeps the rows of an open window in step with the new mark.
        bindItems();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Both show paths bind first, which picks up changes made to the list since the last show.
        bindItems();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        bindItems();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Supplies the text shown for each item.
     */
    public interface ContentWarpper<T> {
        String getName(T t);
    }

    public interface OnSingleSelectListener<T> {
        void onSelected(T t);
    }
}

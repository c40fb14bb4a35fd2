/*
 * Bottom popup listing options of any type T. refreshListView replaces the shared items list and
 * notifies the adapter, which draws each item's label through labelOf. A row tap dismisses the
 * window and passes the tapped item to the OnSelectListener; the cancel text only dismisses.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BusinessModelResp;
import com.pelvatix.supplychain.mendianbao.model.OperationModelResp;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the shop info options (business model, operation model); a tap closes the window
 * and hands the item to the listener.
 */
public class FoodSelectPopupWindow<T> extends BaseShadowPopupWindow {

    /**
     * The adapter is built on this same list, so it is changed only in place with clear and addAll
     * rather than replaced.
     */
    private final List<T> items = new ArrayList<>();
    private final ItemAdapter adapter;
    private OnSelectListener selectListener;

    public FoodSelectPopupWindow(Activity activity) {
        super(activity);
        View view = View.inflate(activity, R.layout.window_food_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.BaseBottomAnimation);

        view.findViewById(R.id.txt_popup_cancel).setOnClickListener(v -> dismiss());
        ListView listView = view.findViewById(R.id.list_popup);
        adapter = new ItemAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The window closes before the listener runs. position indexes items directly because
            // the adapter shows items in the same order.
            dismiss();
            if (selectListener != null) {
                selectListener.onSelectItem(items.get(position));
            }
        });
    }

    public void refreshListView(List<T> list) {
        items.clear();
        // A null list empties the popup rather than failing.
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Business and operation models show their name fields. Any other item shows its toString
     * text, or "null" for a null item.
     */
    private static String labelOf(Object item) {
        if (item instanceof BusinessModelResp) {
            return ((BusinessModelResp) item).getBusinessModelName();
        }
        if (item instanceof OperationModelResp) {
            return ((OperationModelResp) item).getOperationModelName();
        }
        return String.valueOf(item);
    }

    private class ItemAdapter extends CommonAdapter<T> {

        ItemAdapter(Activity activity) {
            super(activity, R.layout.item_popup_select, items);
        }

        @Override
        protected void convert(ViewHolder holder, T item, int position) {
            holder.setText(R.id.txt_popup_item, labelOf(item));
        }
    }

    /**
     * The item arrives as Object, so callers cast it back to the type they filled the list with.
     */
    public interface OnSelectListener {
        void onSelectItem(Object object);
    }
}

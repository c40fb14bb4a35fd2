/*
 * Keeps two lists. allItems is the full set from refreshListView, and shownItems is the subset
 * whose label contains the trimmed search text; the adapter draws from shownItems. Every text
 * change and every refresh rebuilds shownItems and notifies the adapter, so the typed filter
 * survives a new data set. A row tap closes the window and passes the item at that position in
 * shownItems to the listener. labelOf supplies the labels: it knows the city, area and cuisine
 * response types and falls back to String.valueOf.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.AreaInfoResp;
import com.pelvatix.supplychain.mendianbao.model.CityInfoResp;
import com.pelvatix.supplychain.mendianbao.model.CuisineInfoResp;
import com.pelvatix.supplychain.mendianbao.util.ITextWatcher;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list with a search box for the shop info lookups (city, landmark area, cuisine): typing
 * keeps the items whose name contains the text; a tap closes the window and hands the item to the
 * listener.
 */
public class ShopInfoSearchPopupWindow<T> extends BaseShadowPopupWindow {

    /**
     * The window's own copy. refreshListView copies into it, so later changes to the caller's list
     * are not seen until the next refresh.
     */
    private final List<T> allItems = new ArrayList<>();
    /**
     * Shared by reference with ItemAdapter, which is why it is cleared and refilled rather than
     * replaced.
     */
    private final List<T> shownItems = new ArrayList<>();
    private final ItemAdapter adapter;
    private final EditText searchEdit;
    private OnSelectListener selectListener;

    public ShopInfoSearchPopupWindow(Activity activity) {
        super(activity);
        View view = View.inflate(activity, R.layout.window_shop_info_search, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.BaseBottomAnimation);

        view.findViewById(R.id.txt_popup_cancel).setOnClickListener(v -> dismiss());
        searchEdit = view.findViewById(R.id.edt_popup_search);
        searchEdit.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces counts as empty and shows every item.
                filter(s.toString().trim());
            }
        });
        ListView listView = view.findViewById(R.id.list_popup);
        adapter = new ItemAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            dismiss();
            if (selectListener != null) {
                // position indexes shownItems because that is the adapter's list. After filtering,
                // the same index in allItems can hold a different item.
                selectListener.onSelectItem(shownItems.get(position));
            }
        });
    }

    /**
     * A null list clears everything. Example: with items 北京, 南京 and 上海 loaded and the box holding
     * 京, a refresh shows 北京 and 南京.
     */
    public void refreshListView(List<T> list) {
        allItems.clear();
        if (list != null) {
            allItems.addAll(list);
        }
        filter(searchEdit.getText().toString().trim());
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void filter(String key) {
        shownItems.clear();
        for (T item : allItems) {
            String label = labelOf(item);
            // Case-sensitive substring match. An item whose label is null is shown only while the
            // key is empty.
            if (TextUtils.isEmpty(key) || (label != null && label.contains(key))) {
                shownItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static String labelOf(Object item) {
        if (item instanceof CityInfoResp) {
            return ((CityInfoResp) item).getCityName();
        }
        if (item instanceof AreaInfoResp) {
            return ((AreaInfoResp) item).getAreaName();
        }
        if (item instanceof CuisineInfoResp) {
            return ((CuisineInfoResp) item).getCuisineName();
        }
        // Any other type shows its toString text, and the filter matches against that same text.
        return String.valueOf(item);
    }

    private class ItemAdapter extends CommonAdapter<T> {

        ItemAdapter(Activity activity) {
            // Passes shownItems itself, so the notifyDataSetChanged call in filter is enough to
            // redraw the rows.
            super(activity, R.layout.item_popup_select, shownItems);
        }

        @Override
        protected void convert(ViewHolder holder, T item, int position) {
            holder.setText(R.id.txt_popup_item, labelOf(item));
        }
    }

    public interface OnSelectListener {
        /**
         * The item arrives as Object, so callers cast it back to the type they loaded.
         */
        void onSelectItem(Object object);
    }
}

/*
 * setData stores the groups and one flat list of subcategories, then opens the first group. A tap
 * on a group opens it when it has children and otherwise reports the group itself as the choice; a
 * tap on a tile reports that category. The children are found each time by scanning subCategories
 * for the group's ID, so nothing is indexed in advance. Selecting closes the window and then calls
 * the single listener.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down for choosing a goods category: groups on the left, the categories of the chosen group
 * on the right. Choosing a category (or a group without categories) reports it and closes.
 */
public class GoodsCategoryWindow extends PopupWindow {

    private final CategoryGroupAdapter groupAdapter;
    private final CategoryItemAdapter itemAdapter;
    /**
     * Never null after setData; it is scanned again for each group shown or tapped.
     */
    private List<GoodsCategory> subCategories = new ArrayList<>();
    /**
     * Optional; without it, a selection only closes the window.
     */
    private OnItemSelectListener onItemSelectListener;

    public GoodsCategoryWindow(Activity activity) {
        super(activity);
        View view = View.inflate(activity, R.layout.window_goods_category, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout's own height is lost when it is inflated without a parent.
        setHeight(ViewUtils.dp2px(activity, 360f));
        // Focusable and outside-touchable with a background drawable: a tap outside the window or
        // the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        RecyclerView groupList = view.findViewById(R.id.recycler_group);
        groupList.setLayoutManager(new LinearLayoutManager(activity));
        groupAdapter = new CategoryGroupAdapter(new ArrayList<>());
        groupAdapter.bindToRecyclerView(groupList);
        // The row's item is looked up by position at click time, so the lookup follows the data
        // after replaceData.
        groupAdapter.setOnItemClickListener((adapter, v, position) -> onGroupClick(groupAdapter.getItem(position)));

        RecyclerView itemList = view.findViewById(R.id.recycler_item);
        // Two tiles per row.
        itemList.setLayoutManager(new GridLayoutManager(activity, 2));
        itemAdapter = new CategoryItemAdapter(new ArrayList<>());
        itemAdapter.bindToRecyclerView(itemList);
        itemAdapter.setOnItemClickListener((adapter, v, position) -> select(itemAdapter.getItem(position)));
    }

    /**
     * categories are the groups; subCategories carry their group's ID as parent ID.
     */
    public void setData(List<GoodsCategory> categories, List<GoodsCategory> subCategories) {
        // Null lists become empty ones, so childrenOf and replaceData never see null.
        this.subCategories = subCategories == null ? new ArrayList<>() : subCategories;
        groupAdapter.replaceData(categories == null ? new ArrayList<>() : categories);
        // The first group opens by default, even when it has no children, which leaves the right
        // side empty with that group highlighted; with no groups, the tiles of an earlier setData
        // are cleared.
        if (!CommonUitls.isCollectionEmpty(categories)) {
            showGroup(categories.get(0));
        } else {
            itemAdapter.replaceData(new ArrayList<>());
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private void onGroupClick(GoodsCategory group) {
        // Example: for group 10 with subcategory parent IDs {10, 10, 20}, two tiles show; group 30
        // has none and is reported at once as the choice.
        if (childrenOf(group).isEmpty()) {
            select(group);
        } else {
            showGroup(group);
        }
    }

    private void showGroup(GoodsCategory group) {
        groupAdapter.setSelectedCategoryId(group.getCategoryID());
        itemAdapter.replaceData(childrenOf(group));
    }

    private List<GoodsCategory> childrenOf(GoodsCategory group) {
        List<GoodsCategory> children = new ArrayList<>();
        for (GoodsCategory category : subCategories) {
            // A null parent ID never matches, and a group with a null ID has no children.
            if (category.getParentID() != null && category.getParentID().equals(group.getCategoryID())) {
                children.add(category);
            }
        }
        return children;
    }

    private void select(GoodsCategory category) {
        // The window is closed before the listener runs, also when no listener is set.
        dismiss();
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(category);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(GoodsCategory category);
    }
}

/*
 * Shows food categories as an expandable list: each FoodCategoryData group is a titled header, and
 * its children are the FoodCategoryResp entries from that group's getList. Group and child rows
 * are reused through view holders kept in the view tag, and a child's background marks whether it
 * is clicked. setGroups redraws at once; setCategories only stores a list for getCategories.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryData;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;

import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {

    private List<FoodCategoryData> groups;
    private List<FoodCategoryResp> childItems;
    private Context context;

    class GroupViewHolder {
        TextView titleView;
        ImageView arrowView;
    }

    class ChildViewHolder {
        TextView nameView;
    }

    CategoryAdapter(Context context, List<FoodCategoryData> groups) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * Returns the list setCategories last stored, or null if it was never called.
     */
    public List<FoodCategoryResp> getCategories() {
        return childItems;
    }

    public void setGroups(List<FoodCategoryData> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setCategories(List<FoodCategoryResp> childItems) {
        this.childItems = childItems;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // These counts are null-safe, but getChild and getChildView index the group's list
        // directly, so they depend on this count to stay in range.
        return groups != null && groups.get(i) != null && groups.get(i).getList() != null ?
                groups.get(i).getList().size() : 0;
    }

    @Override
    public Object getChild(int i, int i1) {
        return groups.get(i).getList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder vh;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in its
        // tag is reused.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shop_category_group, null);
            vh = new GroupViewHolder();
            vh.titleView = view.findViewById(R.id.txt_title);
            vh.arrowView = view.findViewById(R.id.img_arrow);
            view.setTag(vh);
        } else {
            vh = (GroupViewHolder) view.getTag();
        }
        vh.titleView.setText(groups.get(i).getTitle());
        return view;
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder vh;
        if (view == null) {
            view = View.inflate(context, R.layout.item_shop_category_child, null);
            vh = new ChildViewHolder();
            vh.nameView = view.findViewById(R.id.txt_name);
            view.setTag(vh);
        } else {
            vh = (ChildViewHolder) view.getTag();
        }
        FoodCategoryResp item = groups.get(i).getList().get(i1);
        // Both colors are set on every bind because rows are recycled: a clicked item is grey and
        // any other is white, so a reused row never keeps an old highlight.
        view.setBackgroundColor(item.isClick() ? 0xFFE0E0E0 : Color.WHITE);
        vh.nameView.setText(item.getFoodCategoryName());
        return view;
    }
}

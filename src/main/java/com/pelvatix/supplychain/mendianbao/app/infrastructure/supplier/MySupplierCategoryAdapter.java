/*
 * Fills a list view with supplier categories, one labelled row per category. Checked categories
 * get a different color from the rest, and a tap on a row's foot view goes to a registered
 * listener with the category and its position.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.SupplierCategory;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MySupplierCategoryAdapter extends CommonAdapter<SupplierCategory> {


    private OnItemClickListener itemClickListener;

    public MySupplierCategoryAdapter(Context context, int layoutId, List<SupplierCategory> datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, SupplierCategory item, int position) {
        bindItem(viewHolder, item, position);
    }

    protected void bindItem(ViewHolder viewHolder, final SupplierCategory category, final int position) {
        // The category name is shown when present, and an empty one falls back to the supplier
        // name.
        viewHolder.setText(R.id.supplier_category, (TextUtils.isEmpty(category.getCategoryName())) ? category.getSuppliercName() : category.getCategoryName());
        // The gray color resource goes with checked categories and white with the rest.
        viewHolder.b(R.id.supplier_category, category.isCheck() ? mContext.getResources().getColor(R.color.base_gray_E0E0E0) : mContext.getResources().getColor(R.color.base_white));
        viewHolder.setOnClickListener(R.id.item_foot_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set; the position is captured at bind time,
                // so a recycled row reports its current item.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(category, position);
                }
            }
        });
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        super.onViewHolderCreated(holder, itemView);

    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return (mDatas == null) ? 0 : mDatas.size();
    }


    /**
     * Stores the given list itself and redraws; later changes to that list appear only after
     * another notify.
     */
    public void setDatas(List<SupplierCategory> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(SupplierCategory supplierCategory, int position);
    }

}

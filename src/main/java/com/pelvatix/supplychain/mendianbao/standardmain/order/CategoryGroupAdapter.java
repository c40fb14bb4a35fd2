/*
 * Draws the category groups of the left column of GoodsCategoryWindow and highlights the row whose
 * ID equals selectedCategoryId.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;

import java.util.List;

/**
 * Left list of category groups; the selected group is highlighted.
 */
public class CategoryGroupAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {

    /**
     * Null means no row is highlighted; compared with equals because it is a boxed Long.
     */
    private Long selectedCategoryId;

    public CategoryGroupAdapter(@Nullable List<GoodsCategory> data) {
        super(R.layout.item_standard_category_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategory item) {
        // A group with a null ID is never highlighted, even while selectedCategoryId is also null.
        boolean selected = item.getCategoryID() != null && item.getCategoryID().equals(selectedCategoryId);
        helper.setText(R.id.txt_category_group_name, item.getCategoryName());
        helper.setTextColor(R.id.txt_category_group_name, selected ? Color.parseColor("#2D8CF0") : Color.parseColor("#333333"));
        helper.itemView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }

    public Long getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public void setSelectedCategoryId(Long selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
        // Redraws every row, so the row that was highlighted before loses its highlight in the
        // same pass.
        notifyDataSetChanged();
    }
}

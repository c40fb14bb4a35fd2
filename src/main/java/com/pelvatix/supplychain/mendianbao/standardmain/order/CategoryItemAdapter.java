/*
 * Shows the categories of one group by name only; GoodsCategoryWindow lays these tiles out in two
 * columns and handles their clicks.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;

import java.util.List;

/**
 * Tiles of the categories under the groups.
 */
public class CategoryItemAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {

    public CategoryItemAdapter(@Nullable List<GoodsCategory> data) {
        super(R.layout.item_standard_category_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCategory item) {
        helper.setText(R.id.txt_category_item_name, item.getCategoryName());
    }
}

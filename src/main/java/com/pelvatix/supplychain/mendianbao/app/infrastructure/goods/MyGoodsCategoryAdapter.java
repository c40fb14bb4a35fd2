/*
 * Shows GoodsCategory items as list rows and passes a tap on a row to a listener. The
 * CommonAdapter base calls convert for each row; convert casts the item and hands it to
 * bindCategory. setDatas swaps the whole list and redraws it, and getCount reports zero while the
 * list is null.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;
import android.view.View;

import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.mendianbao.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyGoodsCategoryAdapter extends CommonAdapter {

    public MyGoodsCategoryAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public interface OnItemClickListener {

        void onItemClick(GoodsCategory category, int position);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Runs once per row, called from convert. The category and position are captured final, so the
     * click handler reports the row as it was bound. The colour passed depends on isChecked:
     * base_gray_E0E0E0 for the checked entry, base_white for the others.
     */
    protected void bindCategory(ViewHolder holder, final GoodsCategory category, final int position) {
        holder.a(R.id.goods_category, category.getCategoryName());
        holder.b(R.id.goods_category, category.isChecked() ? mContext.getResources().getColor(R.color.base_gray_E0E0E0)
                : mContext.getResources().getColor(R.color.base_white));
        holder.a(R.id.item_foot_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap made before setOnItemClickListener has been called is dropped.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(category, position);
                }
            }
        });
    }

    public void setDatas(List<GoodsCategory> mDatas) {
        // Stores the caller's list reference itself, so later changes to that list show up on the
        // next redraw.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Object t, int position) {
        bindCategory(holder, (GoodsCategory) t, position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View convertView) {
        super.onViewHolderCreated(holder, convertView);
    }

}

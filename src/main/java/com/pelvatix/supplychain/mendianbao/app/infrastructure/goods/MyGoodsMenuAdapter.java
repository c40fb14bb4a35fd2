/*
 * Binds Goods rows for the shop goods list. Each row shows the name, the code and standard unit
 * with their label prefixes, and the category. Taps and long presses on a row's foot view go to an
 * optional listener, which gets the goods and its position. The adapter uses the data list it is
 * given directly and can append pages to it or remove one item.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the goods list: name, code, standard unit and category; tap opens, long press deletes.
 */
public class MyGoodsMenuAdapter extends CommonAdapter {

    private OnItemClickListener listener;

    public MyGoodsMenuAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<Goods> goodsList) {
        // Uses the caller's list itself, with no copy. A null list is allowed and shows no rows.
        this.mDatas = goodsList;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addDatas(List<Goods> goodsList) {
        // After setDatas(null) the first page starts a new list. Otherwise pages are appended to
        // the list that setDatas gave.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(goodsList);
        notifyDataSetChanged();
    }

    public void removeGoods(Goods goods) {
        // Goods.equals compares goodsID only.
        if (mDatas != null) {
            // Removal goes through the list's own remove, which matches the first element equal to
            // goods.
            mDatas.remove(goods);
            notifyDataSetChanged();
        }
    }

    protected void bindItem(ViewHolder holder, final Goods goods, final int position) {
        holder.setText(R.id.tv_goods_name, goods.getGoodsName());
        // When the code is empty the prefix is dropped too, leaving a blank line instead of a bare
        // 编码：.
        holder.setText(R.id.tv_goods_code, TextUtils.isEmpty(goods.getGoodsCode()) ? "" : "编码：" + goods.getGoodsCode());
        holder.setText(R.id.tv_goods_unit, TextUtils.isEmpty(goods.getStandardUnit()) ? "" : "单位：" + goods.getStandardUnit());
        holder.setText(R.id.tv_goods_category, goods.getCategoryName());
        holder.setOnClickListener(R.id.item_foot_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured at bind time, matching the row as it was
                    // last drawn.
                    listener.onItemClick(goods, position);
                }
            }
        });
        holder.setOnLongClickListener(R.id.item_foot_view, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(goods, position);
                }
                // Returning true consumes the long press, so it does not also count as a tap.
                return true;
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (Goods) item, position);
    }

    @Override
    public int getCount() {
        // Guards against the null list that setDatas allows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(Goods goods, int position);

        void onItemLongClick(Goods goods, int position);
    }
}

/*
 * Read-only list of chosen goods that shows each item's name with its description, its quantity
 * with its purchase unit, and a price string from UserConfig. Used both on the purchase form and
 * in BillDetailWindow.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成采购单页面列表的Adapter
 */
public class ProcurementSelectGoodsAdapter extends RecyclerView.Adapter<ProcurementSelectGoodsAdapter.ChooseGoodsViewHolder> {

    private List<ChooseGoodsOutData> items;
    private Context context;

    public ProcurementSelectGoodsAdapter(Context context, List<ChooseGoodsOutData> items) {
        this.context = context;
        // A null list becomes empty, so the count is 0.
        this.items = (items == null) ? new ArrayList<ChooseGoodsOutData>() : items;
    }

    @Override
    public ChooseGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the row keep its XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_goods_item, parent, false);
        return new ChooseGoodsViewHolder(view);
    }

    class ChooseGoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView numText;
        public TextView priceText;

        public ChooseGoodsViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.goods_name);
            numText = (TextView) view.findViewById(R.id.goods_num);
            priceText = (TextView) view.findViewById(R.id.goods_price);
        }

    }

    @Override
    public void onBindViewHolder(ChooseGoodsViewHolder holder, int position) {
        ChooseGoodsOutData item = items.get(position);
        // Name and description are joined by two spaces.
        holder.nameText.setText(item.getGoodsName() + "  " + item.getGoodsDesc());
        // Quantity and unit are joined directly, so "3" and "箱" show as "3箱".
        holder.numText.setText(item.getGoodsNum() + item.getPurchaseUnit());
        // The price goes in as its String.valueOf form, for example 2.5 as "2.5";
        // UserConfig.getRefPrice decides the text shown.
        String price = UserConfig.getRefPrice(String.valueOf(item.getPrice()));
        holder.priceText.setText(price);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

/*
 * Holds the five views of one goods row, each looked up once by id in the constructor. The same
 * widget objects are also assigned to two other sets of field names, so code using any of the
 * three name sets reads and writes the same views.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

public class InHouseGoodsListViewHolder extends RecyclerView.ViewHolder {

    public TextView goodsNameView;
    public TextView remarkView;
    public TextView priceView;
    public TextView unitView;
    public EditText countView;
    // The same views under the short names that TransferOutListAdapter and ReturnGoodsListAdapter use.
    public TextView a, b, c, d;
    public EditText e;
    // And under the names that RecipientsAdapter uses.
    public TextView txtGoodsName, txtGoodsDesc, txtPrice, txtUnit;
    public EditText editGoodsNum;

    /**
     * The item view must contain all five ids; a missing one leaves its fields null under all
     * three names.
     */
    public InHouseGoodsListViewHolder(View itemView) {
        super(itemView);
        goodsNameView = itemView.findViewById(R.id.txt_goods_name);
        remarkView = itemView.findViewById(R.id.txt_goods_remark);
        priceView = itemView.findViewById(R.id.txt_univalent);
        unitView = itemView.findViewById(R.id.txt_amount);
        countView = itemView.findViewById(R.id.cet_count);
        a = goodsNameView; b = remarkView; c = priceView; d = unitView; e = countView;
        txtGoodsName = goodsNameView; txtGoodsDesc = remarkView; txtPrice = priceView; txtUnit = unitView;
        editGoodsNum = countView;
    }

}

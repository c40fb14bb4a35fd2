/*
 * Lists template goods in a RecyclerView, with an editable quantity on each row. Each bind fills
 * in the name, description, code, unit and estimate, then attaches a GoodsNumTextWatcher. The
 * watcher writes that row's edited quantity back into its OrderGoodsDetails as suggestOrderNum,
 * which the presenter reads when it builds the bill. setGoodsList keeps the caller's list by
 * reference, so edits land in the caller's objects.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.OrderGoodsDetails;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateGoodsAdapter extends RecyclerView.Adapter<TemplateGoodsAdapter.TemplateGoodsViewHolder> {

    private Context context;
    private List<OrderGoodsDetails> goodsList;

    public TemplateGoodsAdapter(Context context, List<OrderGoodsDetails> goodsList) {
        this.context = context;
        // A null list is replaced by an empty one, so getItemCount works before any data arrives.
        this.goodsList = goodsList == null ? new ArrayList<OrderGoodsDetails>() : goodsList;
    }

    @NonNull
    @Override
    public TemplateGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TemplateGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_template_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateGoodsViewHolder templateGoodsViewHolder, int position) {
        OrderGoodsDetails details = goodsList.get(position);
        templateGoodsViewHolder.goodsName.setText(details.getGoodsName());
        templateGoodsViewHolder.goodsDesc.setText(details.getGoodsDesc());
        templateGoodsViewHolder.goodsCode.setText("编码： " + details.getGoodsCode());
        templateGoodsViewHolder.goodsUnit.setText("单位： " + details.getOrderUnit());
        templateGoodsViewHolder.estimateOrderNum.setText(details.getEstimateOrderNum());
        // Rows are recycled, so the previous item's watcher is kept under a view tag and removed
        // before setText. Otherwise this item's text would be written into the old item.
        Object tag = templateGoodsViewHolder.suggestOrderNum.getTag(R.id.suggest_order_num);
        if (tag != null) {
            templateGoodsViewHolder.suggestOrderNum.removeTextChangedListener((GoodsNumTextWatcher)tag);
        }
        templateGoodsViewHolder.suggestOrderNum.setText(details.getSuggestOrderNum());
        // A new watcher on each bind ties the edits to the item now shown in the row.
        GoodsNumTextWatcher goodsNumTextWatcher = new GoodsNumTextWatcher(details);
        templateGoodsViewHolder.suggestOrderNum.addTextChangedListener(goodsNumTextWatcher);
        templateGoodsViewHolder.suggestOrderNum.setTag(R.id.suggest_order_num, goodsNumTextWatcher);
    }

    public void setGoodsList(List<OrderGoodsDetails> goodsList) {
        this.goodsList = goodsList;
        // notifyDataSetChanged rebinds every row, reattaching watchers to the new items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    class TemplateGoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView goodsName;
        public TextView goodsDesc;
        public TextView goodsCode;
        public TextView goodsUnit;
        public TextView estimateOrderNum;
        public EditText suggestOrderNum;

        public TemplateGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsDesc = (TextView) itemView.findViewById(R.id.goods_desc);
            goodsCode = (TextView) itemView.findViewById(R.id.goods_code);
            goodsUnit = (TextView) itemView.findViewById(R.id.goods_unit);
            estimateOrderNum = (TextView) itemView.findViewById(R.id.estimate_order_num);
            suggestOrderNum = (EditText) itemView.findViewById(R.id.suggest_order_num);
        }
    }

    class GoodsNumTextWatcher implements TextWatcher {

        private OrderGoodsDetails goodsDetails;

        public GoodsNumTextWatcher(OrderGoodsDetails goodsDetails) {
            this.goodsDetails = goodsDetails;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text clears the stored quantity, and submitBill counts that as zero.
            if(s.length() <= 0) {
                goodsDetails.setSuggestOrderNum("");
            }
            // When CommonUitls.isNumber rejects the text, its last character is deleted. That
            // deletion fires afterTextChanged again with the shorter text, so "12a" becomes "12"
            // and is then stored.
            if(!CommonUitls.isNumber(s.toString())) {
                // If the text is empty, there is nothing to delete and no toast is shown.
                if (s.length() - 1 >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showShortToast(context, "请输入正确的数值");
                }
            } else {
                goodsDetails.setSuggestOrderNum(s.toString());
            }
        }
    }
}

/*
 * Lists the goods lines of a return voucher in a RecyclerView, with one editable quantity field
 * per row. The quantity is typed as a positive number but stored on the AddVoucherDetail as a
 * negative goodsNum. Each accepted edit recomputes the row's tax-inclusive amount, pre-tax price,
 * pre-tax amount and taxes, and then calls focusChangedListener. Each bind swaps the quantity
 * field's TextWatcher, which is kept in a view tag, so a recycled row never writes into another
 * row's item.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.returngoods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse.InHouseGoodsListViewHolder;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListAdapter extends RecyclerView.Adapter{

    private List<AddVoucherDetail> goodsList;
    private Context context;
    private OnItemClickListener clickListener;
    private OnFocusChangedListener focusChangedListener;
    private OnItemLongClickListener longClickListener;

    public ReturnGoodsListAdapter(Context context, List<AddVoucherDetail> goodsList) {
        this.context = context;
        // A null list becomes an empty list here so getItemCount works from the start;
        // setGoodsList assigns its argument as given.
        this.goodsList = goodsList == null ? new ArrayList<>() : goodsList;
    }

    /**
     * Derives the money fields from goodsNum, taxPrice and rateValue, with the rate as a fraction;
     * an empty price or rate counts as 0. Amounts are computed from absolute values and stored
     * with a leading "-". Example: goodsNum -2, taxPrice "10", rate "0.13" gives taxAmount
     * "-20.00000000", pretaxPrice "8.84955752", pretaxAmount "-17.69911504" and taxes
     * "-2.30088496".
     */
    private void calculateAmounts(AddVoucherDetail detail) {
        BigDecimal rate = !TextUtils.isEmpty(detail.getRateValue()) ? new BigDecimal(detail.getRateValue()) : new BigDecimal(0);
        BigDecimal goodsNum = new BigDecimal(String.valueOf(detail.getGoodsNum()));
        BigDecimal taxPrice = !TextUtils.isEmpty(detail.getTaxPrice()) ? new BigDecimal(detail.getTaxPrice()).abs() : new BigDecimal(0);
        //含税成本金额=采购数量X含税价
        BigDecimal taxAmount = goodsNum.multiply(taxPrice).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        //不含税价=含税价/(1+税率)
        BigDecimal prePrice = taxPrice.divide(rate.add(new BigDecimal(1)), 8, RoundingMode.HALF_DOWN).abs();
        //不含税成本金额=不含税价X采购数量
        BigDecimal preAmount = prePrice.multiply(goodsNum).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        //税额=含税成本金额-不含税成本金额
        BigDecimal taxes = taxAmount.subtract(preAmount);
        // The "-" is written as a string prefix, which assumes the amounts are already
        // non-negative; the abs() calls above ensure that.
        detail.setTaxAmount("-" + taxAmount.toPlainString());
        detail.setPretaxPrice(prePrice.toPlainString());
        detail.setPretaxAmount("-" + preAmount.toPlainString());
        detail.setTaxes("-" + taxes.toPlainString());
    }

    public InHouseGoodsListViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View goodsView = View.inflate(context, R.layout.item_inhouse_goods, null);
        return new InHouseGoodsListViewHolder(goodsView);
    }

    public void bindGoodsItem(final InHouseGoodsListViewHolder holder, final int position) {
        final AddVoucherDetail item = goodsList.get(position);
        // The item's isEdit flag chooses between the normal and the error background.
        holder.itemView.setBackgroundResource(item.isEdit() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        holder.a.setText(item.getGoodsName());
        if(TextUtils.isEmpty(item.getDetailRemark())) {
            holder.b.setVisibility(View.GONE);
        }else {
            holder.b.setVisibility(View.VISIBLE);
            holder.b.setText(item.getDetailRemark());
        }
        holder.d.setText(item.getStandardUnit());
        holder.c.setText(String.format("%s/%s", UserConfig.getRefPrice(item.getTaxPrice()), item.getStandardUnit()));

        //防止view复用时，将未解绑的TextWatcher重新绑定
        Object watcherOld = holder.e.getTag(R.id.purchase_edit_watcher);
        // Removes the watcher from this view's previous bind so that the setText below does not
        // rewrite that earlier item.
        if (watcherOld != null) {
            holder.e.removeTextChangedListener((GoodsNumTextWatcher) watcherOld);
        }
        // On bind the stored, negative goodsNum is shown in its positive form, as it was typed.
        holder.e.setText(String.valueOf(0 - item.getGoodsNum()));
        // The new watcher is attached only after the field is filled, so filling it during bind
        // does not recompute amounts or notify the listener.
        final TextWatcher goodsNumTextWatcher = new GoodsNumTextWatcher(item);
        holder.e.addTextChangedListener(goodsNumTextWatcher);
        holder.e.setTag(R.id.purchase_edit_watcher, goodsNumTextWatcher);

        // This block runs after the remark block and also sets b, so goodsDesc decides what b
        // finally shows.
        if(!TextUtils.isEmpty(item.getGoodsDesc())) {
            holder.b.setText(item.getGoodsDesc());
            holder.b.setVisibility(View.VISIBLE);
        }else {
            holder.b.setVisibility(View.GONE);
        }

        // The position is captured at bind time, so the index reported on a click comes from the
        // row's last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null)
                    clickListener.onItemClick(v, position);
            }
        });

        // The long click is consumed only when a listener is set; otherwise it returns false so
        // the event continues to normal handling.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener!=null){
                    longClickListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });

        // The field is rewritten on focus change with the watcher detached, so these display-only
        // texts never change goodsNum. A quantity of zero or less (under 1e-6) shows an empty
        // field while focused and "0" when focus leaves; otherwise the value is formatted to 2
        // decimals.
        holder.e.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.e.removeTextChangedListener(goodsNumTextWatcher);
                EditText editText = (EditText) v;
                double minLimit = 0 - item.getGoodsNum();
                if (minLimit < 1e-6) {
                    editText.setText(hasFocus ? "" : "0");
                } else {
                    editText.setText(CommonUitls.formatNumber(minLimit, 2));
                }
                // Puts the cursor after the last character of the new text.
                editText.setSelection(editText.getText().toString().length());
                holder.e.addTextChangedListener(goodsNumTextWatcher);
            }
        });
    }

    public void setOnFocusChangedListener(OnFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setGoodsList(List<AddVoucherDetail> goodsList){
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsItem((InHouseGoodsListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public interface OnFocusChangedListener {
        void onFocusChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Each instance is bound to one AddVoucherDetail and writes the typed quantity back into it.
     */
    class GoodsNumTextWatcher implements TextWatcher {

        private AddVoucherDetail detail;

        public GoodsNumTextWatcher(AddVoucherDetail detail) {
            this.detail = detail;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-numeric edit loses its last character and shows a toast. The deletion fires
            // this watcher again, so the check repeats until the text is numeric or empty. Empty
            // text skips this branch because s.length() - 1 is -1.
            if (!CommonUitls.isNumeric(s.toString()) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                return;
            }
            // 退货数量以负数保存
            detail.setGoodsNum(TextUtils.isEmpty(s) ? 0.0 : -Double.valueOf(s.toString()));
            calculateAmounts(detail);
            // Called after every accepted edit, even though no focus change has happened.
            focusChangedListener.onFocusChanged();
        }
    }
}

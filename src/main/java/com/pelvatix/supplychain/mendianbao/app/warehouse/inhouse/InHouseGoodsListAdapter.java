/*
 * Shows voucher goods rows in a RecyclerView, lets the user edit each row's count, and keeps that
 * row's money fields in step. bindViewHolder fills a row and attaches a GoodsNumTextWatcher that
 * writes typed counts back into the row's AddVoucherDetail. The watcher then recomputes amounts
 * through updateAmounts and notifies the focus-changed listener. The voucherType string chooses
 * the sign: "1" keeps counts and amounts positive, while "3" and "4" store them negated. Details
 * are edited in place in the list the caller passed, so the caller sees every change.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse;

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
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class InHouseGoodsListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AddVoucherDetail> details;
    /**
     * Only "1", "3" and "4" change data; for any other value typed counts are not stored, amounts
     * are not written and no focus formatting is attached.
     */
    private String voucherType;

    public InHouseGoodsListAdapter(Context context,List<AddVoucherDetail> details,String voucherType) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount works before setDetails is called.
        this.details = null==details?new ArrayList<>():details;
        this.voucherType = voucherType;
    }


    /**
     * Derives the pretax and tax fields from the tax-inclusive price, the count and the rate. With
     * rate "0.13", count 2 and tax price "11.3": taxAmount = 22.6, price = 11.3 / 1.13 = 10,
     * amount = 20, tax = 2.6.
     */
    private void updateAmounts(AddVoucherDetail voucherDetail) {
        // An empty rate counts as 0, which makes the pretax price equal to the tax-inclusive
        // price.
        BigDecimal rate = !TextUtils.isEmpty(voucherDetail.getRateValue()) ? new BigDecimal(voucherDetail.getRateValue()) : new BigDecimal(0);
        // Going through String.valueOf gives the decimal form of the double, for example 2.1
        // rather than its long binary expansion.
        BigDecimal goodsNum = new BigDecimal(String.valueOf(voucherDetail.getGoodsNum()));
        BigDecimal priceTax;
        if (!TextUtils.isEmpty(voucherDetail.getTaxPrice())) {
            priceTax = new BigDecimal(voucherDetail.getTaxPrice()).abs();
        } else {
            priceTax = new BigDecimal(0);
        }

        // abs makes the negative counts of types "3" and "4" yield magnitudes; the sign is added
        // back as a "-" prefix when the values are stored.
        BigDecimal taxAmount = goodsNum.multiply(priceTax).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        BigDecimal taxPrice = priceTax;
        // Scale 8 with HALF_DOWN keeps the division from throwing on non-terminating quotients
        // such as 10 / 1.13.
        BigDecimal price = taxPrice.divide(rate.add(new BigDecimal(1)), 8, RoundingMode.HALF_DOWN).abs();
        BigDecimal amount = price.multiply(goodsNum).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        BigDecimal tax = taxAmount.subtract(amount);
        // The pretax unit price is stored unsigned for every type; only the totals and the tax
        // carry the minus sign.
        if (TextUtils.equals(voucherType, "1")) {
            voucherDetail.setTaxAmount(taxAmount.toPlainString());
            voucherDetail.setPretaxPrice(price.toPlainString());
            voucherDetail.setPretaxAmount(amount.toPlainString());
            voucherDetail.setTaxes(tax.toPlainString());
        } else if (TextUtils.equals(voucherType, "4")) {
            voucherDetail.setTaxAmount("-" + taxAmount.toPlainString());
            voucherDetail.setPretaxPrice(price.toPlainString());
            voucherDetail.setPretaxAmount("-" + amount.toPlainString());
            voucherDetail.setTaxes("-" + tax.toPlainString());
        } else if (TextUtils.equals(voucherType, "3")) {
            voucherDetail.setTaxAmount("-" + taxAmount.toPlainString());
            voucherDetail.setPretaxPrice(price.toPlainString());
            voucherDetail.setPretaxAmount("-" + amount.toPlainString());
            voucherDetail.setTaxes("-" + tax.toPlainString());
        }
    }


    public InHouseGoodsListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row is built without the RecyclerView's layout
        // params.
        View view = View.inflate(context, R.layout.item_inhouse_goods, null);
        return new InHouseGoodsListViewHolder(view);
    }

    public void setOnFocusChangedListener(OnFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    public interface OnFocusChangedListener{
        void onFocusChanged();
    }

    /**
     * Called after every accepted count edit without a null check, so it must be set before the
     * user can type.
     */
    private OnFocusChangedListener focusChangedListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnItemClickListener clickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private OnItemLongClickListener longClickListener;

    public void bindViewHolder(InHouseGoodsListViewHolder holder, int position){
        AddVoucherDetail detail = details.get(position);
        // The background marks rows whose isEdit flag is false.
        holder.itemView.setBackgroundResource(detail.isEdit()?R.drawable.bg_item_add:R.drawable.bg_item_add_error);
        holder.goodsNameView.setText(detail.getGoodsName());
        // The goods-description block below sets remarkView's final text and visibility, replacing
        // what this branch sets.
        if(TextUtils.isEmpty(detail.getDetailRemark())){
            holder.remarkView.setVisibility(View.GONE);
        }else {
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(detail.getDetailRemark());
        }
        holder.unitView.setText(detail.getStandardUnit());
        holder.priceView.setText(String.format("%s/%s", UserConfig.getPriceWithOutSymbol(detail.getTaxPrice()),detail.getStandardUnit()));
        // A recycled row still carries the watcher of its previous detail; it is removed first so
        // that setText does not write this count into the old detail.
        Object watcherObject = holder.countView.getTag(R.id.purchase_edit_watcher);
        if (watcherObject != null) {
            holder.countView.removeTextChangedListener((GoodsNumTextWatcher) watcherObject);
        }
        // The text is set before the new watcher is attached, so binding never writes back into
        // goodsNum.
        holder.countView.setText(String.valueOf(detail.getGoodsNum()));
        GoodsNumTextWatcher numWatcher = new GoodsNumTextWatcher(detail);
        holder.countView.addTextChangedListener(numWatcher);
        // The tag keeps the watcher so the next bind of this view can detach it.
        holder.countView.setTag(R.id.purchase_edit_watcher, numWatcher);
        if(!TextUtils.isEmpty(detail.getGoodsDesc())){
            holder.remarkView.setText(detail.getGoodsDesc());
            holder.remarkView.setVisibility(View.VISIBLE);
        }else {
            holder.remarkView.setVisibility(View.GONE);
        }

        // The position is captured at bind time and passed to the listener unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=clickListener){
                    clickListener.onItemClick(v,position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(null!= longClickListener){
                    longClickListener.onItemLongClick(v,position);
                    // The long press is consumed only when a listener is registered.
                    return true;
                }
                return false;
            }
        });

        if(TextUtils.equals(voucherType,"1")){
            holder.countView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The watcher is detached while the text is reformatted, so the reformatting
                    // does not feed back into goodsNum or trigger a recalculation.
                    holder.countView.removeTextChangedListener(numWatcher);
                    EditText s = (EditText) v;
                    String t;
                    // A zero count shows an empty field while focused, so the user types over it,
                    // and "0" otherwise; other counts are shown through formatNumber with 2
                    // decimals.
                    if (CommonUitls.isNearZero(detail.getGoodsNum())) {
                        t = hasFocus ? "" : "0";
                    } else {
                        t = CommonUitls.formatNumber(detail.getGoodsNum(), 2);
                    }
                    s.setText(t);
                    // Puts the caret after the rewritten text.
                    s.setSelection(s.getText().toString().length());
                    holder.countView.addTextChangedListener(numWatcher);
                }
            });
        }else if(TextUtils.equals(voucherType,"4")){
            holder.countView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.countView.removeTextChangedListener(numWatcher);
                    EditText s = (EditText) v;
                    String t;
                    // Stored counts here are negative, so this tests for zero or positive values;
                    // a negative count is shown negated, as the positive number the user types.
                    if (0 - detail.getGoodsNum() < 1e-6) {
                        t = hasFocus ? "" : "0";
                    } else {
                        t = CommonUitls.formatNumber(-detail.getGoodsNum(), 2);
                    }
                    s.setText(t);
                    s.setSelection(s.getText().toString().length());
                    holder.countView.addTextChangedListener(numWatcher);
                }
            });
        }else if(TextUtils.equals(voucherType,"3")){
            holder.countView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.countView.removeTextChangedListener(numWatcher);
                    EditText s = (EditText) v;
                    String t;
                    if (0 - detail.getGoodsNum() < 1e-6) {
                        t = hasFocus ? "" : "0";
                    } else {
                        t = CommonUitls.formatNumber(-detail.getGoodsNum(), 2);
                    }
                    s.setText(t);
                    s.setSelection(s.getText().toString().length());
                    holder.countView.addTextChangedListener(numWatcher);
                }
            });
        }
    }



    /**
     * Each watcher is bound to one detail object, and bindViewHolder creates a new one on every
     * bind.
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
            // A non-numeric edit is undone by deleting the last character; that delete calls
            // afterTextChanged again with the shorter text, and this call returns without storing
            // anything.
            if (!CommonUitls.isNumeric(s.toString())) {
                if (s.length() - 1 >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                    return;
                }
            }
            if(TextUtils.equals(voucherType,"1")){
                // Empty text stores 0. For types "3" and "4" the typed value is negated, so typing
                // 3 stores -3.0.
                detail.setGoodsNum(TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString()));
            }else if(TextUtils.equals(voucherType,"4")){
                detail.setGoodsNum(TextUtils.isEmpty(s) ? 0 : -Double.valueOf(s.toString()));
            }else if(TextUtils.equals(voucherType,"3")){
                detail.setGoodsNum(TextUtils.isEmpty(s) ? 0 : -Double.valueOf(s.toString()));
            }
            // Amounts are recomputed only when the row has a tax-inclusive price; otherwise the
            // old amount fields stay as they were.
            if (!TextUtils.isEmpty(detail.getTaxPrice())) {
                updateAmounts(detail);
            }
            focusChangedListener.onFocusChanged();
        }
    }

    /**
     * Replaces the list reference, so later edits go into the new list, and the full redraw
     * rebinds every row.
     */
    public void setDetails(List<AddVoucherDetail> details){
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so the cast holds.
        bindViewHolder((InHouseGoodsListViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v,int pos);
    }
}

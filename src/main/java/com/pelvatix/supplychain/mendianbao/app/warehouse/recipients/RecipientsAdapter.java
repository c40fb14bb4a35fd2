/*
 * Shows a list of voucher detail rows (goods lines) in a RecyclerView, each with name,
 * description, unit, price and an editable quantity. Quantity edits go through a per-row text
 * watcher that checks the text, writes the number into that row's detail object, recomputes its
 * out and send amounts, then calls the focus-changed listener. The adapter holds the caller's list
 * reference, so those edits land in the caller's objects. Clicks and long clicks go to optional
 * listeners with the position the row was bound at.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.recipients;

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
import java.util.ArrayList;
import java.util.List;

public class RecipientsAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private List<AddVoucherDetail> details;
    private OnFocusChangedListener focusChangedListener;

    public RecipientsAdapter(Context context, List<AddVoucherDetail> data) {
        this.context = context;
        // A null list becomes an empty one so getItemCount and binding work before setDetails is
        // called.
        this.details = data == null ? new ArrayList<>() : data;
    }

    public InHouseGoodsListViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_inhouse_goods, null);
        return new InHouseGoodsListViewHolder(view);
    }

    public void bindGoodsViewHolder(final InHouseGoodsListViewHolder holder, final int position) {
        final AddVoucherDetail d = details.get(position);
        // isEdit true gives the normal background; false marks the row with the error background.
        holder.itemView.setBackgroundResource(d.isEdit() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        // 名称
        holder.txtGoodsName.setText(d.getGoodsName());
        // 备注判断
        if (TextUtils.isEmpty(d.getDetailRemark())) {
            holder.txtGoodsDesc.setVisibility(View.GONE);
        } else {
            holder.txtGoodsDesc.setVisibility(View.VISIBLE);
            holder.txtGoodsDesc.setText(d.getDetailRemark());
        }
        holder.txtUnit.setText(d.getStandardUnit());
        holder.txtPrice.setText(
                String.format("%s/%s", UserConfig.getRefPrice(d.getSendPrice()), d.getStandardUnit()));

        //Edit text
        Object tag = holder.editGoodsNum.getTag(R.id.purchase_edit_watcher);
        if (null != tag) {
            holder.editGoodsNum.removeTextChangedListener((GoodsNumTextWatcher) tag);
        }
        holder.editGoodsNum.setText(String.valueOf(d.getGoodsNum()));
        final GoodsNumTextWatcher watcher = new GoodsNumTextWatcher(d);
        holder.editGoodsNum.addTextChangedListener(watcher);
        holder.editGoodsNum.setTag(R.id.purchase_edit_watcher, watcher);

        // Runs after the remark block, so a non-empty goods description is the text shown, and an
        // empty one leaves the description view hidden even when a remark exists.
        if (!TextUtils.isEmpty(d.getGoodsDesc())) {
            holder.txtGoodsDesc.setText(d.getGoodsDesc());
            holder.txtGoodsDesc.setVisibility(View.VISIBLE);
        } else {
            holder.txtGoodsDesc.setVisibility(View.GONE);
        }
        // position is captured at bind time, so listeners get the index the row had when it was
        // last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != longClickListener) {
                    longClickListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });
        holder.editGoodsNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher is detached while the text is rewritten so the reformat does not
                // count as a user edit, recalculate amounts or notify the listener; it is
                // reattached below.
                holder.editGoodsNum.removeTextChangedListener(watcher);
                EditText editText = (EditText) v;
                // Zero shows an empty field while focused so typing starts clean, and "0" once
                // focus leaves; a non-zero value is formatted to two decimal places.
                editText.setText(CommonUitls.isZero(d.getGoodsNum())
                                         ? (hasFocus ? "" : "0")
                                         : CommonUitls.formatDecimal(d.getGoodsNum(), 2));
                editText.setSelection(editText.getText().toString().length());
                holder.editGoodsNum.addTextChangedListener(watcher);
            }
        });
    }

    public void setOnFocusChangedListener(OnFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    /**
     * Replaces the list reference and redraws every row; watchers created on the next bind write
     * into the new list's objects.
     */
    public void setDetails(List<AddVoucherDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindGoodsViewHolder((InHouseGoodsListViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        return createGoodsViewHolder(parent, i);
    }

    // Recomputes the out and send amounts from the goods count and unit prices
    private void calculateAmounts(AddVoucherDetail d) {
        // Going through String.valueOf keeps the double's short decimal form, so 0.1 stays exactly
        // 0.1 and does not take the long binary expansion that new BigDecimal(double) gives.
        BigDecimal goodsNum = new BigDecimal(String.valueOf(d.getGoodsNum()));
        // Example: goodsNum 2.5 and outPrice "-4" give 2.5 × 4 = 10.00000000 at scale 8; an empty
        // outPrice gives 0E-8, written out as 0.00000000.
        BigDecimal outAmount = goodsNum
                .multiply(!TextUtils.isEmpty(d.getOutPrice()) ? new BigDecimal(d.getOutPrice()).abs() : new BigDecimal(0))
                .setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        BigDecimal p = new BigDecimal(0);
        if (!TextUtils.isEmpty(d.getSendPrice())) {
            p = new BigDecimal(d.getSendPrice()).abs();
        }
        BigDecimal m = goodsNum.multiply(p).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        d.setOutAmount(outAmount.toPlainString());
        // The send price is written back as its absolute value in plain form, so an empty send
        // price becomes "0" and "-3" becomes "3".
        d.setSendPrice(p.toPlainString());
        d.setSendAmount(m.toPlainString());
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int pos);
    }

    /**
     * Each watcher is tied to a single detail object, and a new one is created on every bind.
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
            String in = s.toString();
            // Invalid text loses its last character, and that delete runs afterTextChanged again
            // with the shorter text; the return stops the invalid text from being parsed. When the
            // text is already empty the delete is skipped and it falls through.
            if (!CommonUitls.isValidNumber(in)) {
                if (s.length() - 1 >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showWarning(App.application, "请输入正确的数值");
                    return;
                }
            }

            // Empty text is stored as 0, so clearing the field zeroes both amounts.
            detail.setGoodsNum(TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString()));
            calculateAmounts(detail);
            // Fires after every accepted edit, once the amounts are updated.
            focusChangedListener.onDataChanged();
        }
    }

    public interface OnFocusChangedListener {

        void onDataChanged();
    }
}

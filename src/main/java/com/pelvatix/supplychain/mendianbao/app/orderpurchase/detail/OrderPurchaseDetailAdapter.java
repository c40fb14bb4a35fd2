/*
 * Shows each purchase line of a bill as a row with name, description, unit, allot name, price,
 * amount and an editable quantity box. setData hands in the presenter's list itself, together with
 * one editable flag for the whole bill, and every row is rebuilt from that list on
 * notifyDataSetChanged. Typing a quantity changes that PurchaseDetail in place through
 * GoodsUtils.applyPurchaseGoodsNum, redraws the row's amount and tells the change listener, so the
 * screen can recompute totals from the same list. Row taps go to the click listener with the line
 * and its position.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

/**
 * Lines of a purchase bill. Quantities can be typed while the bill is editable; they are written
 * straight into the presenter's lines. Lines marked not editable are the ones the server refused.
 */
class OrderPurchaseDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is not copied, so edits made in NumWatcher land in the caller's objects.
     */
    private List<PurchaseDetail> details;
    /**
     * Applies to every row; a line's own isEdit only changes the name colour here.
     */
    private boolean editable;
    private OnDetailChangeListener changeListener;
    private OnDetailClickListener clickListener;

    OrderPurchaseDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and the flag together and redraws all rows; pass the list again after the
     * presenter changes it.
     */
    void setData(List<PurchaseDetail> details, boolean editable) {
        this.details = details;
        this.editable = editable;
        notifyDataSetChanged();
    }

    void setOnDetailChangeListener(OnDetailChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    void setOnDetailClickListener(OnDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Null before the first setData, so the list shows empty instead of failing.
        return details == null ? 0 : details.size();
    }

    @Override
    public PurchaseDetail getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the Holder kept in the view tag, so views are looked up once
        // per inflated row.
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_purchase_detail, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final PurchaseDetail detail = getItem(position);
        holder.nameText.setText(detail.getGoodsName());
        // Lines with isEdit false get the red name.
        holder.nameText.setTextColor(detail.isEdit() ? Color.parseColor("#333333") : Color.parseColor("#FF5A5A"));
        holder.descText.setText(detail.getGoodsDesc());
        holder.unitText.setText(detail.getPurchaseUnit());
        holder.allotText.setText(detail.getAllotName());
        // When prices are hidden for the user, price and amount each show a single "*".
        holder.priceText.setText(UserConfig.isShowPrice()
                ? String.format("￥%s", CommonUitls.formatStripZeros(detail.getTaxPrice(), 2)) : "*");
        holder.amountText.setText(UserConfig.isShowPrice()
                ? String.format("￥%s", CommonUitls.formatStripZeros(detail.getTaxAmount(), 2)) : "*");

        // The watcher of the recycled row is removed before the text is set, so setText does not
        // write into the previous line.
        if (holder.watcher != null) {
            holder.numEdit.removeTextChangedListener(holder.watcher);
        }
        // The quantity is shown without trailing zeros and in plain notation, e.g. 2.50 as 2.5.
        holder.numEdit.setText(CommonUitls.formatStripZeros(detail.getGoodsNum(), 2).toPlainString());
        holder.numEdit.setEnabled(editable);
        // The new watcher is bound to this row's line and added only after setText, so filling in
        // the box neither reapplies the quantity nor fires onDetailChanged.
        holder.watcher = new NumWatcher(detail, holder.amountText);
        holder.numEdit.addTextChangedListener(holder.watcher);

        // Set again on every bind so the captured line and position belong to the current row, not
        // the one this view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDetailClick(detail, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the line and amount view of the row it was bound to, until the row is rebound and the
     * watcher removed.
     */
    private class NumWatcher implements TextWatcher {
        private PurchaseDetail detail;
        private TextView amountText;

        NumWatcher(PurchaseDetail detail, TextView amountText) {
            this.detail = detail;
            this.amountText = amountText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A text that is not a valid number loses its last character; changing s fires
            // afterTextChanged again, so trimming repeats until the text is valid or empty.
            if (!CommonUitls.isValidNumber(s.toString()) && s.length() > 0) {
                s.delete(s.length() - 1, s.length());
                return;
            }
            // An empty box counts as quantity 0.
            double num = s.length() == 0 ? 0 : Double.valueOf(s.toString());
            // Quantity, converted quantity and amount are kept in step as on the purchase screen.
            GoodsUtils.applyPurchaseGoodsNum(detail, num);
            amountText.setText(UserConfig.isShowPrice()
                    ? String.format("￥%s", CommonUitls.formatStripZeros(detail.getTaxAmount(), 2)) : "*");
            // Fires on every accepted keystroke, not only when editing ends.
            if (changeListener != null) {
                changeListener.onDetailChanged();
            }
        }
    }

    private static class Holder {
        TextView nameText;
        TextView descText;
        TextView unitText;
        TextView allotText;
        TextView priceText;
        TextView amountText;
        EditText numEdit;
        /**
         * The watcher now attached to numEdit, kept so the next bind can remove it first.
         */
        TextWatcher watcher;

        Holder(View itemView) {
            nameText = itemView.findViewById(R.id.txt_goods_name);
            descText = itemView.findViewById(R.id.txt_goods_desc);
            unitText = itemView.findViewById(R.id.txt_goods_unit);
            allotText = itemView.findViewById(R.id.txt_allot_name);
            priceText = itemView.findViewById(R.id.txt_goods_price);
            amountText = itemView.findViewById(R.id.txt_goods_amount);
            numEdit = itemView.findViewById(R.id.edt_goods_num);
        }
    }

    interface OnDetailChangeListener {
        void onDetailChanged();
    }

    interface OnDetailClickListener {
        void onDetailClick(PurchaseDetail detail, int position);
    }
}

/*
 * Shows the goods lines of a purchase bill in a RecyclerView, one row with an editable quantity
 * for each PurchaseDetail, and works directly on the list it is given. bindHolder picks which
 * quantity, unit and price to show from billType, the detail's purchase unit and its bill status.
 * It then attaches a GoodsNumTextWatcher tied to that detail and the optional
 * OnDataChangeListener. Clicks and long clicks go to the PurchaseContract listeners, and
 * setEditable controls whether the quantity field accepts input.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class PurchaseAddDetailAdapter extends RecyclerView.Adapter {
    private List<PurchaseDetail> details;
    private LayoutInflater inflater;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it null.
     */
    private OnDataChangeListener dataChangeListener;
    private PurchaseContract.OnItemClickListener itemClickListener;
    private PurchaseContract.OnItemLongClickListener itemLongClickListener;
    /**
     * Read in bindHolder, so a change made through setEditable applies to rows bound afterwards.
     */
    private boolean editable = true;
    /**
     * Compared with "1" and tested for emptiness in bindHolder to choose which quantity and price
     * a row shows.
     */
    private String billType;

    public PurchaseAddDetailAdapter(Context context, List<PurchaseDetail> details, String billType) {
        this.details = details;
        this.billType = billType;
        inflater = LayoutInflater.from(context);
    }

    public PurchaseAddDetailAdapter(Context context, List<PurchaseDetail> details, String billType, OnDataChangeListener listener) {
        this.details = details;
        this.billType = billType;
        inflater = LayoutInflater.from(context);
        dataChangeListener = listener;
    }

    /**
     * Returns null for any position outside 0..size-1, for example -1 or size, instead of
     * throwing.
     */
    public PurchaseDetail getItem(int pos) {
        if (pos < 0 || pos > details.size() - 1) {
            return null;
        } else {
            return details.get(pos);
        }
    }

    public PurchaseAddDetailAdapter.PurchaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bill_goods_add, parent, false);
        return new PurchaseAddDetailAdapter.PurchaseViewHolder(view);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes the caller makes show on the next
     * rebind.
     */
    public List<PurchaseDetail> getDetails() {
        return details;
    }

    public void bindHolder(PurchaseAddDetailAdapter.PurchaseViewHolder holder, final int position) {
        final PurchaseDetail detail = details.get(position);
        // Rows whose detail reports isEdit as false get the error background.
        holder.itemView.setBackgroundResource(detail.isEdit() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);

        // The previous watcher is kept as a tag on the EditText. Removing it before setText stops
        // a recycled row from writing the new text into the detail it showed before.
        Object o = holder.numberEdit.getTag(R.id.purchase_edit_watcher);
        if (o != null) {
            holder.numberEdit.removeTextChangedListener((TextWatcher) o);
        }
        // Without a purchase unit, the row shows the standard unit and the delivery price, with
        // the inspection quantity when billType is "1" and the delivery quantity otherwise.
        if (TextUtils.isEmpty(detail.getPurchaseUnit())) {
            if (TextUtils.equals("1", billType)) {
                holder.numberEdit.setText(CommonUitls.roundDouble(detail.getInspectionNum(), 2));
                holder.unitView.setText(String.format("%s", detail.getStandardUnit()));
                holder.priceView.setText(UserConfig.getRefPrice(String.valueOf(detail.getDeliveryPrice())));
            } else {
                holder.numberEdit.setText(CommonUitls.roundDouble(detail.getDeliveryNum(), 2));
                holder.unitView.setText(String.format("%s", detail.getStandardUnit()));
                holder.priceView.setText(UserConfig.getRefPrice(String.valueOf(detail.getDeliveryPrice())));
            }
        } else {
            // With a purchase unit, a non-empty billType together with bill status "10" shows the
            // inspection quantity and price. Otherwise the row shows the goods quantity, the tax
            // price, and the order or purchase unit as chosen by isPurchaseShowOrder.
            if (!TextUtils.isEmpty(billType) && TextUtils.equals("10", detail.getBillStatus())) {
                holder.numberEdit.setText(CommonUitls.roundDouble(detail.getInspectionNum(), 2));
                holder.unitView.setText(String.format("%s", detail.getStandardUnit()));
                holder.priceView.setText(UserConfig.getRefPrice(String.valueOf(detail.getInspectionPrice())));
            } else {
                holder.numberEdit.setText(String.valueOf(detail.getGoodsNum()));
                holder.unitView.setText(
                        String.format("%s", UserConfig.isPurchaseShowOrder() ? detail.getOrderUnit() : detail.getPurchaseUnit())
                );
                holder.priceView.setText(UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice())));
            }
        }
        holder.unitSuffixView.setText("/" + detail.getStandardUnit());
        // The new watcher is attached after the text is set, so filling the field above triggers
        // no change callback.
        GoodsNumTextWatcher watcher = new GoodsNumTextWatcher(detail, dataChangeListener);
        holder.numberEdit.addTextChangedListener(watcher);
        holder.numberEdit.setTag(R.id.purchase_edit_watcher, watcher);
        holder.goodsNameView.setText(detail.getGoodsName());
        holder.allotNameView.setText(detail.getAllotName());
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            holder.remarkView.setVisibility(View.GONE);
        } else {
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText("（" + detail.getGoodsDesc() + "）");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, detail);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    // position is the value captured at bind time. removeItem and setDetails call
                    // notifyDataSetChanged, so rows are rebound with current positions.
                    itemLongClickListener.onItemLongClick(v, detail, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // All three flags follow editable, so a read-only row can neither be typed into nor take
        // focus.
        holder.numberEdit.setEnabled(editable);
        holder.numberEdit.setFocusable(editable);
        holder.numberEdit.setFocusableInTouchMode(editable);
    }


    public void setOnItemClickListener(PurchaseContract.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(PurchaseContract.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setDetails(List<PurchaseDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public static class PurchaseViewHolder extends RecyclerView.ViewHolder {
        TextView goodsNameView;
        TextView remarkView;
        TextView priceView;
        TextView unitSuffixView;
        TextView unitView;
        EditText numberEdit;
        TextView allotNameView;

        PurchaseViewHolder(View view) {
            super(view);
            goodsNameView = view.findViewById(R.id.txt_goods_name);
            remarkView = view.findViewById(R.id.txt_goods_remark);
            priceView = view.findViewById(R.id.txt_goods_price);
            unitSuffixView = view.findViewById(R.id.txt_goods_price_unit);
            unitView = view.findViewById(R.id.txt_goods_unit);
            numberEdit = view.findViewById(R.id.edt_goods_number);
            allotNameView = view.findViewById(R.id.txt_allot_name);
        }
    }

    /**
     * Removes by index from the shared list and rebinds every row.
     */
    public void removeItem(int index) {
        details.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return details == null ? 0 : details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PurchaseAddDetailAdapter.PurchaseViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Callback handed to each GoodsNumTextWatcher created in bindHolder.
     */
    public interface OnDataChangeListener {
        void change();
    }
}

/*
 * Renders each line of a distribution-centre purchase bill with its name, description, allot name,
 * price, unit and an editable quantity. The list is held by reference, not copied, so removeItem
 * changes the caller's list, and each row's quantity watcher is given the caller's detail object.
 * Every bind attaches a new GoodsNumTextWatcher for that row's detail and uses a view tag to
 * remove the previous one. Clicks and long clicks go to the optional listeners along with the
 * bound detail.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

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
import com.pelvatix.supplychain.mendianbao.app.purchase.GoodsNumTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of a distribution-centre purchase bill, each with its quantity field.
 */
public class PurDcAdapter extends RecyclerView.Adapter<PurDcAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Never null: a null argument is replaced by a new empty list.
     */
    private List<PurchaseDetail> items;
    private PurDcContract.OnItemClickListener itemClickListener;
    private PurDcContract.OnItemLongClickListener itemLongClickListener;

    public PurDcAdapter(Context context, List<PurchaseDetail> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setOnItemClickListener(PurDcContract.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(PurDcContract.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * Keeps the given list; removeItem changes that same list.
     */
    public void setItems(List<PurchaseDetail> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public PurchaseDetail getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        // Removes the item from the list the caller passed in; every row is then rebound, which
        // also reattaches all quantity watchers.
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bill_goods_add, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PurchaseDetail detail = items.get(position);
        // Lines whose isEdit flag is false get the error background.
        holder.itemView.setBackgroundResource(detail.isEdit() ? R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        holder.goodsNameView.setText(detail.getGoodsName());
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            holder.remarkView.setVisibility(View.GONE);
        } else {
            holder.remarkView.setVisibility(View.VISIBLE);
            // The description is wrapped in full-width parentheses; a null or empty description
            // hides the view, so no empty brackets appear.
            holder.remarkView.setText("（" + detail.getGoodsDesc() + "）");
        }
        holder.allotNameView.setText(detail.getAllotName());
        holder.priceView.setText(UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice())));
        // The price suffix always uses the standard unit, while the unit label follows the user
        // setting.
        holder.unitSuffixView.setText("/" + detail.getStandardUnit());
        holder.unitView.setText(UserConfig.isPurchaseShowOrder() ? detail.getOrderUnit() : detail.getPurchaseUnit());

        // The watcher of a recycled row is removed before setText, so the text is not written
        // into the detail the row showed before.
        Object old = holder.numberEdit.getTag(R.id.purchase_edit_watcher);
        if (old != null) {
            holder.numberEdit.removeTextChangedListener((TextWatcher) old);
        }
        holder.numberEdit.setText(String.valueOf(detail.getGoodsNum()));
        GoodsNumTextWatcher watcher = new GoodsNumTextWatcher(detail);
        holder.numberEdit.addTextChangedListener(watcher);
        // Stored on the field so that the next bind of this recycled row can find and remove this
        // watcher.
        holder.numberEdit.setTag(R.id.purchase_edit_watcher, watcher);

        // The lambda captures this bind's detail, so a recycled row reports the line it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, detail);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                // The position is read when the long press happens, not at bind time, so it
                // reflects removals made since the bind.
                itemLongClickListener.onItemLongClick(v, detail, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so the click listener does not fire as well.
            return true;
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView goodsNameView;
        final TextView remarkView;
        final TextView allotNameView;
        final TextView priceView;
        final TextView unitSuffixView;
        final TextView unitView;
        final EditText numberEdit;

        ViewHolder(View view) {
            super(view);
            goodsNameView = view.findViewById(R.id.txt_goods_name);
            remarkView = view.findViewById(R.id.txt_goods_remark);
            allotNameView = view.findViewById(R.id.txt_allot_name);
            priceView = view.findViewById(R.id.txt_goods_price);
            unitSuffixView = view.findViewById(R.id.txt_goods_price_unit);
            unitView = view.findViewById(R.id.txt_goods_unit);
            numberEdit = view.findViewById(R.id.edt_goods_number);
        }
    }
}

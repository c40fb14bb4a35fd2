/*
 * Binds inventory lines into editable RecyclerView rows: goods name, unit, optional spec, and an
 * EditText for the counted quantity. Typing writes the shown quantity into the line and also
 * converts it into the stock quantity using the line's unit ratio. The adapter's list is therefore
 * updated in place as the user types. The line marked as selected gets a distinct background and
 * requests focus.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class VoiceInvListAdapter extends RecyclerView.Adapter {

    private ArrayList<InventoryDetail> details;
    private LayoutInflater inflater;
    /**
     * Controls whether the quantity fields accept input; it starts as true.
     */
    private boolean editable = true;

    VoiceInvListAdapter(Activity context, ArrayList<InventoryDetail> details) {
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ListViewViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ListViewViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ListViewViewHolder(inflater.inflate(R.layout.item_inventory_demo, parent, false));
    }

    public InventoryDetail getDetail(int position) {
        // Returns null for any position outside the list instead of throwing.
        return (position >= 0 && position <= details.size()-1) ? details.get(position) : null;
    }

    public void bindHolder(ListViewViewHolder holder, int position) {
        final InventoryDetail detail = getDetail(position);

        //背景颜色
        holder.groupLayout.setBackgroundColor(detail.isSelect() ? 0xfff5f5f5 : Color.WHITE);
        // Hides the divider under the last row only; with 5 items, that is the row at position 4.
        holder.divider.setVisibility(this.getItemCount() == position + 1 ? View.GONE : View.VISIBLE);

        holder.nameView.setText(detail.getGoodsName());
        holder.unitView.setText(detail.getShowInventoryUnit());
        if (!TextUtils.isEmpty(detail.getInventoryNorm())) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(String.format("（%s）",detail.getInventoryNorm()));
        } else {
            holder.descView.setVisibility(View.GONE);
        }
        // Holders are reused, so the watcher attached for the previous line is removed first.
        // Otherwise setting this row's text, or later typing, would also write into the old line.
        TextWatcher watcher = (TextWatcher) holder.numberEdit.getTag(R.id.purchase_edit_watcher);
        if (watcher != null) {
            holder.numberEdit.removeTextChangedListener(watcher);
        }
        holder.numberEdit.setEnabled(editable);
        holder.numberEdit.setFocusable(editable);
        holder.numberEdit.setFocusableInTouchMode(editable);
        // The text is set before the new watcher is attached, so binding does not itself rewrite
        // the line's quantities.
        holder.numberEdit.setText(CommonUitls.formatNumber(Double.valueOf(detail.getShowInventoryNum()), 2));
        // The plain tag holds the bound line, while the watcher lives under its own key so that
        // both are kept.
        holder.numberEdit.setTag(detail);

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-numeric entry loses its last character and the user is warned. Deleting
                // from the Editable fires this method again with the shorter text, which is then
                // parsed normally.
                if (!CommonUitls.isNumeric(s.toString())) {
                    if (s.length()-1 >= 0) {
                        s.delete(s.length()-1, s.length());
                        ToastUtils.showReusedToast(App.application,"请输入正确的数值");
                        return;
                    }
                }
                // An emptied field counts as zero.
                Double value = TextUtils.isEmpty(s) ? 0.0D : Double.valueOf(s.toString());
                detail.setShowInventoryNum(value);

                // A zero quantity or a zero ratio skips conversion, which also avoids dividing by
                // zero. Otherwise the shop's inventory unit setting picks the direction: an entry
                // of 3 with a ratio of 2 stores 1.5 when the setting is "4" and 6 otherwise,
                // rounded half-up to 8 decimals.
                if (value.doubleValue() != 0.0 && detail.getUnitper() != 0.0) {
                    double dv = "4".equals(UserConfig.getShop().getInventoryUnit())  ?
                            value / detail.getUnitper() : value * detail.getUnitper();
                    detail.setInventoryNum(BigDecimal.valueOf(dv).setScale(8, RoundingMode.HALF_UP).doubleValue());
                } else {
                    detail.setInventoryNum(value);
                }
            }
        };
        holder.numberEdit.setTag(R.id.purchase_edit_watcher, watcher);
        holder.numberEdit.addTextChangedListener(watcher);

        // The selected line's field takes focus so its count can be typed straight away.
        if (detail.isSelect()) {
            holder.numberEdit.requestFocus();
        }
    }


    /**
     * Looks up the row's views once per inflated item, so binding does no view lookups.
     */
    class ListViewViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView unitView;

        TextView descView;

        EditText numberEdit;

        View divider;

        //最外层布局
        LinearLayout groupLayout;

        ListViewViewHolder(final View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.txt_goods_name);
            this.unitView = (TextView) itemView.findViewById(R.id.txt_goods_unit);
            this.descView = (TextView) itemView.findViewById(R.id.txt_goods_desc);
            this.numberEdit = (EditText) itemView.findViewById(R.id.edt_edit);
            this.divider = itemView.findViewById(R.id.view_divider);
            this.groupLayout = (LinearLayout) itemView.findViewById(R.id.llayout_group);
        }
    }
}

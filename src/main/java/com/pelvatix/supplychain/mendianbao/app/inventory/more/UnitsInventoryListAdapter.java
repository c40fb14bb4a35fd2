/*
 * Shows one row per stock-count line item and lets the user type counted quantities in up to five
 * unit fields, writing each value straight back into the shared InventoryDetail objects. bindItem
 * fills a recycled row from its item and attaches one GoodsNumTextWatcher per visible field. On
 * every edit the watcher stores the parsed number and calls recalculate, which rebuilds the
 * base-unit total, the gain/loss and the amounts. The editable flag decides whether rows accept
 * input and, when set, also shows or hides a search button on the hosting activity.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.more;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;

/**
 * Items are held by reference, so the list returned by getItems reflects every edit made through
 * the rows.
 */
public class UnitsInventoryListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Read only in bindItem, so a change reaches rows when they are next bound.
     */
    private boolean editable = false;
    private OnItemClickListener listener;
    private ArrayList<InventoryDetail> items;

    UnitsInventoryListAdapter(Activity activity, ArrayList<InventoryDetail> items) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Converts every entered unit to the base unit and derives the totals. For example,
     * standardNum 2 and purchaseNum 3 with purchaseUnitper 12 give 38. With accountNum 40 and
     * stockAveragePrice 5, that makes winLostNum -2, winLostAmount -10 and both amounts 190. The
     * auxiliary number is not part of the sum.
     */
    private void recalculate(InventoryDetail detail) {
        double inputInventoryNum = detail.getStandardNum() + detail.getCostNum() * detail.getCostUnitper() + detail.getOrderNum() * detail.getOrderUnitper() + detail.getPurchaseNum() * detail.getPurchaseUnitper();

        // Both the shown and the stored inventory number get the same total, and the later steps
        // read getInventoryNum, so this must run first.
        detail.setShowInventoryNum(inputInventoryNum);
        detail.setInventoryNum(inputInventoryNum);
        detail.setWinLostNum(detail.getInventoryNum() - detail.getAccountNum());
        detail.setWinLostAmount(detail.getWinLostNum() * detail.getStockAveragePrice());
        detail.setDisplayAmount(detail.getInventoryNum() * detail.getStockAveragePrice());
        detail.setInventoryAmount(detail.getInventoryNum() * detail.getStockAveragePrice());

    }

    /**
     * Bound to one item and one field; fieldType maps 1 to standard, 2 to purchase, 3 to order, 4
     * to cost and 5 to auxiliary.
     */
    class GoodsNumTextWatcher implements TextWatcher {
        private InventoryDetail detail;
        private int fieldType = 1;

        GoodsNumTextWatcher(InventoryDetail detail, int type) {
            this.detail = detail;
            fieldType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-numeric, non-empty entry loses its last character and nothing is stored on
            // this pass. The delete edits the Editable, which fires this watcher again, so
            // characters keep being removed until the text parses or is empty.
            if (!CommonUitls.isNumeric(s.toString()) && s.length() - 1 >= 0) {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                return;
            }
            // An empty field counts as 0, so clearing a field removes its share from the total.
            Double num = TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString());
            if (fieldType == 1) {
                detail.setStandardNum(num);
            } else if (fieldType == 2) {
                detail.setPurchaseNum(num);
            } else if (fieldType == 3) {
                detail.setOrderNum(num);
            } else if (fieldType == 4) {
                // The cost value is still stored when its conversion rate is 0, but it then adds
                // nothing in recalculate, so the toast is the only sign of this.
                if (detail.getCostUnitper() == 0) {
                    ToastUtils.showShortToast(activity, detail.getGoodsName() + " 成本单位转换率为0");
                }
                detail.setCostNum(num);
            } else if (fieldType == 5) {
                detail.setInventoryAuxiliaryNum(num);
            }

            // Runs for every field type, so the totals follow each keystroke.
            recalculate(detail);
        }
    }

    public ListViewViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        return new ListViewViewHolder(inflater.inflate(R.layout.item_units_inventory, viewGroup, false));
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing.
     */
    public InventoryDetail getItem(int i) {
        if (i >= 0 && i <= items.size() - 1) {
            return items.get(i);
        } else {
            return null;
        }
    }

    /**
     * Called for fresh and for recycled holders alike, so each field's old watcher is removed
     * before setText. Otherwise setting this row's value would fire the watcher of the item shown
     * before and overwrite that item.
     */
    public void bindItem(final ListViewViewHolder viewHolder, final int position) {
        final InventoryDetail detail = getItem(position);

        // A row is drawn selected when its item is selected or when it is disabled.
        viewHolder.itemView.setSelected(detail.isSelect() || !detail.isEnable());

        // Hides the divider under the last row only.
        viewHolder.dividerView.setVisibility(getItemCount() == position + 1 ? View.GONE : View.VISIBLE);
        viewHolder.nameText.setText(detail.getGoodsName());
        if (!TextUtils.isEmpty(detail.getInventoryNorm())) {
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.descText.setText(String.format("（%s）", detail.getInventoryNorm()));
        } else {
            viewHolder.descText.setVisibility(View.GONE);
        }

        // counts the visible unit fields so the hints are numbered in order
        int chooseIndex = 0;

        // 设置盘点总数
        int chooseType = 1;
        // Each EditText keeps its current watcher in a tag keyed by its own view id, which is how
        // the removal finds it on the next bind.
        TextWatcher textWatcher = (TextWatcher) viewHolder.inventoryNumEdit.getTag(R.id.edt_inventory_num);
        if (textWatcher != null) {
            viewHolder.inventoryNumEdit.removeTextChangedListener(textWatcher);
        }
        viewHolder.inventoryNumEdit.setEnabled(editable);
        // Only the main field also toggles focusability; the other fields change just their
        // enabled state.
        viewHolder.inventoryNumEdit.setFocusable(editable);
        viewHolder.inventoryNumEdit.setFocusableInTouchMode(editable);
        viewHolder.inventoryNumEdit.setHint("规格一");
        viewHolder.inventoryNumEdit.setText(CommonUitls.formatNumber(detail.getStandardNum(), 2));
        viewHolder.inventoryUnitText.setText(detail.getInventoryUnit());
        // Binding also writes the inventory unit into the item as its show and standard unit.
        detail.setShowInventoryUnit(detail.getInventoryUnit());
        detail.setStandardUnit(detail.getInventoryUnit());
        GoodsNumTextWatcher textWatcher1 = new GoodsNumTextWatcher(detail, chooseType);
        viewHolder.inventoryNumEdit.addTextChangedListener(textWatcher1);
        viewHolder.inventoryNumEdit.setTag(R.id.edt_inventory_num, textWatcher1);

        // The main field always takes the first slot, so the next visible unit field is numbered
        // second.
        chooseIndex++;

        // The auxiliary field does not advance chooseIndex, so it never shifts the numbering of
        // the fields after it.
        if (TextUtils.isEmpty(detail.getAssistUnit())) {
            viewHolder.assistLayout.setVisibility(View.GONE);
        } else {
            TextWatcher textWatcher5 = (TextWatcher) viewHolder.assistNumEdit.getTag(R.id.edt_assist_num);
            if (textWatcher5 != null) {
                viewHolder.assistNumEdit.removeTextChangedListener(textWatcher5);
            }
            viewHolder.assistNumEdit.setEnabled(editable);
            viewHolder.assistNumEdit.setText(CommonUitls.formatNumber(detail.getInventoryAuxiliaryNum(), 2));
            viewHolder.assistUnitText.setText(detail.getAssistUnit());
            viewHolder.assistLayout.setVisibility(View.VISIBLE);
            GoodsNumTextWatcher textWatcher2 = new GoodsNumTextWatcher(detail, 5);
            viewHolder.assistNumEdit.addTextChangedListener(textWatcher2);
            viewHolder.assistNumEdit.setTag(R.id.edt_assist_num, textWatcher2);
        }


        if (TextUtils.isEmpty(detail.getPurchaseUnit())) {
            viewHolder.purchaseLayout.setVisibility(View.GONE);
        } else {
            viewHolder.purchaseUnitText.setText(detail.getPurchaseUnit());
            viewHolder.purchaseLayout.setVisibility(View.VISIBLE);
            TextWatcher textWatcher2 = (TextWatcher) viewHolder.purchaseNumEdit.getTag(R.id.edt_purchase_num);
            if (textWatcher2 != null) {
                viewHolder.purchaseNumEdit.removeTextChangedListener(textWatcher2);
            }
            viewHolder.purchaseNumEdit.setEnabled(editable);
            // The purchase field, when shown, always directly follows the main field, so its hint
            // is fixed as the second one.
            viewHolder.purchaseNumEdit.setHint("规格二");
            viewHolder.purchaseNumEdit.setText(CommonUitls.formatNumber(detail.getPurchaseNum(), 2));
            GoodsNumTextWatcher textWatcher3 = new GoodsNumTextWatcher(detail, 2);
            viewHolder.purchaseNumEdit.addTextChangedListener(textWatcher3);
            viewHolder.purchaseNumEdit.setTag(R.id.edt_purchase_num, textWatcher3);
            chooseIndex++;
        }

        if (TextUtils.isEmpty(detail.getOrderUnit())) {
            viewHolder.orderLayout.setVisibility(View.GONE);
        } else {
            viewHolder.orderUnitText.setText(detail.getOrderUnit());
            viewHolder.orderLayout.setVisibility(View.VISIBLE);
            TextWatcher textWatcher3 = (TextWatcher) viewHolder.orderNumEdit.getTag(R.id.edt_order_num);
            if (textWatcher3 != null) {
                viewHolder.orderNumEdit.removeTextChangedListener(textWatcher3);
            }
            viewHolder.orderNumEdit.setEnabled(editable);
            chooseIndex++;
            // Numbered second when the purchase field is hidden and third when it is shown.
            viewHolder.orderNumEdit.setHint(chooseIndex == 2 ? "规格二" : "规格三");
            viewHolder.orderNumEdit.setText(CommonUitls.formatNumber(detail.getOrderNum(), 2));
            GoodsNumTextWatcher textWatcher4 = new GoodsNumTextWatcher(detail, 3);
            viewHolder.orderNumEdit.addTextChangedListener(textWatcher4);
            viewHolder.orderNumEdit.setTag(R.id.edt_order_num, textWatcher4);
        }

        if (TextUtils.isEmpty(detail.getCostUnit())) {
            viewHolder.costLayout.setVisibility(View.GONE);
        } else {
            viewHolder.costUnitText.setText(detail.getCostUnit());
            viewHolder.costLayout.setVisibility(View.VISIBLE);
            TextWatcher textWatcher4 = (TextWatcher) viewHolder.costNumEdit.getTag(R.id.edt_cost_num);
            if (textWatcher4 != null) {
                viewHolder.costNumEdit.removeTextChangedListener(textWatcher4);
            }
            viewHolder.costNumEdit.setEnabled(editable);
            chooseIndex++;
            // The hint follows the count of visible fields above it. For example, with only the
            // cost unit set, chooseIndex reaches 2 and the second hint is used.
            viewHolder.costNumEdit.setHint(chooseIndex == 2 ? "规格二" : chooseIndex == 3 ? "规格三" : "规格四");
            viewHolder.costNumEdit.setText(CommonUitls.formatNumber(detail.getCostNum(), 2));
            GoodsNumTextWatcher textWatcher5 = new GoodsNumTextWatcher(detail, 4);
            viewHolder.costNumEdit.addTextChangedListener(textWatcher5);
            viewHolder.costNumEdit.setTag(R.id.edt_cost_num, textWatcher5);
        }
        // The listener receives the position captured at bind time, not one looked up at click
        // time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(detail, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row, which also rebinds all watchers.
     */
    public void setItems(ArrayList<InventoryDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh rows; rows already on screen keep their enabled state until they are
     * rebound. The search button is toggled only when the host is a UnitsInventoryActivity.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable && activity instanceof UnitsInventoryActivity) {
            ((UnitsInventoryActivity) activity).showSearchButton();
        } else if (activity instanceof UnitsInventoryActivity) {
            ((UnitsInventoryActivity) activity).hideSearchButton();
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public ArrayList<InventoryDetail> getItems() {
        return items;
    }

    /**
     * Caches the row's views once at inflation so that binding avoids repeated lookups.
     */
    class ListViewViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView descText;
        View dividerView;

        RelativeLayout assistLayout;
        EditText assistNumEdit;
        TextView assistUnitText;

        RelativeLayout inventoryLayout;
        EditText inventoryNumEdit;
        TextView inventoryUnitText;

        RelativeLayout purchaseLayout;
        EditText purchaseNumEdit;
        TextView purchaseUnitText;

        RelativeLayout orderLayout;
        EditText orderNumEdit;
        TextView orderUnitText;

        RelativeLayout costLayout;
        EditText costNumEdit;
        TextView costUnitText;

        ListViewViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_goods_name);
            descText = itemView.findViewById(R.id.txt_goods_desc);
            dividerView = itemView.findViewById(R.id.view_divider);

            assistLayout = itemView.findViewById(R.id.assist_layout);
            assistNumEdit = itemView.findViewById(R.id.edt_assist_num);
            assistUnitText = itemView.findViewById(R.id.txt_assist_unit);

            inventoryLayout = itemView.findViewById(R.id.inventory_layout);
            inventoryNumEdit = itemView.findViewById(R.id.edt_inventory_num);
            inventoryUnitText = itemView.findViewById(R.id.txt_inventory_unit);

            purchaseLayout = itemView.findViewById(R.id.purchase_layout);
            purchaseNumEdit = itemView.findViewById(R.id.edt_purchase_num);
            purchaseUnitText = itemView.findViewById(R.id.txt_purchase_unit);

            orderLayout = itemView.findViewById(R.id.order_layout);
            orderNumEdit = itemView.findViewById(R.id.edt_order_num);
            orderUnitText = itemView.findViewById(R.id.txt_order_unit);

            costLayout = itemView.findViewById(R.id.cost_layout);
            costNumEdit = itemView.findViewById(R.id.edt_cost_num);
            costUnitText = itemView.findViewById(R.id.txt_cost_unit);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the same layout.
        return inflateViewHolder(viewGroup, i);
    }

    /**
     * Receives the clicked item together with its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(InventoryDetail detail, int position);
    }
}

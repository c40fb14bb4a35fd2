/*
 * Binds bill line items to list rows and lets the user edit each item's quantity in place. Every
 * bind swaps in a fresh text watcher tied to that row's item, which writes the typed quantity and
 * the derived transfer quantity back to the item. The editable flag controls the quantity box,
 * price visibility and long-click; item clicks and long clicks go to listeners the owner sets.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddBillAdapter extends CommonAdapter<BillDetail> {

    private boolean editable = true;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public AddBillAdapter(Context context, int layoutId, List<BillDetail> datas) {
        // A null list is replaced with an empty one, so the adapter starts with a list it can
        // clear and add to.
        super(context, layoutId, datas == null ? new ArrayList<BillDetail>() : datas);
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    protected void bindItem(ViewHolder holder, final BillDetail billDetail, final int position) {

        TextView regionTxt = (TextView) holder.getView(R.id.txt_audit_level);
        TextView remarkTxt = (TextView) holder.getView(R.id.txt_item_goods_remark);
        TextView priceTxt = (TextView) holder.getView(R.id.txt_item_goods_price);
        EditText numberEdit = (EditText) holder.getView(R.id.txt_item_goods_number);

        // The item's edit flag picks the row background: one drawable when true, another when
        // false.
        holder.itemView.setBackgroundResource(billDetail.isEdit() ? R.drawable.bg_item_add
                : R.drawable.bg_item_add_error);

        // Rows are recycled, so the watcher left from the previous item is removed first;
        // otherwise typing here, or the setText below, would write into that other item.
        Object tag = numberEdit.getTag(R.id.purchase_edit_watcher);
        if (tag != null) {
            numberEdit.removeTextChangedListener((TextWatcher) tag);
        }
        numberEdit.setEnabled(editable);
        numberEdit.setFocusable(editable);
        numberEdit.setFocusableInTouchMode(editable);
        GoodsNumTextWatcher goodsNumTextWatcher = new GoodsNumTextWatcher(billDetail);
        // The text is set before the new watcher is added, so filling the box does not feed back
        // into the item's quantity.
        numberEdit.setText(CommonUitls.formatNumber(billDetail.getGoodsNum(), 8));
        numberEdit.addTextChangedListener(goodsNumTextWatcher);
        numberEdit.setTag(R.id.purchase_edit_watcher, goodsNumTextWatcher);

        holder.setText(R.id.txt_item_goods_name, billDetail.getGoodsName());
        // Layouts that include the audit-level view show review status, labelling the row complete
        // when the bill status is one of the six listed codes. Layouts without it hide the price
        // while the adapter is editable.
        if (regionTxt != null) {
            String[] values = new String[]{"2", "3", "4", "5", "12", "13"};
            List<String> strings = Arrays.asList(values);
            boolean isComplete = strings.contains(billDetail.getBillStatus());
            String text = isComplete ? "审核完成" : "审核：" + billDetail.getAuditLevel();
            regionTxt.setText(text);
        } else {
            priceTxt.setVisibility(editable ? View.GONE : View.VISIBLE);
        }

        holder.setText(R.id.txt_item_goods_unit, String.format("%s", billDetail.getOrderUnit()));
        priceTxt.setText(UserConfig.getRefPrice(String.valueOf(billDetail.getTaxPrice()))
                + "/" + billDetail.getStandardUnit());
        if (TextUtils.isEmpty(billDetail.getGoodsDesc())) {
            remarkTxt.setVisibility(View.GONE);
        } else {
            remarkTxt.setVisibility(View.VISIBLE);
            remarkTxt.setText(billDetail.getGoodsDesc());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, billDetail);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long clicks are always consumed, but they reach the listener only while the
                // adapter is editable.
                if (itemLongClickListener != null && editable) {
                    itemLongClickListener.onItemLongClick(v, billDetail, position);
                }
                return true;
            }
        });
    }

    public void replaceData(List<BillDetail> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        // No refresh is triggered here; rows pick up the new flag the next time they are bound.
        this.editable = editable;
    }

    @Override
    protected void convert(ViewHolder holder, BillDetail setMealResp, int position) {
        bindItem(holder, setMealResp, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class GoodsNumTextWatcher implements TextWatcher {

        private BillDetail billDetail;

        GoodsNumTextWatcher(BillDetail billDetail) {
            this.billDetail = billDetail;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Invalid non-empty input loses its last character. The delete fires this method
            // again, so trimming repeats until the text is valid or empty. Example: typing a
            // letter after 12 cuts the text back to 12 and shows a toast.
            if (!CommonUitls.isValidAmount(editable.toString())
                    && editable.length() - 1 >= 0) {
                editable.delete(editable.length() - 1, editable.length());

                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            } else {
                // Valid text is stored as the quantity, with an empty box counting as 0.
                billDetail.setGoodsNum(TextUtils.isEmpty(editable) ? 0D : Double.valueOf(editable.toString()));
                billDetail.setTransNum(calcTransNum(billDetail));
            }
        }

        private double calcTransNum(BillDetail detail) {
            // The transfer quantity is the quantity times the item's unit ratio, kept to 8 decimal
            // places; 3 units at a ratio of 0.5 give 1.5.
            return CommonUitls.multiplyWithScale(detail.getGoodsNum(), detail.getUnitper(), 8).doubleValue();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BillDetail billDetail);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, BillDetail billDetail, int position);
    }
}

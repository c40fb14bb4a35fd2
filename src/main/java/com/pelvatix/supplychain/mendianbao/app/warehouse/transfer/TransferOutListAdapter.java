/*
 * Shows the goods lines of a voucher in a RecyclerView and lets the user type a quantity for each
 * row. Each bind gives the row's quantity field a fresh text watcher tied to that row's detail, so
 * typing updates the quantity, recomputes that detail's out and send amounts, and then notifies
 * the focus-changed listener. A focus change rewrites the field's text with the watcher detached,
 * so reformatting does not trigger a recalculation. The focus-changed listener must be set before
 * the user edits a quantity, because the watcher calls it without checking for null.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.transfer;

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

public class TransferOutListAdapter extends RecyclerView.Adapter {

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private OnFocusChangedListener focusChangedListener;
    private List<AddVoucherDetail> details;
    private Context context;
    /**
     * Compared with "26" to choose the sign of every computed amount.
     */
    private String voucherType;

    public TransferOutListAdapter(Context context, List<AddVoucherDetail> details, String voucherType) {
        this.context = context;
        this.voucherType = voucherType;
        // A null list becomes an empty one, so getItemCount can call size directly.
        this.details = (details == null) ? new ArrayList<>() : details;
    }

    public interface OnFocusChangedListener {
        void onFocusChanged();
    }

    // 计算出库金额和发货金额，四舍五入保留8位小数
    private void calculateAmounts(AddVoucherDetail detail) {
        // Going through String.valueOf gives BigDecimal the double's short decimal form, so 0.1
        // stays 0.1 rather than its long binary expansion.
        BigDecimal goodsNum = new BigDecimal(String.valueOf(detail.getGoodsNum()));
        // Cost is the quantity times the absolute out price, rounded half-up to 8 places and then
        // made non-negative. An empty price counts as 0. For example, 3 × 2.5 gives 7.50000000.
        BigDecimal cost = goodsNum.multiply(!TextUtils.isEmpty(detail.getOutPrice()) ?
                new BigDecimal(detail.getOutPrice()).abs() : new BigDecimal(0)).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        BigDecimal price = !TextUtils.isEmpty(detail.getSendPrice()) ? new BigDecimal(detail.getSendPrice()).abs() : new BigDecimal(0);
        BigDecimal amount = goodsNum.multiply(price).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        // 单据类型 26 的金额为正数，其余为负数
        if (!voucherType.equals("26")) {
            // Both amounts are already non-negative, so the prefix always gives one minus sign.
            // For example, 7.50000000 becomes "-7.50000000", and zero becomes "-0.00000000".
            detail.setOutAmount("-" + cost.toPlainString());
            detail.setSendAmount("-" + amount.toPlainString());
        } else {
            detail.setOutAmount(cost.toPlainString());
            detail.setSendAmount(amount.toPlainString());
        }
        // The send price is written back as its absolute value, so "-4" is stored as "4" and an
        // empty price as "0".
        detail.setSendPrice(price.toPlainString());
    }

    public InHouseGoodsListViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_inhouse_goods, null);
        InHouseGoodsListViewHolder holder = new InHouseGoodsListViewHolder(view);
        return holder;
    }

    public void bindHolder(InHouseGoodsListViewHolder holder, final int position) {
        final AddVoucherDetail detail = details.get(position);
        holder.itemView.setBackgroundResource(detail.isEdit() ?
                R.drawable.bg_item_add : R.drawable.bg_item_add_error);
        holder.a.setText(detail.getGoodsName());
        if (TextUtils.isEmpty(detail.getDetailRemark())) {
            holder.b.setVisibility(View.GONE);
        } else {
            holder.b.setVisibility(View.VISIBLE);
            holder.b.setText(detail.getDetailRemark());
        }
        holder.d.setText(detail.getStandardUnit());
        holder.c.setText(String.format("%s/%s",
                UserConfig.getRefPrice(detail.getSendPrice()),
                detail.getStandardUnit()));
        // 移除之前缓存的监听
        Object o = holder.e.getTag(R.id.purchase_edit_watcher);
        // Holders are reused, so the previous bind's watcher is removed first. Otherwise the
        // setText below would fire it and write this row's number into the detail bound earlier.
        if (o != null) {
            holder.e.removeTextChangedListener((GoodsNumTextWatcher) o);
        }
        holder.e.setText(String.valueOf(detail.getGoodsNum()));
        // 注册新的监听
        final GoodsNumTextWatcher textWatcher = new GoodsNumTextWatcher(detail);
        // The watcher is added after setText, so showing the stored quantity does not trigger a
        // recalculation.
        holder.e.addTextChangedListener(textWatcher);
        // 缓存 textWatcher
        holder.e.setTag(R.id.purchase_edit_watcher, textWatcher);

        // 根据商品描述显示备注
        if (!TextUtils.isEmpty(detail.getGoodsDesc())) {
            // This runs after the remark branch above, so the goods description decides what b
            // finally shows and whether it is visible.
            holder.b.setText(detail.getGoodsDesc());
            holder.b.setVisibility(View.VISIBLE);
        } else {
            holder.b.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is captured at bind time, not looked up when the click happens.
                    clickListener.onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(v, position);
                    // The long press is consumed only when a listener is set, so the event is not
                    // swallowed when nobody handles it.
                    return true;
                }
                return false;
            }
        });

        // 添加获取焦点的监听
        holder.e.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher is detached so that rewriting the text does not recompute the
                // amounts. A near-zero quantity shows as empty while the field has focus, ready
                // for typing, and as "0" when focus leaves.
                holder.e.removeTextChangedListener(textWatcher);
                EditText et = (EditText) v;
                et.setText(CommonUitls.isNearZero(detail.getGoodsNum()) ?
                        (hasFocus ? "" : "0") :
                        CommonUitls.formatNumber(Double.valueOf(detail.getGoodsNum()), 2));
                // Places the cursor at the end of the rewritten text.
                et.setSelection(et.getText().toString().length());
                holder.e.addTextChangedListener(textWatcher);
            }
        });
    }

    public void setOnFocusChangedListener(OnFocusChangedListener listener) {
        this.focusChangedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<AddVoucherDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder produces only this holder type.
        bindHolder((InHouseGoodsListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int pos);
    }

    /**
     * Writes typed quantities into the single detail it was created for.
     */
    class GoodsNumTextWatcher implements TextWatcher {

        private AddVoucherDetail detail;

        public GoodsNumTextWatcher(AddVoucherDetail detail) {
            this.detail = detail;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int st, int c, int a) {

        }

        @Override
        public void onTextChanged(CharSequence s, int st, int c, int a) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A numeric or empty text is accepted, with empty setting the quantity to 0. Anything
            // else loses its last character, which fires this method again with the shorter text.
            // For example, typing "12a" leaves "12".
            if (CommonUitls.isNumeric(s.toString()) || s.length() - 1 < 0) {
                detail.setGoodsNum(TextUtils.isEmpty(s) ?
                        0 : Double.valueOf(s.toString()));
                calculateAmounts(detail);
                focusChangedListener.onFocusChanged();
            } else {
                s.delete(s.length() - 1, s.length());
                ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            }
        }
    }
}

/*
 * Binds each bill detail row into a list item showing the goods name (with its description in
 * parentheses when present), an optional remark, the tax price, the purchase unit and an editable
 * quantity field. Editing the quantity runs a TextWatcher that stores the typed value on the item
 * as the adjusted purchase quantity, derives the adjusted quantity from it with computeAdjustNum,
 * and then calls the registered OnNumChangeListener. Because item views are recycled, each field
 * keeps its current watcher in its tag so the next bind can detach it first.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

public class PurchaseBoardDetailAdapter extends BaseQuickAdapter<QueryBillDetailByBillIDRes, BaseViewHolder> {

    /**
     * Called after both adjusted quantities of the item have been written, so the listener reads
     * the new values.
     */
    public interface OnNumChangeListener {
        void onNumChange(QueryBillDetailByBillIDRes res);
    }

    private OnNumChangeListener numChangeListener;
    private boolean editable = true;

    public PurchaseBoardDetailAdapter(@Nullable List<QueryBillDetailByBillIDRes> data) {
        super(R.layout.item_purchase_board_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBillDetailByBillIDRes item) {
        bindGoods(helper, item);
    }

    /**
     * Multiplies the typed quantity by the item's unitper value at scale 8, going through double;
     * for example 2.5 with a unitper of 12 gives 30.
     */
    private BigDecimal computeAdjustNum(BigDecimal purchaseNum, QueryBillDetailByBillIDRes item) {
        return CommonUitls.multiplyWithScale(purchaseNum.doubleValue(), item.getUnitper(), 8);
    }

    protected void bindGoods(BaseViewHolder viewHolder, final QueryBillDetailByBillIDRes item) {
        EditText mEditText = viewHolder.getView(R.id.txt_item_goods_number);
        // Detach the watcher left by this view's previous item before setting its text below;
        // otherwise setText would fire that watcher and write this row's quantity into the other
        // item.
        if (mEditText.getTag() instanceof TextWatcher) {
            mEditText.removeTextChangedListener((TextWatcher) mEditText.getTag());
        }
        viewHolder.setText(R.id.txt_item_goods_name, TextUtils.isEmpty(item.getGoodsDesc()) ? item.getGoodsName() : item.getGoodsName() + "(" + item.getGoodsDesc() + ")");
        // setGone with false hides the remark view when there is no remark.
        if (TextUtils.isEmpty(item.getDetailRemark())) {
            viewHolder.setGone(R.id.txt_item_goods_desc, false);
        } else {
            viewHolder.setGone(R.id.txt_item_goods_desc, true);
            viewHolder.setText(R.id.txt_item_goods_desc, item.getDetailRemark());
        }
        viewHolder.setText(R.id.txt_item_goods_price, "¥" + CommonUitls.formatNumber(item.getTaxPrice(), 2));
        viewHolder.setText(R.id.txt_item_goods_unit, item.getPurchaseUnit());
        viewHolder.setText(R.id.txt_item_goods_number, CommonUitls.formatNumber(item.getAdjustmentPurchaseNum(), 2));
        // The editable flag is read only here, so a change through setEditable reaches rows only
        // when they are bound again.
        viewHolder.getView(R.id.txt_item_goods_number).setEnabled(editable);
        viewHolder.getView(R.id.txt_item_goods_number).setFocusable(editable);
        viewHolder.getView(R.id.txt_item_goods_number).setFocusableInTouchMode(editable);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty text that fails the numeric check loses its last character and the
                // item is left unchanged on this pass; the delete fires this method again, so
                // trailing bad characters are stripped one by one.
                if (!CommonUitls.isNumeric(s.toString()) && s.length() - 1 >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showShortToast(App.application, "请输入正确的数值");
                    return;
                }
                String quantity = s.toString().trim();
                // A cleared field counts as zero, so the item is set to 0 rather than keeping its
                // old quantity.
                String realQuantity = TextUtils.isEmpty(quantity) ? "0" : quantity;
                BigDecimal newPurchaseNum = new BigDecimal(realQuantity);
                BigDecimal adjustNumDecimal = computeAdjustNum(newPurchaseNum, item);
                item.setAdjustmentPurchaseNum(newPurchaseNum.doubleValue());
                item.setAdjustmentNum(adjustNumDecimal.doubleValue());
                if (numChangeListener != null) {
                    numChangeListener.onNumChange(item);
                }
            }
        };
        mEditText.addTextChangedListener(textWatcher);
        // Stored so the next bindGoods on this view can remove it.
        mEditText.setTag(textWatcher);
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.numChangeListener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}

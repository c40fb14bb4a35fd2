/*
 * Keeps a goods' cart quantity in step with the text of its quantity field. After each edit the
 * text is checked with CommonUitls.isValidAmount; when that fails, the last character is dropped
 * and a toast is shown, and otherwise the parsed number is stored in BillCartManager, the cursor
 * is kept at the end and the optional listener is told.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

public class AddBillGoodsTextWatcher implements TextWatcher {
    /**
     * Its goods ID selects the cart entry that is updated.
     */
    private BillDetail detail;
    /**
     * Null when the one-argument constructor is used, and then no callback runs.
     */
    private OnNumChangeListener changeListener;

    public AddBillGoodsTextWatcher(BillDetail detail, OnNumChangeListener changeListener) {
        this.detail = detail;
        this.changeListener = changeListener;
    }

    public AddBillGoodsTextWatcher(BillDetail detail) {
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
        // The delete fires afterTextChanged again with the shorter text, so invalid input is
        // trimmed one character at a time; empty text that fails the check is left as it is.
        if (!CommonUitls.isValidAmount(s.toString()) && (s.length() - 1)>=0) {
            s.delete(s.length() - 1, s.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
        }
        // Empty text counts as quantity 0.
        BillCartManager.INSTANCE.updateGoodsNum(detail.getGoodsID(), TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString()));
        Selection.setSelection(s, s.toString().length());
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * Lets callers react after a quantity has been stored in the cart.
     */
    public interface OnNumChangeListener {
        void onChange();
    }
}

/*
 * Watches a quantity field and keeps one goods' count in the shared PurchaseCartManager in step
 * with its text, looked up by goods ID. Invalid text loses its last character and a toast is
 * shown. Otherwise the parsed number, or 0 for empty text, is stored, the cursor moves to the end
 * and an optional listener is notified.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

public class AddPurchaseGoodsTextWatcher implements TextWatcher {

    private PurchaseDetail detail;
    private OnNumChangeListener numChangeListener;

    public AddPurchaseGoodsTextWatcher(PurchaseDetail detail) {
        this.detail = detail;
    }

    public AddPurchaseGoodsTextWatcher(PurchaseDetail detail, OnNumChangeListener listener) {
        this.detail = detail;
        this.numChangeListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // reject the last typed character when the text is no valid number
        if (!CommonUitls.isValidAmount(s.toString()) && s.length() - 1 >= 0) {
            s.delete(s.length() - 1, s.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
        }
        // Empty text always reaches this line, whether or not it counts as valid, and is stored as
        // 0.
        double num = TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString());
        PurchaseCartManager.INSTANCE.setGoodsNum(detail.getGoodsID(), num);
        Selection.setSelection(s, s.toString().length());
        if (numChangeListener != null) numChangeListener.onChange();
    }

    public interface OnNumChangeListener {
        void onChange();
    }

}

/*
 * Watches a purchase quantity field: after each edit it rejects invalid input, writes the parsed
 * quantity into the PurchaseDetail through GoodsUtils, then notifies whichever optional
 * collaborators the chosen constructor supplied. The GoodsInter collection gains or loses the
 * detail depending on whether its quantity is zero, the converted-quantity label is refreshed, and
 * the change listener fires.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.GoodsInter;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

/**
 * 功能：采购输入商品的数量监听
 *
 */


public class GoodsNumTextWatcher implements TextWatcher {

    /**
     * Every constructor sets detail; the other three fields stay null unless passed, and each one
     * is skipped when null.
     */
    private PurchaseDetail detail;
    private PurchaseAddDetailAdapter.OnDataChangeListener changeListener;
    private GoodsInter<PurchaseDetail> goodsInter;
    private TextView transNumView;//转换数量

    public GoodsNumTextWatcher(PurchaseDetail detail, PurchaseAddDetailAdapter.OnDataChangeListener changeListener) {
        this.detail = detail;
        this.changeListener = changeListener;
    }

    public GoodsNumTextWatcher(PurchaseDetail detail, GoodsInter<PurchaseDetail> goodsInter) {
        this.detail = detail;
        this.goodsInter = goodsInter;
    }

    public GoodsNumTextWatcher(PurchaseDetail detail, GoodsInter<PurchaseDetail> goodsInter, TextView transNumView) {
        this.detail = detail;
        this.goodsInter = goodsInter;
        this.transNumView = transNumView;
    }

    public GoodsNumTextWatcher(PurchaseDetail detail) {
        this.detail = detail;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Invalid non-empty text loses its last character; changing the Editable here makes
        // Android call afterTextChanged again, so "12a" becomes "12" and is processed on that
        // second pass.
        if (!CommonUitls.isValidNumber(editable.toString()) && (editable.length() - 1 >= 0)) {
            editable.delete(editable.length() - 1, editable.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
        }

        // Empty text counts as zero.
        double goodsNum = TextUtils.isEmpty(editable) ? 0.0f : Double.valueOf(editable.toString());
        GoodsUtils.applyPurchaseGoodsNum(detail, goodsNum);
        // The cursor is kept at the end of the text.
        Selection.setSelection(editable, editable.toString().length());
        if (goodsInter != null) {
            // The zero test reads the detail after applyPurchaseGoodsNum, so a zero quantity
            // removes the item from goodsInter and any other value adds it.
            if (CommonUitls.isZero(detail.getGoodsNum())) {
                goodsInter.remove(detail);
            } else {
                goodsInter.add(detail);
            }
        }
        if (transNumView != null) {
            transNumView.setText(String.valueOf(detail.getTransNum()));
        }
        if (changeListener != null) {
            changeListener.change();
        }
    }


}

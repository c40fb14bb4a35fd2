/*
 * Keeps a BillDetail's quantity in step with an edit field. After each change the text is checked,
 * trimmed when invalid, and then written through GoodsUtils.applyGoodsNum, which also sets
 * transNum.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

/**
 * Writes every edit of a quantity field into its own BillDetail (quantity and converted quantity).
 */
public class GoodsTextWatcher implements TextWatcher {

    private BillDetail detail;

    public GoodsTextWatcher(BillDetail detail) {
        this.detail = detail;
    }

    /**
     * Sets the quantity and recomputes transNum from unitper.
     */
    public static void setGoodsNum(BillDetail detail, double goodsNum) {
        GoodsUtils.applyGoodsNum(detail, goodsNum);
    }

    /**
     * Same effect as setGoodsNum.
     */
    public static void updateGoodsNum(BillDetail detail, double goodsNum) {
        setGoodsNum(detail, goodsNum);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Invalid text loses its last character; the delete calls this again until it is valid.
        if (!CommonUitls.isValidAmount(s.toString()) && s.length() - 1 >= 0) {
            // For example, typing 12a deletes the a; the repeated call then sees 12, which passes
            // and sets quantity 12. Empty text is never trimmed, since its length minus one is
            // below zero.
            s.delete(s.length() - 1, s.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
        }
        // Empty text counts as quantity 0.
        setGoodsNum(detail, TextUtils.isEmpty(s) ? 0D : Double.valueOf(s.toString()));
        // Keeps the cursor at the end after the text is set from code.
        Selection.setSelection(s, s.toString().length());
    }
}

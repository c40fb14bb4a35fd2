/*
 * Binds the activity's view fields to views found by id and clears them again. The two-argument
 * constructor looks up each id under the given root and casts it to the field's type, failing with
 * the quoted field name if the view is absent or of another class; the one-argument form uses the
 * window's decor view as that root. unbind drops the stored target first and then nulls the same
 * fields, so a second call throws instead of repeating.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.mendianbao.R;

public class PurchaseBoardGoodDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound; null means the bindings were already cleared.
     */
    private PurchaseBoardGoodDetailActivity target;

    @UiThread
    public PurchaseBoardGoodDetailActivity_ViewBinding(PurchaseBoardGoodDetailActivity target) {
        // Searching from the decor view covers the content set by setContentView, so this form
        // only finds the views after the layout is inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseBoardGoodDetailActivity_ViewBinding(PurchaseBoardGoodDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: the string names the field in the error raised when the id is
        // missing or the view has the wrong class.
        target.mTxtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goods_name, "field 'mTxtGoodsName'", TextView.class);
        target.mEdtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'mEdtRemark'", ClearEditText.class);
        target.mTxtCategory = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'mTxtCategory'", TextView.class);
        target.mTxtPurchaseNum = Utils.findRequiredViewAsType(source, R.id.txt_purchase_num, "field 'mTxtPurchaseNum'", TextView.class);
        target.mTxtPurchaseUnit = Utils.findRequiredViewAsType(source, R.id.txt_purchase_unit, "field 'mTxtPurchaseUnit'", TextView.class);
        target.mEdtAdjustmentNum = Utils.findRequiredViewAsType(source, R.id.edt_adjustment_num, "field 'mEdtAdjustmentNum'", ClearEditText.class);
        target.mTxtAdjustmentUnit = Utils.findRequiredViewAsType(source, R.id.txt_adjustment_unit, "field 'mTxtAdjustmentUnit'", TextView.class);
        target.mEdtStandardNum = Utils.findRequiredViewAsType(source, R.id.edt_standard_num, "field 'mEdtStandardNum'", ClearEditText.class);
        target.mTxtStandardUnit = Utils.findRequiredViewAsType(source, R.id.txt_standard_unit, "field 'mTxtStandardUnit'", TextView.class);
        target.mEdtDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.edt_delivery_price, "field 'mEdtDeliveryPrice'", ClearEditText.class);
        target.mTxtDeliveryAmount = Utils.findRequiredViewAsType(source, R.id.txt_delivery_amount, "field 'mTxtDeliveryAmount'", TextView.class);
        target.mEdtAssistNum = Utils.findRequiredViewAsType(source, R.id.edt_assist_num, "field 'mEdtAssistNum'", ClearEditText.class);
        target.mTxtAssistUnit = Utils.findRequiredViewAsType(source, R.id.txt_assist_unit, "field 'mTxtAssistUnit'", TextView.class);
        target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTxtDate'", TextView.class);
        target.mTxtStockNum = Utils.findRequiredViewAsType(source, R.id.txt_stock_num, "field 'mTxtStockNum'", TextView.class);
        target.mTxtGoodsDesc = Utils.findRequiredViewAsType(source, R.id.txt_goods_desc, "field 'mTxtGoodsDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseBoardGoodDetailActivity target = this.target;
        // Rejects a second unbind rather than nulling fields of an activity already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected even if the activity object outlives its
        // layout.
        target.mTxtGoodsName = null;
        target.mEdtRemark = null;
        target.mTxtCategory = null;
        target.mTxtPurchaseNum = null;
        target.mTxtPurchaseUnit = null;
        target.mEdtAdjustmentNum = null;
        target.mTxtAdjustmentUnit = null;
        target.mEdtStandardNum = null;
        target.mTxtStandardUnit = null;
        target.mEdtDeliveryPrice = null;
        target.mTxtDeliveryAmount = null;
        target.mEdtAssistNum = null;
        target.mTxtAssistUnit = null;
        target.mTxtType = null;
        target.mTxtDate = null;
        target.mTxtStockNum = null;
        target.mTxtGoodsDesc = null;
    }
}

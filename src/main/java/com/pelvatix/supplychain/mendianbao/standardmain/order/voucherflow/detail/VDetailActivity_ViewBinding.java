/*
 * Binds the detail screen's views to fields of VDetailActivity through ButterKnife and wires four
 * clickable views to its onViewClicked. The constructor finds each view by id inside a source view
 * and stores it on the activity. Where needed it also attaches a debouncing click listener. unbind
 * reverses this by nulling the activity's fields and detaching every listener, and an instance
 * allows exactly one unbind call, after which target is null.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;

public class VDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views; unbind sets it to null so a second call can be detected.
     */
    private VDetailActivity target;

    /**
     * Clickable views held so unbind can remove their listeners; only img_sub is also stored on
     * the activity.
     */
    private View viewImgSub, viewImgAdd, viewShopStall, viewTxtOk;

    @UiThread
    public VDetailActivity_ViewBinding(VDetailActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VDetailActivity_ViewBinding(final VDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception carrying the quoted field description when
        // the id is absent from source or the view is not of the requested class.
        target.mGoodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'mGoodsIcon'", ImageView.class);
        target.mTxtGoodsName = Utils.findRequiredViewAsType(source, R.id.txt_goodsName, "field 'mTxtGoodsName'", TextView.class);
        target.mTxtGoodsDesc = Utils.findRequiredViewAsType(source, R.id.txt_goodsDesc, "field 'mTxtGoodsDesc'", TextView.class);
        target.mTxtOrderUnit = Utils.findRequiredViewAsType(source, R.id.txt_orderUnit, "field 'mTxtOrderUnit'", TextView.class);
        target.mTxtTaxPrice = Utils.findRequiredViewAsType(source, R.id.txt_taxPrice, "field 'mTxtTaxPrice'", TextView.class);
        // Fetched once untyped so the same view can be cast into mImgSub and also given the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.img_sub, "field 'mImgSub' and method 'onViewClicked'");
        target.mImgSub = Utils.castView(view, R.id.img_sub, "field 'mImgSub'", ImageView.class);
        viewImgSub = view;
        // All four listeners call the same onViewClicked, so the activity must tell the views
        // apart by the View it receives; debouncing drops a click that arrives right after another
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", EditText.class);
        target.mTxtAllotName = Utils.findRequiredViewAsType(source, R.id.txt_allotName, "field 'mTxtAllotName'", TextView.class);
        target.mImgDrop = Utils.findRequiredViewAsType(source, R.id.img_drop, "field 'mImgDrop'", ImageView.class);
        target.mStandardNum = Utils.findRequiredViewAsType(source, R.id.standard_num, "field 'mStandardNum'", TextView.class);
        target.mStandardUnit = Utils.findRequiredViewAsType(source, R.id.standard_unit, "field 'mStandardUnit'", TextView.class);
        target.mGoodsRemark = Utils.findRequiredViewAsType(source, R.id.goods_remark, "field 'mGoodsRemark'", ClearEditText.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // img_add has no field on the activity; it is looked up only to carry a listener.
        view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
        viewImgAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shopStall, "method 'onViewClicked'");
        viewShopStall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_ok, "method 'onViewClicked'");
        viewTxtOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VDetailActivity target = this.target;
        // Calling unbind twice throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mGoodsIcon = null;
        target.mTxtGoodsName = null;
        target.mTxtGoodsDesc = null;
        target.mTxtOrderUnit = null;
        target.mTxtTaxPrice = null;
        target.mImgSub = null;
        target.mOrderNum = null;
        target.mTxtAllotName = null;
        target.mImgDrop = null;
        target.mStandardNum = null;
        target.mStandardUnit = null;
        target.mGoodsRemark = null;
        target.mToolbar = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        viewImgSub.setOnClickListener(null);
        viewImgSub = null;
        viewImgAdd.setOnClickListener(null);
        viewImgAdd = null;
        viewShopStall.setOnClickListener(null);
        viewShopStall = null;
        viewTxtOk.setOnClickListener(null);
        viewTxtOk = null;
    }
}

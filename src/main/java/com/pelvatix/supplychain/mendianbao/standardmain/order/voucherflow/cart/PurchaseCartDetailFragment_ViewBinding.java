/*
 * Fills the fragment's annotated view fields from the given root view and sends clicks on five
 * views to onViewClicked through debouncing listeners. It keeps each clicked view so unbind can
 * remove that view's listener, and it keeps the fragment until unbind nulls every bound field.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class PurchaseCartDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the flag that the bindings were cleared.
     */
    private PurchaseCartDetailFragment target;
    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View viewTxtClear;
    private View viewLlBillExecuteDate;
    private View viewBtnLeft;
    private View viewLlBillDate;
    private View viewTxtCommit;

    /**
     * Each lookup throws with the field or method name in its message if the view is missing or
     * has the wrong type.
     */
    @UiThread
    public PurchaseCartDetailFragment_ViewBinding(PurchaseCartDetailFragment target, View source) {
        this.target = target;

        View view;
        // txt_clear is both a field and a click target, so it is looked up once, cast, and also
        // stored for unbind.
        view = Utils.findRequiredView(source, R.id.txt_clear, "field 'mTxtClear' and method 'onViewClicked'");
        target.mTxtClear = Utils.castView(view, R.id.txt_clear, "field 'mTxtClear'", TextView.class);
        viewTxtClear = view;
        // The debouncing listener filters rapid repeated clicks before it calls the fragment's
        // click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtBillDate = Utils.findRequiredViewAsType(source, R.id.txt_billDate, "field 'mTxtBillDate'", TextView.class);
        target.mTxtBillExecuteDate = Utils.findRequiredViewAsType(source, R.id.txt_billExecuteDate, "field 'mTxtBillExecuteDate'", TextView.class);
        target.mTxtSupplierName = Utils.findRequiredViewAsType(source, R.id.txt_supplierName, "field 'mTxtSupplierName'", TextView.class);
        target.mEdtBillRemark = Utils.findRequiredViewAsType(source, R.id.edt_billRemark, "field 'mEdtBillRemark'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        target.mTxtKindsNum = Utils.findRequiredViewAsType(source, R.id.txt_kindsNum, "field 'mTxtKindsNum'", TextView.class);
        target.mTxtTaxAmount = Utils.findRequiredViewAsType(source, R.id.txt_taxAmount, "field 'mTxtTaxAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_billExecuteDate, "field 'mLLayoutExecuteDate' and method 'onViewClicked'");
        target.mLLayoutExecuteDate = Utils.castView(view, R.id.ll_billExecuteDate, "field 'mLLayoutExecuteDate'", LinearLayout.class);
        viewLlBillExecuteDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_left, ll_billDate and txt_commit are bound only for clicks and get no field.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_billDate, "method 'onViewClicked'");
        viewLlBillDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_commit, "method 'onViewClicked'");
        viewTxtCommit = view;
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
        PurchaseCartDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;
        target.mTxtClear = null;
        target.mTxtBillDate = null;
        target.mTxtBillExecuteDate = null;
        target.mTxtSupplierName = null;
        target.mEdtBillRemark = null;
        target.mListView = null;
        target.mTxtKindsNum = null;
        target.mTxtTaxAmount = null;
        target.mLLayoutExecuteDate = null;
        // Removing the listeners stops these views from keeping a reference to the fragment.
        viewTxtClear.setOnClickListener(null);
        viewTxtClear = null;
        viewLlBillExecuteDate.setOnClickListener(null);
        viewLlBillExecuteDate = null;
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewLlBillDate.setOnClickListener(null);
        viewLlBillDate = null;
        viewTxtCommit.setOnClickListener(null);
        viewTxtCommit = null;
    }
}

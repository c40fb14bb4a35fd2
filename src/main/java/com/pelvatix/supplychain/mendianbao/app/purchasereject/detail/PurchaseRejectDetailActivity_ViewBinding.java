/*
 * Connects PurchaseRejectDetailActivity's annotated fields to views in its layout and routes the
 * back button's clicks to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears every field and the click listener so the activity's views are released, and
 * it may run only once.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class PurchaseRejectDetailActivity_ViewBinding implements Unbinder {

	private PurchaseRejectDetailActivity target;

	private View backView;

	@UiThread
	public PurchaseRejectDetailActivity_ViewBinding(PurchaseRejectDetailActivity target) {
		// Searches the whole window, so setContentView must already have run, as it does in
		// onCreate before ButterKnife.bind.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PurchaseRejectDetailActivity_ViewBinding(final PurchaseRejectDetailActivity target,
                                                    View source) {
		this.target = target;

		View view;
		// Each lookup is required; the description string names the field or method when an id
		// cannot be bound.
		target.mTxtSupplierName = Utils.findRequiredViewAsType(source, R.id.txt_supplierName,
				"field 'mTxtSupplierName'", TextView.class);
		target.mTxtBillNo = Utils.findRequiredViewAsType(source, R.id.txt_billNo, "field 'mTxtBillNo'",
				TextView.class);
		target.mTxtBillCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_billCreateTime,
				"field 'mTxtBillCreateTime'", TextView.class);
		target.mTxtBillStatus = Utils.findRequiredViewAsType(source, R.id.txt_billStatus,
				"field 'mTxtBillStatus'", TextView.class);
		target.mTxtBillRemark = Utils.findRequiredViewAsType(source, R.id.txt_billRemark,
				"field 'mTxtBillRemark'", TextView.class);
		target.mTxtInspection = Utils.findRequiredViewAsType(source, R.id.txt_inspection,
				"field 'mTxtInspection'", TextView.class);
		target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txt_reject, "field 'mTxtReject'",
				TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
				"field 'mRecyclerView'", RecyclerView.class);

		view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
		backView = view;
		// DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on
		// back does not call onViewClicked twice in a row.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PurchaseRejectDetailActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTxtSupplierName = null;
		target.mTxtBillNo = null;
		target.mTxtBillCreateTime = null;
		target.mTxtBillStatus = null;
		target.mTxtBillRemark = null;
		target.mTxtInspection = null;
		target.mTxtReject = null;
		target.mRecyclerView = null;

		// Removes the listener so the back view no longer holds the anonymous class that
		// references target.
		backView.setOnClickListener(null);
		backView = null;
	}

}

/*
 * Wires the success fragment's three buttons to its onViewClicked method. The constructor finds
 * each view by ID, keeps a reference to it, and attaches a debouncing listener that forwards the
 * tapped view. findRequiredView fails if the layout lacks any of the IDs. unbind detaches the
 * listeners and drops the references.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class PurchaseCartSuccessFragment_ViewBinding implements Unbinder {
    private PurchaseCartSuccessFragment target;

    private View btnLeftView;
    private View txtCancelView;
    private View txtCommitView;

    @UiThread
    public PurchaseCartSuccessFragment_ViewBinding(final PurchaseCartSuccessFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        btnLeftView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
        txtCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_commit, "method 'onViewClicked'");
        txtCommitView = view;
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
        // target is cleared on the first call, so any second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners matters because each one captures the fragment, and would
        // otherwise keep it reachable through the views.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
        txtCommitView.setOnClickListener(null);
        txtCommitView = null;
    }
}

/*
 * Connects the success fragment's back, cancel and commit views to its onViewClicked() handler,
 * looking each up by ID in the inflated layout. DebouncingOnClickListener ignores rapid repeat
 * taps across the bound views. unbind() clears the listeners and references and may run once;
 * target doubles as the bound flag, so a second call throws IllegalStateException.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class BillCartSuccessFragment_ViewBinding implements Unbinder {
    private BillCartSuccessFragment target;

    private View btnLeftView;
    private View txtCancelView;
    private View txtCommitView;

    @UiThread
    public BillCartSuccessFragment_ViewBinding(final BillCartSuccessFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the ID is missing from the layout; the text names the bound
        // method for that error message.
        btnLeftView = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        btnLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        txtCancelView = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
        txtCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        txtCommitView = Utils.findRequiredView(source, R.id.txt_commit, "method 'onViewClicked'");
        txtCommitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // fragment.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        txtCancelView.setOnClickListener(null);
        txtCancelView = null;
        txtCommitView.setOnClickListener(null);
        txtCommitView = null;
    }
}

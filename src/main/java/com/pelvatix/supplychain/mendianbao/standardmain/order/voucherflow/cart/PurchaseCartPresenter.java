/*
 * Minimal cart presenter: submitBill passes the remark straight back to the view's showSuccess
 * without any network call, and start does nothing. The view is set through create or register.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import com.pelvatix.supplychain.base.IView;

public class PurchaseCartPresenter implements PurchaseCartContract.IPurchaseCartPresenter {
    private PurchaseCartContract.IPurchaseCartView view;

    private PurchaseCartPresenter() {
    }

    public static PurchaseCartPresenter create(PurchaseCartContract.IPurchaseCartView view) {
        PurchaseCartPresenter presenter = new PurchaseCartPresenter();
        presenter.setView(view);
        return presenter;
    }

    @Override
    public void submitBill(String remark) {

        view.showSuccess(remark);

    }

    public void setView(PurchaseCartContract.IPurchaseCartView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }


    @Override
    public void register(IView view) {
        // A view of any other type makes this cast throw ClassCastException.
        setView((PurchaseCartContract.IPurchaseCartView) view);
    }
}

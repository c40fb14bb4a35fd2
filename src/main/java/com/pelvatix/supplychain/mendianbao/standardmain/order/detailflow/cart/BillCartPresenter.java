/*
 * Presenter for the cart host screen that only relays completion to its view: completeBill()
 * passes the bill ID, template names and add type straight to showSuccess(), and start() does
 * nothing.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import com.pelvatix.supplychain.base.IView;

public class BillCartPresenter implements BillCartContract.IBillCartPresenter {
    private BillCartContract.IBillCartView view;

    public static BillCartPresenter create(BillCartContract.IBillCartView view) {
        BillCartPresenter showPresenter = new BillCartPresenter();
        showPresenter.setView(view);
        return showPresenter;
    }

    @Override
    public void completeBill(Long billID, String sourceTemplate, String addType) {
        view.showSuccess(billID, sourceTemplate, addType);
    }

    @Override
    public void start() {

    }

    /**
     * The view is set through create() or register() before completeBill() may be called.
     */
    public void setView(BillCartContract.IBillCartView view) {
        this.view = view;
    }

    @Override
    public void register(IView view) {
        setView((BillCartContract.IBillCartView) view);
    }
}

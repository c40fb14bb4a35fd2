/*
 * Holds the detail view that the callback classes in this package read through the package-private
 * view field. register casts the generic IView and stores it through setView, so it must run
 * before any request whose callback touches view. The inner CheckCallback reports a check result
 * tagged with the bill id it was created for. start does no work.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.util.CommonUitls;

public class StallOrderDetailPresenter implements StallOrderContract.IDetailPresenter {

    /**
     * Package-private so that BillCallback, DeleteCallback and SubmitCallback can reach it. The
     * callbacks dereference it without a null check, so it has to be set before any of them fire.
     */
    StallOrderContract.IDetailView view;


    public void setView(StallOrderContract.IDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException for any IView that is not an IDetailView.
        setView((StallOrderContract.IDetailView) view);
    }

    private class CheckCallback extends ScmCallback<CheckBillRes> {

        /**
         * Captured when the request is made, so success can report which bill was checked.
         */
        private String billId;

        CheckCallback(String billId) {
            this.billId = billId;
        }

        @Override
        public void onError(UseCaseException e) {
            // Skips all UI work once the view is inactive, for example after the screen has
            // closed.
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }

        @Override
        public void onSuccess(HttpResult<CheckBillRes> result) {
            if (view.isActive()) {
                view.hideLoading();
                view.onCheckSuccess(billId);
            }
        }
    }

    @Override
    public void start() {

    }
}

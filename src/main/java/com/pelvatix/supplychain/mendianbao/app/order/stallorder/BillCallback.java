/*
 * Relays the result of a bill request to the detail view of a StallOrderDetailPresenter, reading
 * the presenter's view field on every callback. Results that arrive after the view is no longer
 * active are dropped; otherwise loading is hidden and either the bill or an error dialog is shown.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.util.CommonUitls;

class BillCallback extends ScmCallback<Bill> {
    final StallOrderDetailPresenter presenter;

    BillCallback(StallOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(UseCaseException e) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showDialog(e);
        }
    }

    @Override
    public void onSuccess(HttpResult<Bill> result) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            Bill data = result.getData();
            // A response with no data, or with a bill whose record list is empty, counts as a
            // failure and becomes a FAIL-level UseCaseException with code "001", so the view never
            // receives an empty bill.
            if (data == null || CommonUitls.isCollectionEmpty(data.getRecords())) {
                presenter.view.showDialog(new UseCaseException(UseCaseException.Level.FAIL, "001", "没有获取到订单信息"));
            } else {
                presenter.view.showBill(data);
            }
        }
    }
}

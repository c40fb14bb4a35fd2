/*
 * Relays the outcome of a delete request to the presenter's detail view: once loading is hidden,
 * an error is shown as a dialog and success calls onDeleteSuccess. Nothing happens if the view has
 * become inactive.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;

class DeleteCallback extends ScmCallback<Object> {
    final StallOrderDetailPresenter presenter;

    DeleteCallback(StallOrderDetailPresenter presenter) {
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
    public void onSuccess(HttpResult<Object> result) {
        // The response body is ignored, and only the fact of success is passed on.
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.onDeleteSuccess();
        }
    }
}

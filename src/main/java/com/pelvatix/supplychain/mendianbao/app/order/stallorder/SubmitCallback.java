/*
 * Relays the outcome of a submit request to the presenter's detail view: once loading is hidden,
 * an error is shown as a dialog and success calls onSubmitSuccess. Nothing happens if the view has
 * become inactive.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;

class SubmitCallback extends ScmCallback<Object> {
    final StallOrderDetailPresenter presenter;

    SubmitCallback(StallOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(UseCaseException e) {
        // The view is checked first because the response can arrive after the screen has become
        // inactive.
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.showDialog(e);
        }
    }

    @Override
    public void onSuccess(HttpResult<Object> result) {
        if (presenter.view.isActive()) {
            presenter.view.hideLoading();
            presenter.view.onSubmitSuccess();
        }
    }
}

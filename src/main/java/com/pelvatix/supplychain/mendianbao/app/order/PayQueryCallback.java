/*
 * Adapts the generic Callback to pay-status queries for MultiPayPresenter. onLoaded casts the data
 * to PayQueryRespV2 and forwards it. Results and errors reach the view only while it is active,
 * and loading is hidden first.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.pay.PayQueryRespV2;

class PayQueryCallback implements Callback {

  final MultiPayPresenter presenter;

  PayQueryCallback(MultiPayPresenter presenter) {
    this.presenter = presenter;
  }

  public void onResult(PayQueryRespV2 data) {
    if (presenter.view.isActive()) {
      presenter.view.hideLoading();
      // A response without order pay info only hides the loading.
      if (data.getOrderPayInfo() != null) {
        presenter.handleOrderPayInfo(data.getOrderPayInfo());
      }
    }
  }

  @Override public void onError(UseCaseException e) {
    if (presenter.view.isActive()) {
      presenter.view.hideLoading();
      presenter.view.showDialog(e);
    }
  }

  @Override public void onLoaded(Object data) {
    onResult((PayQueryRespV2) data);
  }
}

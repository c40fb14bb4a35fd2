/*
 * Declares what the purchase order list needs from its presenter: loading feedback from ILoadView,
 * plus delivery of the shop's suppliers.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;

import java.util.List;

/**
 * Contract between the purchase order list screen and its presenter.
 */
interface OrderPurchaseContract {

  interface IOrderPurchaseView extends ILoadView {

    /**
     * The shop's suppliers, offered in the filter window.
     */
    void showSupplies(List<ShopSupply> supplies);
  }

  /**
   * Adds no methods to IPresenter; all of its work happens in start.
   */
  interface IOrderPurchasePresenter extends IPresenter<IOrderPurchaseView> {
  }
}

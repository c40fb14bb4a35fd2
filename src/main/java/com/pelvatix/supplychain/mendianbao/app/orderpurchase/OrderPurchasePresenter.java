/*
 * Fetches the suppliers the current org may order from and hands them to the purchase list view,
 * which offers them as filter choices. The first successful result is kept in a field, so later
 * start calls show it again without a new request.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

/**
 * Loads the suppliers of the current org for the filter of the purchase order list.
 */
class OrderPurchasePresenter implements OrderPurchaseContract.IOrderPurchasePresenter {
  private OrderPurchaseContract.IOrderPurchaseView view;
  private IHomeSource repository;
  /**
   * Stays null until a load succeeds. A failed or dropped load leaves it null, so the next start
   * requests the suppliers again.
   */
  private List<ShopSupply> supplies;

  private OrderPurchasePresenter() {
    repository = HomeRepository.getInstance();
  }

  public static OrderPurchasePresenter create() {
    return new OrderPurchasePresenter();
  }

  @Override
  public void register(IView view) {
    // A view that is not an IOrderPurchaseView fails the cast with ClassCastException.
    this.view = CommonUitls.requireNonNull((OrderPurchaseContract.IOrderPurchaseView) view);
  }

  /**
   * Suppliers are requested once; the list is kept for later calls.
   */
  @Override
  public void start() {
    if (supplies != null) {
      view.showSupplies(supplies);
      return;
    }
    // Same criteria as the purchase screen: active suppliers this org may order from.
    SupplyReq req = new SupplyReq();
    req.setIsActive(1);
    req.setDemandID(UserConfig.getOrgID());
    req.setAuth("1");
    req.setAuthority("1");
    view.showLoading();
    repository.querySupplies(req, new Callback<List<ShopSupply>>() {
      @Override
      public void onLoaded(List<ShopSupply> result) {
        // If the screen is closed, the result is dropped without caching, so a later start asks
        // again.
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        supplies = result;
        view.showSupplies(supplies);
      }

      @Override
      public void onError(UseCaseException e) {
        if (!view.isActive()) {
          return;
        }
        view.hideLoading();
        view.showDialog(e);
      }
    });
  }
}

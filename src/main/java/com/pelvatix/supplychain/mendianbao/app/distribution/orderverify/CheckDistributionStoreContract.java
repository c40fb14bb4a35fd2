/*
 * Pairs the store-picker view, which is handed grouped organization lists to display, with its
 * presenter, which adds a text filter on top of the base register and start calls.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;

import java.util.List;

public class CheckDistributionStoreContract {
  interface ICheckDistributionStoreView extends ILoadView {
    void showStores(List<QueryOrgAndDelShopOrShopOrgRes> stores);
  }

  interface ICheckDistributionStorePresenter
      extends IPresenter<ICheckDistributionStoreView> {
    void filterStores(String search);
  }
}

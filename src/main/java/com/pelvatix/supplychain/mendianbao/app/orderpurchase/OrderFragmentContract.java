/*
 * Pairs the purchase-bill list view with its presenter: the presenter pages bills in and pushes
 * them through showBills, and the view shows the refresh state.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.user.UserInfo;

import java.util.List;

interface OrderFragmentContract {

  interface IMyOrderPurchaseView extends ILoadView {

    void showBills(List<PurchaseBill> bills, boolean isLoadMore);

    void setRefreshingDelayed(boolean refreshing, int delayed);
  }

  interface IMyOrderPurchasePresenter extends IPresenter<IMyOrderPurchaseView> {

    int getTotalCount();

    /**
     * An instance of -1 accepts the filter for any status.
     */
    void loadWithUserInfo(UserInfo userInfo, int instance);

    void refresh(boolean refresh);

    void loadMore(boolean refresh);
  }
}

/*
 * Defines the two sides of the purchase return list: the view receives pages of bills and the
 * presenter reloads from the start or fetches the next page.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectBean;

import java.util.List;

/**
 * Contract between the purchase return list and its presenter.
 */
interface PurchaseRejectListContract {

    interface IRejectListView extends ILoadView {
        /**
         * append: the bills are a further page of the list shown.
         */
        void showBills(List<PurchaseRejectBean> bills, boolean append, boolean hasMore);
    }

    interface IRejectListPresenter extends IPresenter<IRejectListView> {
        /**
         * showLoading: whether to show the full loading view rather than relying on the
         * pull-to-refresh indicator.
         */
        void refresh(boolean showLoading);

        /**
         * Asks for the page after the last one that loaded successfully.
         */
        void loadMore();
    }
}

/*
 * Defines the two sides of the distribution-centre purchase list: the view shows pages of bills
 * and the filter choices, and the presenter holds the filter, pages through results and loads the
 * filter lists.
 */
package com.pelvatix.supplychain.mendianbao.app.purdclist;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;

import java.util.List;

/**
 * Contract between the distribution-centre purchase list and its presenter.
 */
interface PurDcListContract {

    interface IPurDcListView extends ILoadView {
        /**
         * append: the bills are a further page of the list shown.
         */
        void showBills(List<PurchaseBill> bills, boolean append, boolean hasMore);

        /**
         * The suppliers and salesmen to filter by.
         */
        void showFilter(List<ShopSupply> supplies, List<SalesmanRes.SalesManBean> salesmen);
    }

    interface IPurDcListPresenter extends IPresenter<IPurDcListView> {
        /**
         * The current filter: dates (yyyyMMdd), supplier IDs and salesman IDs.
         */
        UserInfo getQuery();

        /**
         * Takes the dates, supplier IDs and salesman ID from the filter and reloads from page one.
         */
        void setQuery(UserInfo filter);

        /**
         * showLoading: whether to show the full loading view rather than relying on the pull
         * indicator.
         */
        void refresh(boolean showLoading);

        /**
         * Asks for the page after the last one that loaded successfully.
         */
        void loadMore();

        /**
         * Gets the suppliers and salesmen, from cache if both were loaded before, and hands them
         * to showFilter.
         */
        void loadFilter();
    }
}

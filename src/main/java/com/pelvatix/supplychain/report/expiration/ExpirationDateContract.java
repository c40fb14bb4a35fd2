/*
 * Links the expiry warning screen with its presenter. The view reports its sort choice and shows
 * pages of items, and the presenter builds a request and runs it with spinner and load-more flags.
 */
package com.pelvatix.supplychain.report.expiration;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.report.model.ExpirationDateReq;
import com.pelvatix.supplychain.report.model.ExpirationDateResp;

import java.util.List;

public interface ExpirationDateContract {

    interface IReportInStockView extends ILoadView {

        /**
         * Sort order of the remaining days ("asc"/"desc"), or empty for no sorting.
         */
        String getSource();

        void showList(List<ExpirationDateResp.ExpirationDateItem> items, boolean hasMore);
    }

    interface IReportInStockPresenter extends IPresenter<IReportInStockView> {

        ExpirationDateReq buildRequest();

        void query(ExpirationDateReq req, boolean showLoading, boolean loadMore);
    }
}

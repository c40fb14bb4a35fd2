/*
 * Contract between the bound report screen and its presenter: the presenter loads BoundResp pages
 * for a BoundReq and passes the rows and foot stats to the view.
 */
package com.pelvatix.supplychain.report.bound;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.report.model.BoundReq;
import com.pelvatix.supplychain.report.model.BoundResp;

import java.util.List;

public interface BoundContract {

    interface IReportBoundView extends ILoadView {

        /**
         * The hasMore flag tells the view whether another page can still be loaded.
         */
        void showRecords(List<BoundResp.RecordsBean> records, boolean hasMore);

        void showFootStats(BoundResp.FootBean foot);
    }

    interface IReportBoundPresenter extends IPresenter<IReportBoundView> {

        BoundReq getQuery();

        void loadData(BoundReq req, boolean showLoading, boolean isLoadMore);
    }
}

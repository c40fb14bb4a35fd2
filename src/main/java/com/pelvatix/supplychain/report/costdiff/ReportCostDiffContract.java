/*
 * Links the cost-difference screen with its presenter. The presenter builds the request and loads
 * pages of rows keyed by column dataIndex. It also exposes the column list the view needs to label
 * those rows.
 */
package com.pelvatix.supplychain.report.costdiff;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.report.model.CostDiffReq;
import com.pelvatix.supplychain.report.model.ReportDate;

import java.util.List;
import java.util.Map;

public interface ReportCostDiffContract {

    interface IReportCostDiffView extends ILoadView {

        void showData(List<Map<String, String>> rows, boolean canLoadMore);
    }

    interface IReportCostDiffPresenter extends IPresenter<IReportCostDiffView> {

        CostDiffReq getRequest();

        void loadReport(CostDiffReq req, boolean isShowLoading, boolean loadMore);

        /**
         * The columns of the last page that came with rows.
         */
        List<ReportDate.Column> getColumns2();
    }
}

/*
 * Loads the goods cost-difference report one page at a time through a Retrofit call and pushes the
 * accumulated rows, plus a can-load-more flag, to the registered view. start triggers only the
 * first load, and loadReport tracks the page number, replaces or appends rows, and keeps the
 * latest column definitions for getColumns2. A view must be registered through register or
 * attachView before any load, because the callbacks and the loading indicator call it without a
 * null check.
 */
package com.pelvatix.supplychain.report.costdiff;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.CostDiffReq;
import com.pelvatix.supplychain.report.model.ReportDate;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ReportCostDiffPresenter implements ReportCostDiffContract.IReportCostDiffPresenter {
    private ReportCostDiffContract.IReportCostDiffView view;
    private boolean firstLoad = true;
    /**
     * Last page requested, starting at 0; a load that is not a load-more always resets it to 1.
     */
    private int pageNo;
    private List<Map<String, String>> dataSource = new ArrayList<>();
    private List<ReportDate.Column> columns = new ArrayList<>();
    private CostDiffReq req;

    public static ReportCostDiffPresenter create() {
        return new ReportCostDiffPresenter();
    }

    @Override
    public CostDiffReq getRequest() {
        // Created lazily, so callers get the default request before any load has stored one.
        if (req == null) {
            req = CostDiffReq.getDefault();
        }
        return req;
    }

    public void attachView(ReportCostDiffContract.IReportCostDiffView view) {
        this.view = CommonUitls.requireNonNull(view);
    }


    @Override
    public void loadReport(CostDiffReq req, boolean isShowLoading, boolean loadMore) {
        // Load-more asks for the next page, and any other load restarts at page 1; for example,
        // after pages 1 and 2, a load-more requests page 3.
        if(loadMore){
            pageNo = pageNo + 1;
        }else{
            pageNo = 1;
        }
        req.setPageNo(pageNo);
        // Captured so the callback can tell whether a later request has already moved pageNo.
        final int requestedPage = pageNo;
        this.req = req;
        Call<HttpResult<ReportDate<Map<String, String>>>> call = RetrofitServiceFactory.create(APIReportService.class)
                .getGoodsCostDiff(req,UserConfig.accessToken());
        if(isShowLoading){
            view.showLoading();
        }

        call.enqueue(new ReportCallback<ReportDate<Map<String, String>>>() {
            @Override
            public void onError(UseCaseException e) {
                // A failed load-more page is rolled back so the next load-more retries it, but
                // only when no newer request has changed pageNo; for example, if page 3 fails
                // while pageNo is still 3, pageNo returns to 2.
                if(requestedPage > 1 && pageNo == requestedPage){
                    pageNo = requestedPage - 1;
                }
                if(view.isActive()){
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<ReportDate<Map<String, String>>> result) {
                if(!view.isActive()){
                    return;
                }
               view.hideLoading();
               // Page 1 starts a new list instead of clearing the old one, so the list last passed
               // to showData is left unchanged.
               if(pageNo == 1){
                   dataSource = new ArrayList<>();
               }
                if(result != null && result.getData() != null && result.getData().getDataSource() != null){
                    dataSource.addAll(result.getData().getDataSource());
                    // Columns are replaced only when rows came back, so an empty response keeps
                    // the previous columns.
                    columns = result.getData().getColumns();
                }
                boolean canLoadMore = false;
                // More pages exist while the server total exceeds the rows held; a total of 45
                // with 40 rows gives true, and a missing result or data gives false.
                if(result != null && result.getData() != null && result.getData().getTotalSize() > dataSource.size()){
                    canLoadMore = true;
                }
                view.showData(dataSource,canLoadMore);
            }
        });
    }

    @Override
    public List<ReportDate.Column> getColumns2() {
        return columns;
    }

    @Override
    public void register(IView view) {
        // Any IView that is not an IReportCostDiffView fails this cast.
        attachView((ReportCostDiffContract.IReportCostDiffView) view);
    }

    @Override
    public void start() {
        // Guarded so repeated start calls do not reload; the first call replaces any stored
        // request with the default.
        if(firstLoad){
            firstLoad = false;
            req = CostDiffReq.getDefault();
            loadReport(req,true,false);
        }
    }
}

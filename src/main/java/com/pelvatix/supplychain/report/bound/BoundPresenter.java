/*
 * Loads the bound-goods balance report page by page and keeps every page received so far in one
 * list for the view. loadData sends the query with the current page number, and the async callback
 * either replaces the list (page 1) or appends to it. It then tells the view whether more pages
 * exist and passes the footer totals. A view must be bound through bindView or register before
 * start or loadData, because both callbacks and the loading indicator use it without a null check.
 */
package com.pelvatix.supplychain.report.bound;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.BoundReq;
import com.pelvatix.supplychain.report.model.BoundResp;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BoundPresenter implements BoundContract.IReportBoundPresenter {

    private BoundContract.IReportBoundView view;

    /**
     * One-based page number. Load-more raises it before the request is sent, and onError lowers it
     * again.
     */
    private int pageNo;
    /**
     * Only compared with the total count to work out hasMore; the shown code never puts it into
     * the request.
     */
    private int pageSize = 20;
    private BoundReq query;
    /**
     * Every record received since the last page-1 load; it is rebuilt when a page-1 result
     * arrives.
     */
    private List<BoundResp.RecordsBean> records;
    private boolean firstLoad = true;

    public static BoundPresenter create() {
        return new BoundPresenter();
    }

    @Override
    public BoundReq getQuery() {
        // Created lazily, so callers get the default query until the first loadData stores a real
        // one.
        if (query == null) {
            query = BoundReq.getDefault();
        }
        return query;
    }

    @Override
    public void loadData(BoundReq req, boolean showLoading, boolean isLoadMore) {
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        req.setPageNo(pageNo);

        // Kept so that getQuery returns the filter last sent, for example to refill a filter form.
        query = req;

        APIReportService service = RetrofitServiceFactory.create(APIReportService.class);
        Call<HttpResult<BoundResp>> call = service.getBoundGoodsBalance(req, UserConfig.accessToken());

        if (showLoading) {
            view.showLoading();
        }

        call.enqueue(new ReportCallback<BoundResp>() {
            @Override
            public void onSuccess(HttpResult<BoundResp> result) {
                // The screen may have closed while the request was in flight; then the result is
                // dropped.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();

                // A page-1 result starts a new list, so a refresh does not keep old rows.
                if (pageNo == 1) {
                    records = new ArrayList<>();
                }

                // An empty or missing page still shows the rows collected so far, with hasMore
                // false and an empty footer.
                if (result.getData() == null || CommonUitls.isCollectionEmpty(result.getData().getRecords())) {
                    view.showRecords(records, false);
                    view.showFootStats(new BoundResp.FootBean());
                    return;
                }

                records.addAll(result.getData().getRecords());

                // With cnt 45 and page size 20, page 2 gives 40 < 45, so more exist; page 3 gives
                // 60, so loading stops.
                boolean hasMore = result.getData().getCnt() > pageNo * pageSize;
                view.showRecords(records, hasMore);

                view.showFootStats(result.getData().getFoot());
            }

            @Override
            public void onError(UseCaseException e) {
                // Rolling back means the next load-more asks for the same page again.
                if (isLoadMore) {
                    pageNo--;
                }
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    public void bindView(BoundContract.IReportBoundView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        // The cast throws if the registered view is not a bound-report view.
        bindView((BoundContract.IReportBoundView) view);
    }

    @Override
    public void start() {
        // Only the first start call loads data, so later starts keep the current list and filter.
        if (firstLoad) {
            firstLoad = false;

            query = getQuery();
            loadData(query, true, false);
        }
    }
}

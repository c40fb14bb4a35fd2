/*
 * Loads a paged expiration-date report and hands the accumulated rows to a bound view. `start()`
 * runs only once: it builds the default request and, when `mode` is non-empty, narrows it to
 * not-expired items over the last three months, then calls `query()`. `query()` sets the page
 * number and the sort fields from the view's source, sends the request with the access token, and
 * merges each returned page into `items` before calling `showList`. `bindView` or `register` must
 * come before `start` or `query`, because both dereference `view`; `pageNo` is shared between
 * `query` and its callbacks.
 */
package com.pelvatix.supplychain.report.expiration;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.ExpirationDateReq;
import com.pelvatix.supplychain.report.model.ExpirationDateResp;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ExpirationDatePresenter implements ExpirationDateContract.IReportInStockPresenter {

    /**
     * Holds the request last passed to `query`; `buildRequest` creates a default one only when it
     * is still null.
     */
    private ExpirationDateReq request;
    /**
     * Rows gathered across pages; replaced by a new list whenever page 1 returns, so a refresh
     * drops older pages.
     */
    private List<ExpirationDateResp.ExpirationDateItem> items;
    private ExpirationDateContract.IReportInStockView view;
    private String mode;
    private boolean firstLoad = true;

    private int pageNo = 1;
    /**
     * Used only to judge whether another page may exist; this class never writes it into the
     * request.
     */
    private int pageSize = 20;

    private ExpirationDatePresenter(String mode) {
        this.mode = mode;
    }

    public static ExpirationDatePresenter create(String mode) {
        return new ExpirationDatePresenter(mode);
    }

    @Override
    public ExpirationDateReq buildRequest() {
        if (request == null) {
            request = ExpirationDateReq.getDefault();
        }
        return request;
    }

    public void bindView(ExpirationDateContract.IReportInStockView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void query(ExpirationDateReq req, boolean showLoading, boolean loadMore) {
        // The counter moves before the call is sent, e.g. `pageNo` 2 with `loadMore` sends page 3,
        // while a refresh always sends page 1.
        if (loadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        req.setPageNo(pageNo);

        // With no source, the sort fields are cleared; otherwise results are sorted by "days" in
        // the order the view supplies.
        if (TextUtils.isEmpty(view.getSource())) {
            req.setSortName(null);
            req.setSortOrder(null);
        } else {
            req.setSortName("days");
            req.setSortOrder(view.getSource());
        }
        this.request = req;
        Call<HttpResult<ExpirationDateResp>> call = RetrofitServiceFactory.create(APIReportService.class).getExpirationDate(request, UserConfig.accessToken());
        if (showLoading) {
            view.showLoading();
        }
        call.enqueue(new ReportCallback<ExpirationDateResp>() {
            @Override
            public void onError(UseCaseException e) {
                // Rolls the counter back so the next load-more asks for the same page again, e.g.
                // page 3 fails and `pageNo` returns to 2.
                if (loadMore && pageNo > 1) {
                    pageNo--;
                }
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<ExpirationDateResp> result) {
                // An inactive view drops the result entirely, including the `hideLoading` call.
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (result != null && result.getData() != null) {
                    final List<ExpirationDateResp.ExpirationDateItem> data = result.getData().getDataSource();
                    // `pageNo` is read when the response arrives, not when the request was sent.
                    if (pageNo == 1) {
                        items = new ArrayList<>();
                    }
                    boolean hasMore = false;
                    if (!CommonUitls.isCollectionEmpty(data)) {
                        items.addAll(data);
                        // A full page suggests more rows, e.g. 20 rows gives `hasMore` true and 13
                        // gives false; an empty page leaves `items` unchanged and reports false.
                        hasMore = data.size() == pageSize;
                    }
                    view.showList(items, hasMore);
                }
            }
        });
    }

    @Override
    public void register(IView view) {
        // Casts the generic view, so any other view type throws `ClassCastException` here.
        bindView((ExpirationDateContract.IReportInStockView) view);
    }

    @Override
    public void start() {
        if (firstLoad) {
            firstLoad = false;
            request = buildRequest();
            // A non-empty mode ends the range today and starts it three calendar months earlier,
            // both formatted yyyyMMdd.
            if (!TextUtils.isEmpty(mode)) {
                request.setIsNotExpiration(true);
                final Calendar calendar = Calendar.getInstance();
                request.setEdate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
                calendar.add(Calendar.MONTH, -3);
                request.setBdate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
            }
            query(request, true, false);
        }
    }
}

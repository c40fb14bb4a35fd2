/*
 * Keeps one query object for the distribution centre's purchase bill list and sends it, paged 20
 * at a time, to the purchase bill API. The filter fields are set in the constructor and by
 * setQuery, while loadPage rewrites the scope and paging fields before every request. Results go
 * to the view only while it is active. loadFilter fetches active suppliers and then salesmen in
 * sequence, caches both lists, and opens the filter through the view. register must come before
 * any load, since every callback uses the view.
 */
package com.pelvatix.supplychain.mendianbao.app.purdclist;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.SalesmanReq;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the purchase bills of the current distribution centre, 20 a page, filtered by date,
 * suppliers and salesmen.
 */
class PurDcListPresenter implements PurDcListContract.IPurDcListPresenter {

    private static final int PAGE_SIZE = 20;

    private PurDcListContract.IPurDcListView view;
    private final IHomeSource homeSource = HomeRepository.getInstance();
    /**
     * The single query object sent with every request. getQuery hands out this same instance, and
     * setQuery copies fields into it, so the scope and paging fields set in loadPage always stay
     * in place.
     */
    private final UserInfo query = new UserInfo();
    /**
     * The last page that loaded successfully; loadMore asks for the one after it.
     */
    private int pageNo = 1;
    /**
     * Filter lists cached after the first complete load; both are null until then.
     */
    private List<ShopSupply> supplies;
    private List<SalesmanRes.SalesManBean> salesmen;

    private PurDcListPresenter() {
        // default range: the last seven days up to today
        Calendar calendar = Calendar.getInstance();
        query.setEndDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
        // Going back 6 days gives a 7-day range with today included; for example, a request made
        // on day 10 covers days 4 to 10.
        calendar.add(Calendar.DATE, -6);
        query.setStartDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
        // Empty strings mean no supplier or salesman restriction.
        query.setSupplierIDs("");
        query.setSalesmanID("");
    }

    static PurDcListPresenter create() {
        return new PurDcListPresenter();
    }

    @Override
    public void register(IView view) {
        this.view = CommonUitls.requireNonNull((PurDcListContract.IPurDcListView) view);
    }

    @Override
    public void start() {
        refresh(true);
    }

    @Override
    public UserInfo getQuery() {
        return query;
    }

    @Override
    public void setQuery(UserInfo filter) {
        // Only the four filter fields are copied, so the allot, bill type and paging fields remain
        // as loadPage sets them.
        query.setStartDate(filter.getStartDate());
        query.setEndDate(filter.getEndDate());
        query.setSupplierIDs(filter.getSupplierIDs());
        query.setSalesmanID(filter.getSalesmanID());
        refresh(true);
    }

    @Override
    public void refresh(boolean showLoading) {
        loadPage(1, showLoading);
    }

    @Override
    public void loadMore() {
        loadPage(pageNo + 1, false);
    }

    private void loadPage(final int page, boolean showLoading) {
        // bills this distribution centre buys for itself (bill type 2)
        query.setAllotIDs(String.valueOf(UserConfig.getOrgID()));
        query.setBillType("2");
        query.setFlag("1");
        query.setPageNo(page);
        query.setPageSize(PAGE_SIZE);
        if (showLoading) {
            view.showLoading();
        }
        RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseBillList(query, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<PurchaseBill>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        // Responses that arrive after the screen is no longer active are dropped.
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<PurchaseBill>> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // pageNo moves forward only on success, so a failed loadMore asks for the
                        // same page again.
                        pageNo = page;
                        List<PurchaseBill> bills = result.getData() == null || result.getData().getRecords() == null
                                ? new ArrayList<>() : result.getData().getRecords();
                        // As a fallback, a full page of 20 suggests more may follow. When the
                        // response includes page info, its page count decides instead; for
                        // example, with 3 pages, page 3 ends paging even if it holds 20 rows.
                        boolean hasMore = bills.size() == PAGE_SIZE;
                        if (result.getData() != null && result.getData().getPageInfo() != null) {
                            hasMore = page < result.getData().getPageInfo().getPages();
                        }
                        view.showBills(bills, page > 1, hasMore);
                    }
                });
    }

    @Override
    public void loadFilter() {
        // The cached lists are used only when both loaded before. If only suppliers loaded because
        // the salesman request failed, both are fetched again.
        if (supplies != null && salesmen != null) {
            view.showFilter(supplies, salesmen);
            return;
        }
        // Hidden later by the salesman callback or by either error path; the two requests run one
        // after the other under a single loading view.
        view.showLoading();
        SupplyReq req = new SupplyReq();
        req.setIsActive(1);
        req.setAuthority("1");
        homeSource.getSupplyShops(req, new Callback<List<ShopSupply>>() {
            @Override
            public void onLoaded(List<ShopSupply> result) {
                if (!view.isActive()) return;
                supplies = new ArrayList<>();
                if (result != null) {
                    for (ShopSupply supply : result) {
                        // Entries whose supplier code is "-1" are left out of the filter choices.
                        if (!TextUtils.equals(supply.getSupplierCode(), "-1")) {
                            supplies.add(supply);
                        }
                    }
                }
                // The salesman request starts only after suppliers arrive, so showFilter always
                // receives a non-null supplier list.
                loadSalesmen();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    private void loadSalesmen() {
        RetrofitServiceFactory.create(APIService.class)
                .querySalesmen(new SalesmanReq(), UserConfig.accessToken())
                .enqueue(new ScmCallback<SalesmanRes>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<SalesmanRes> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // A missing body or salesman list becomes an empty list; that still counts
                        // as loaded and is cached.
                        salesmen = result.getData() == null || result.getData().getSalesMan() == null
                                ? new ArrayList<>() : result.getData().getSalesMan();
                        view.showFilter(supplies, salesmen);
                    }
                });
    }
}

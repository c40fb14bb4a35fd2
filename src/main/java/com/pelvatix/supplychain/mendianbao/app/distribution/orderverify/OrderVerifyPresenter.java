/*
 * Drives the order review screen: queryBillList fetches page 1 of distribution bills for a date
 * range and an optional ordering organisation, loadMoreBillList appends the next page, and
 * verifyBills sends the chosen bill IDs for audit. Both list calls build the same request through
 * buildReq, differing only in page number. They share pageNo and hasMore, which only successful
 * responses update. Every callback first checks that the view is still active, so results arriving
 * after it is gone are dropped. register must run before any other method, since all of them use
 * the view.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.orderverify;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillAuditReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.DistributionBillListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryOrgAndDelShopOrShopOrgRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter of the shop order bills to review (订货单审核): pages of bills of the distribution centre
 * by date range and ordering organisation, and the audit of the chosen ones.
 */
public class OrderVerifyPresenter implements OrderVerifyContract.IOrderVerifyPresenter {

    /**
     * Page size sent with every list request; a response of this length sets hasMore, so a last
     * page of exactly 20 still reports more.
     */
    static final int PAGE_SIZE = 20;

    private final IHomeSource repository;
    private OrderVerifyContract.IOrderVerifyView view;
    /**
     * Last page loaded successfully; starts at 1 and moves forward only in the load-more success
     * callback.
     */
    private int pageNo = 1;
    private boolean hasMore;

    private OrderVerifyPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static OrderVerifyPresenter newInstance() {
        return new OrderVerifyPresenter();
    }

    @Override
    public void register(IView view) {
        // The cast means a view that is not an IOrderVerifyView fails here with ClassCastException
        // rather than later.
        this.view = (OrderVerifyContract.IOrderVerifyView) CommonUitls.requireNonNull(view);
    }

    @Override
    public void start() {
    }

    /**
     * True when the last page was full, so a next one may exist.
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Builds one list request for the logged-in group and distribution centre; dates go as
     * yyyyMMdd day strings, and a null billOrg leaves allot ID and type as empty strings.
     */
    private DistributionBillListReq buildReq(String allocationType, Date beginDate, Date endDate,
                                             QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrg, int page) {
        DistributionBillListReq req = new DistributionBillListReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionID(UserConfig.getOrgID());
        req.setAllocationType(allocationType);
        req.setBillStartDate(CalendarUtils.formatDate(beginDate, "yyyyMMdd"));
        req.setBillEndDate(CalendarUtils.formatDate(endDate, "yyyyMMdd"));
        req.setAllotID(billOrg == null ? "" : String.valueOf(billOrg.getDemandID()));
        req.setAllotType(billOrg == null ? "" : billOrg.getDemandType());
        req.setPageNo(page);
        req.setPageSize(PAGE_SIZE);
        return req;
    }

    @Override
    public void queryBillList(String allocationType, Date beginDate, Date endDate, QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrgs) {
        view.showLoading();
        repository.getDistributionBillList(buildReq(allocationType, beginDate, endDate, billOrgs, 1), new Callback<List<DistributionBillListRes>>() {
            @Override
            public void onLoaded(List<DistributionBillListRes> bills) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A fresh query restarts paging, so the next load-more asks for page 2.
                pageNo = 1;
                // A null result becomes an empty list, so neither the size check nor the view ever
                // sees null.
                List<DistributionBillListRes> list = bills == null ? new ArrayList<DistributionBillListRes>() : new ArrayList<>(bills);
                hasMore = list.size() >= PAGE_SIZE;
                view.showBillList(list);
                // The replaced list starts with nothing chosen, so the select-all box is cleared.
                view.showAllChecked(false);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public void loadMoreBillList(String allocationType, Date beginDate, Date endDate, QueryOrgAndDelShopOrShopOrgRes.BillOrg billOrgs) {
        // next is worked out now but stored only on success: after a failure pageNo stays put, and
        // the following load-more asks for the same page again.
        final int next = pageNo + 1;
        repository.getDistributionBillList(buildReq(allocationType, beginDate, endDate, billOrgs, next), new Callback<List<DistributionBillListRes>>() {
            @Override
            public void onLoaded(List<DistributionBillListRes> bills) {
                if (!view.isActive()) return;
                pageNo = next;
                List<DistributionBillListRes> list = bills == null ? new ArrayList<DistributionBillListRes>() : bills;
                hasMore = list.size() >= PAGE_SIZE;
                view.addBillList(list);
                // New rows come unchecked.
                view.showAllChecked(false);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                // On failure an empty append is still delivered, so the view gets an answer for
                // this page even though no rows are added.
                view.addBillList(new ArrayList<DistributionBillListRes>());
                view.showDialog(e);
            }
        });
    }

    @Override
    public void verifyBills(List<DistributionBillListRes> items) {
        // With nothing chosen the user gets a toast and no request is sent.
        if (CommonUitls.isCollectionEmpty(items)) {
            view.showToast("请选择要审核的订货单");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (DistributionBillListRes item : items) {
            ids.add(item.getBillID());
        }
        DistributionBillAuditReq req = new DistributionBillAuditReq();
        req.setGroupID(UserConfig.getGroupID());
        // IDs go as one comma-separated string; for example, bills "A1" and "B2" give "A1,B2".
        req.setBillIDs(CommonUitls.joinWithSeparator(ids, ","));
        view.showLoading();
        repository.auditDistributionBill(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) return;
                view.hideLoading();
                // Success only notifies the view; the presenter does not reload the list itself.
                view.onBillsVerified();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }
}

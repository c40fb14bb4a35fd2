/*
 * Holds the query conditions and paging state for the shop's stall bill list and sends requests
 * through APIService. refresh stores the conditions and asks the view to start its refresh, which
 * leads back to loadFirstPage. loadFirstPage and loadNextPage only set pageNo and then share
 * queryBills, which fills the fixed fields of the stored UserInfo before each request. auditBill
 * handles one bill, and checkBills reads the view's checked bills; each sends one request and
 * reports the result through the view. Every callback first tests view.isActive, so an answer that
 * arrives after the screen is gone changes nothing.
 */
package com.pelvatix.supplychain.mendianbao.app.order.stallorder;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.distribution.BillToVoucherCheckStockNumForBoradReq;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages through the stall bills of the shop (bills its stalls ordered, demand type 1), audits or
 * submits one, and turns the checked ones into a store order after a server check.
 */
public class StallOrderPresenter implements StallOrderContract.IStallOrderPresenter {

    /**
     * Page size sent with every query.
     */
    private static final int PAGE_SIZE = 20;

    private StallOrderContract.IStallOrderView view;
    private String billStatusFilter;
    private UserInfo userInfo;
    /**
     * The last page that came back successfully; loadNextPage counts from it. After a failed
     * next-page request it is unchanged, so the next call asks for the same page again.
     */
    private int loadedPageNo = 1;
    /**
     * The page of the request being made. It is copied to loadedPageNo only on success.
     */
    private int pageNo = 1;
    private int totalCount;
    private boolean firstLoad = true;

    private StallOrderPresenter(StallOrderContract.IStallOrderView view) {
        this.view = view;
    }

    public static StallOrderPresenter create(StallOrderContract.IStallOrderView view) {
        return new StallOrderPresenter(view);
    }

    @Override
    public void register(IView view) {
        // Replaces the view given to create. Callbacks of requests already running will use the
        // new one, since they read the field.
        this.view = (StallOrderContract.IStallOrderView) view;
    }

    /**
     * Runs on every resume; only the first one loads.
     */
    @Override
    public void start() {
        if (firstLoad) {
            firstLoad = false;
            loadFirstPage(true);
        }
    }

    @Override
    public void setBillStatus(String billStatus) {
        this.billStatusFilter = billStatus;
    }

    private UserInfo createQueryInfo() {
        UserInfo info = new UserInfo();
        // The filter is kept as a status name and converted to the server's status value only here
        // and in refresh.
        info.setBillStatus(CommonUitls.convertBillStatus(billStatusFilter));
        return info;
    }

    @Override
    public void refresh(UserInfo userInfo) {
        // Three cases. New conditions replace the stored ones. If none are stored yet, conditions
        // are built from the filter alone. Otherwise only the status is updated and the other
        // stored conditions, such as dates, are kept.
        if (userInfo != null) {
            this.userInfo = userInfo;
        } else if (this.userInfo == null) {
            this.userInfo = createQueryInfo();
        } else {
            this.userInfo.setBillStatus(CommonUitls.convertBillStatus(billStatusFilter));
        }
        // The list's pull-down refresh then loads the first page.
        view.setRefreshing(true);
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void loadFirstPage(boolean showLoading) {
        pageNo = 1;
        queryBills(showLoading);
    }

    @Override
    public void loadNextPage(boolean showLoading) {
        // For example, after pages 1 and 2 have loaded, loadedPageNo is 2 and this requests page
        // 3.
        pageNo = loadedPageNo + 1;
        queryBills(showLoading);
    }

    private void queryBills(boolean showLoading) {
        if (userInfo == null) {
            userInfo = createQueryInfo();
        }
        // These fields are overwritten on every query, so conditions passed to refresh cannot
        // change the shop, the demand org, the demand type or the paging.
        userInfo.setShopID(UserConfig.getOrgID());
        userInfo.setDemandID(UserConfig.getDemandOrgID());
        userInfo.setDemandType(1);
        userInfo.setPageNo(pageNo);
        userInfo.setPageSize(PAGE_SIZE);
        if (showLoading) {
            view.showLoading();
        }
        RetrofitServiceFactory.create(APIService.class)
                .queryBills(userInfo, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<Bill>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<Bill>> result) {
                        // If the screen is gone, nothing is shown and loadedPageNo keeps its old
                        // value.
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.finishRefresh();
                        // A missing data block or record list gives an empty page instead of null,
                        // so showBills always gets a list.
                        List<Bill> bills = new ArrayList<>();
                        if (result.getData() != null) {
                            if (result.getData().getPageInfo() != null) {
                                // Without page info, totalCount keeps the value from the previous
                                // answer.
                                totalCount = result.getData().getPageInfo().getTotal();
                            }
                            if (result.getData().getRecords() != null) {
                                bills = result.getData().getRecords();
                            }
                        }
                        loadedPageNo = pageNo;
                        // Page 1 tells the view to replace the list; any later page tells it to
                        // append.
                        view.showBills(bills, loadedPageNo == 1);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.finishRefresh();
                        view.showDialog(e);
                    }
                });
    }

    /**
     * Same request as the stall bill's detail screen: status 1 is audited (2), status 2 submitted
     * (3); other statuses have nothing to do.
     */
    @Override
    public void auditBill(Bill bill) {
        if (bill.getBillStatus() != 1 && bill.getBillStatus() != 2) {
            return;
        }
        CheckBill checkBill = new CheckBill();
        // Sends the single bill id in the string field used for bill ids, with order department
        // type "1".
        checkBill.setOrderDepartmentType("1");
        checkBill.setBillIDs(String.valueOf(bill.getBillID()));
        checkBill.setAuditBy(UserConfig.getUserId());
        // The text is chosen together with the target status before the request, so the success
        // toast matches the action that was sent.
        final String message;
        if (bill.getBillStatus() == 1) {
            checkBill.setBillStatus(2);
            message = "审核成功";
        } else {
            checkBill.setBillStatus(3);
            message = "提交成功";
        }
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .checkBill(checkBill, UserConfig.accessToken())
                .enqueue(new ScmCallback<CheckBillRes>() {
                    @Override
                    public void onSuccess(HttpResult<CheckBillRes> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showToast(message);
                        // Posted sticky so a subscriber that registers later still receives the
                        // summary refresh.
                        EventBus.getDefault().postSticky(new RefreshHomeSum());
                        // Reloads through the view's refresh so the row shows the bill's new
                        // status and button.
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }
                });
    }

    /**
     * A stall bill that went into a store order has been submitted (status 3).
     */
    @Override
    public boolean hasMainBill() {
        // Reads the view's checked bills at call time; with nothing checked the result is false.
        for (Bill bill : view.getBills()) {
            if (bill.getBillStatus() == 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkBills() {
        List<Bill> bills = view.getBills();
        // With nothing checked there is a toast and no request.
        if (CommonUitls.isCollectionEmpty(bills)) {
            view.showToast("请选择订单");
            return;
        }
        // Ids are joined with commas in list order; for example, bills 11 and 12 give "11,12".
        StringJoiner joiner = new StringJoiner(",");
        for (Bill bill : bills) {
            joiner.add(String.valueOf(bill.getBillID()));
        }
        final String billIds = joiner.toString();
        // Only the first checked bill's category is passed on to the confirmation.
        final String billCategory = bills.get(0).getBillCategory();
        BillToVoucherCheckStockNumForBoradReq req = new BillToVoucherCheckStockNumForBoradReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setBillIDs(billIds);
        view.showLoading();
        // The confirmation opens only after a successful answer; the response body itself is not
        // read.
        RetrofitServiceFactory.create(APIService.class)
                .checkBillByBillIds(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.openOrderConfirm(billIds, billCategory);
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

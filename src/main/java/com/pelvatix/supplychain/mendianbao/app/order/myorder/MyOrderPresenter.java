/*
 * Drives the order list screen and the audit/commit flow for single bills. Queries are built from
 * the user config, the status filter and the paging fields, sent through Retrofit, and the results
 * are passed to the view by QueryBillCallback. The audit path runs checkBill, then an optional
 * order-time check, then auditAndCommit. From there a bill either goes straight to the checkBill
 * request or first passes the stock check in commitBill. Every callback returns early once the
 * view is inactive, and a successful commit posts sticky refresh events and asks the view to show
 * refreshing.
 */
package com.pelvatix.supplychain.mendianbao.app.order.myorder;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHistoryOrder;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshHomeSum;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.AllowOrder;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.CheckBillErr;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MyOrderPresenter implements MyOrderContract.IMyOrderPresenter {

    private MyOrderContract.IMyOrderView view;

    /**
     * Holds only the page from the latest successful query; each success replaces it rather than
     * appending.
     */
    private List<Bill> bills;
    private UserInfo userInfo;
    /**
     * loadedPageNo is the last page that came back successfully, and pageNo is the page being
     * requested. For example, after page 3 loads, loadMore asks for 4; if that fails, loadedPageNo
     * stays 3, so the next loadMore asks for 4 again.
     */
    private int loadedPageNo = 1;
    private int pageSize = 20;
    private int pageNo = loadedPageNo;
    /**
     * Set by loadByStatus and read only inside createQueryInfo.
     */
    private String billStatusFilter;
    private int totalCount;
    private IHomeSource homeSource = HomeRepository.getInstance();
    /**
     * Makes start trigger a refresh only the first time it is called.
     */
    private boolean firstLoad = true;

    private MyOrderPresenter(MyOrderContract.IMyOrderView view) {
        this.view = view;
    }

    public static MyOrderPresenter create(MyOrderContract.IMyOrderView view) {
        return new MyOrderPresenter(view);
    }

    /**
     * Runs a stock check before the real commit request. The stock request gets a fresh CheckBill
     * that carries only the bill IDs, while the full checkBill, with its status and auditor, is
     * sent only after stock passes.
     */
    private void commitBill(final CheckBill checkBill, final String message, final Bill bill) {
        final CheckBill newCheckBill = new CheckBill();
        newCheckBill.setBillIDs(checkBill.getBillIDs());

        view.showLoading();

        homeSource.getCheckBillStock(newCheckBill, new Callback() {
            public void onStockLoaded(List<BillStockResp> stocks) {
                // The stock check's loading indicator is hidden here, then shown again for the
                // second request.
                if (!view.isActive()) return;
                view.hideLoading();
                Call<HttpResult<CheckBillRes>> call = RetrofitServiceFactory.create(APIService.class).checkBill(checkBill, UserConfig.accessToken());

                view.showLoading();
                call.enqueue(new CommitBillCallback(message, bill));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();

                // For this error code, the exception tag is expected to hold the HttpResult whose
                // data is an HttpRecords. Its records are shown as a shortage list. With any other
                // code, or a null tag or data, the generic dialog is shown instead.
                if (TextUtils.equals(e.getCode(), "0011611100020023")) {
                    HttpResult res = (HttpResult) e.getTag();
                    if (res != null && res.getData() != null) {
                        HttpRecords records = (HttpRecords) res.getData();
                        view.showStockShortage(records.getRecords());
                        return;
                    }
                }
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {
                onStockLoaded((List<BillStockResp>) o);
            }
        });
    }

    /**
     * Chooses the billStatus sent to the server. With an empty filter it sends "" if a stall
     * exists, else "1,2,6". With a filter set, it sends the converted filter if a stall exists or
     * the filter is not a substring of "未审核,已审核", else "1,2,6". For example, filter "已审核" with no
     * stall gives "1,2,6", because contains matches substrings.
     */
    private UserInfo createQueryInfo() {
        UserInfo info = new UserInfo();
        info.setDemandID(UserConfig.getDemandOrgID());
        info.setAllotID(UserConfig.getOrgID());
        String billStatus;
        if (!TextUtils.isEmpty(billStatusFilter)) {
            if (UserConfig.isExistStall() || !"未审核,已审核".contains(billStatusFilter)) {
                billStatus = CommonUitls.convertBillStatus(billStatusFilter);
            } else {
                billStatus = "1,2,6";
            }
        } else {
            if (UserConfig.isExistStall()) {
                billStatus = "";
            } else {
                billStatus = "1,2,6";
            }
        }

        info.setBillStatus(billStatus);
        info.setPageNo(pageNo);
        info.setPageSize(pageSize);
        return info;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void loadByUserInfo(UserInfo info) {
        // Issues no request itself; it only stores the query info, built fresh when null, and puts
        // the view into its refreshing state.
        this.userInfo = info == null ? createQueryInfo() : info;
        view.showRefreshing(true);
    }

    /**
     * Asks the server whether the bill's date and source template allow ordering for this org.
     * Only a success continues to auditAndCommit, and an error ends the flow with a dialog.
     */
    private void checkOrderAllowed(final Bill bill) {
        AllowOrder conditions = new AllowOrder();
        conditions.setDemandID(UserConfig.getOrgID());
        conditions.setOrderDate(bill.getBillDate());
        conditions.setSourceTemplate(bill.getSourceTemplate());

        Call<HttpResult<HttpRecords<Object>>> call = RetrofitServiceFactory.create(APIService.class).checkTimeAllowOrder(conditions, UserConfig.accessToken());
        view.showLoading();

        call.enqueue(new ScmCallback<HttpRecords<Object>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                auditAndCommit(bill);
            }


        });
    }

    private void auditAndCommit(Bill bill) {
        String message = "提交成功";
        CheckBill checkBill = new CheckBill();
        checkBill.setBillIDs(String.valueOf(bill.getBillID()));
        checkBill.setAuditBy(UserConfig.getUserId());
        checkBill.setOrderDepartmentType("0");

        // Statuses 1 and 6 become 2 with the audit message when shop audit of reserve orders is
        // off. When it is on they become 3, unless prices are hidden under the payment-method
        // mode, which stops the flow with a dialog. Status 2 becomes 3.
        if (bill.getBillStatus() == 1 || bill.getBillStatus() == 6) {
            if (!UserConfig.isShopAuditReserveOrder()) {
                checkBill.setBillStatus(2);
                message = "审核成功";
            } else {
                if (!UserConfig.isShowPrice() && UserConfig.isPaymentMethod()) {
                    view.showDialog(new UseCaseException("001", "预付费模式开启隐藏价格后，不能使用审核并提交"));
                    return;
                }
                checkBill.setBillStatus(3);
            }
        } else if (bill.getBillStatus() == 2) {
            checkBill.setBillStatus(3);
        }

        // Only a target status of 3 goes through the stock check in commitBill; any other status
        // is sent directly.
        if (checkBill.getBillStatus() == 3) {
            commitBill(checkBill, message, bill);
        } else {
            Call<HttpResult<CheckBillRes>> call = RetrofitServiceFactory.create(APIService.class).checkBill(checkBill, UserConfig.accessToken());

            view.showLoading();
            call.enqueue(new CommitBillCallback(message, bill));
        }
    }

    @Override
    public void checkBill(final Bill bill) {
        // The time check applies only with a delivery schedule, for status 2 or for status 1 with
        // shop audit on. Status 6 always skips it.
        boolean needCheckOrderAllowed = false;
        if (UserConfig.isDeliverySchedule()) {
            if (bill.getBillStatus() == 1 && UserConfig.isShopAuditReserveOrder()) {
                needCheckOrderAllowed = true;
            }
            if (bill.getBillStatus() == 2) {
                needCheckOrderAllowed = true;
            }
        }
        if (needCheckOrderAllowed) {
            checkOrderAllowed(bill);
        } else {
            auditAndCommit(bill);
        }
    }

    @Override
    public void loadByStatus(String status) {
        this.billStatusFilter = status;
    }

    @Override
    public void refresh(boolean showProgress) {
        // A refresh always restarts at page 1, so QueryBillCallback passes false as the second
        // showBills argument.
        loadedPageNo = 1;
        pageNo = loadedPageNo;
        queryBills(showProgress);
    }

    public void setView(MyOrderContract.IMyOrderView view) {

    }

    @Override
    public void loadMore(boolean showProgress) {
        // The next page is computed from the last successful page, not from the last requested
        // one.
        pageNo = loadedPageNo;
        pageNo++;
        queryBills(showProgress);
    }

    private void queryBills(boolean showProgress) {
        // An existing userInfo keeps the billStatus it was built with; only the org IDs and paging
        // are refreshed. A later loadByStatus therefore does not change the status sent here.
        if (userInfo == null) {
            userInfo = createQueryInfo();
        } else {
            userInfo.setDemandID(UserConfig.getDemandOrgID());
            userInfo.setAllotID(UserConfig.getOrgID());
            userInfo.setPageNo(pageNo);
            userInfo.setPageSize(pageSize);
        }

        if (showProgress) {
            view.showLoading();
        }
        RetrofitServiceFactory.create(APIService.class).queryBills(userInfo, UserConfig.accessToken()).enqueue(new QueryBillCallback());
    }

    @Override
    public void register(IView view) {
        setView((MyOrderContract.IMyOrderView) view);
    }

    @Override
    public void start() {
        // Only the first start loads data; later calls leave the list as it is.
        if (firstLoad) {
            firstLoad = false;
            refresh(true);
        }
    }

    //自定义Callback
    private class QueryBillCallback extends ScmCallback<HttpRecords<Bill>> {

        /**
         * The second showBills argument is true only for a non-empty page other than page 1. Page
         * 1 gives false, page 2 with five bills gives true, and an empty page passes an empty list
         * with false.
         */
        @Override
        public void onSuccess(HttpResult<HttpRecords<Bill>> result) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.finishRefresh();

            totalCount = result.getData().getPageInfo().getTotal();
            // The loaded page advances only here, on success, so failed loads do not skip pages.
            loadedPageNo = pageNo;
            bills = result.getData().getRecords();

            view.showBills(CommonUitls.isEmpty(bills) ? new ArrayList<Bill>() : bills, !CommonUitls.isEmpty(bills) && loadedPageNo != 1);
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.finishRefresh();
            view.showDialog(e);
        }
    }

    /**
     * Carries the toast text and the bill, which the pay dialog needs if the commit fails.
     */
    private class CommitBillCallback extends ScmCallback<CheckBillRes> {
        private String message;
        private Bill bill;

        CommitBillCallback(String message, Bill bill) {
            this.message = message;
            this.bill = bill;
        }

        @Override
        public void onSuccess(HttpResult<CheckBillRes> result) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.showToast(message);
            // Posted as sticky events, so subscribers that register after this still receive the
            // latest refresh request.
            EventBus.getDefault().postSticky(new RefreshHistoryOrder());
            EventBus.getDefault().postSticky(new RefreshHomeSum());
            view.showRefreshing(true);
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // The pay dialog is offered only while prices are shown. The error code checked next
            // carries JSON in its message with one extra character at each end, and those two are
            // removed before parsing. The code "000107" opens multi-pay with the data from the
            // tagged HttpResult.
            if (UserConfig.isShowPrice() && TextUtils.equals(e.getCode(), "0011611100030003")) {
                view.showPayDialog(bill, e.getMsg());
            } else if (TextUtils.equals(e.getCode(), "001161110002009")) {
                String errMsg = e.getMsg();
                errMsg = errMsg.substring(1, errMsg.length() - 1);
                CheckBillErr error = JsonUtils.fromJson(errMsg, CheckBillErr.class);
                view.showCheckBillError(error);
            } else if (TextUtils.equals(e.getCode(), "000107")) {
                HttpResult<CheckBillRes> res = (HttpResult<CheckBillRes>) e.getTag();
                CheckBillRes beforePayTicketResp = res.getData();
                view.openMultiPay(beforePayTicketResp);
            } else {
                view.showDialog(e);
            }
        }
    }
}

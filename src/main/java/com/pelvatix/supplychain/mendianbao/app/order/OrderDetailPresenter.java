/*
 * Presents one order bill on a detail screen: it loads the bill header and its line items from the
 * server, keeps them in memory while the view edits them, and sends them back through several
 * endpoints. The fields bill and details are shared by every action. loadBill must succeed before
 * most actions do anything, since they return early or dereference these fields. A bill given
 * through setBill and a template given through setSupplier are held until the next successful load
 * applies them. Each network callback first checks view.isActive() and does nothing when the
 * screen has gone, so stale responses never touch a closed view.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.AllowOrder;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillCategory;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.BillStockResp;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.CheckBillErr;
import com.pelvatix.supplychain.mendianbao.model.CheckBillRes;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.lifecycle.LifeCycleLog;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

/**
 * Instances come only from newInstance(), and register() must supply a view before any other call,
 * because no method checks view for null.
 */
public class OrderDetailPresenter implements OrderContract.IDetailPresenter {

    /**
     * Receives loading, dialog and list updates. It is stored through setView(), which register()
     * calls after casting.
     */
    private OrderContract.IDetailView view;
    /**
     * The HomeRepository singleton. Only copyBill() and checkAndCommit() go through it; the other
     * requests build Retrofit calls directly.
     */
    private IHomeSource homeSource;

    /**
     * Null until the first successful loadBill(). submit, check, audit, cancel, print, refresh,
     * loadStock and deleteBill return early while it is null.
     */
    private Bill bill;
    /**
     * Set by setBill() and used once: the next successful load adopts it in place of the server's
     * header, then clears it.
     */
    private Bill pendingBill;
    /**
     * After a load this is the same list object as bill's records, so in-place edits show in both.
     * saveBill() replaces it with a new filtered list that bill does not hold.
     */
    private List<BillDetail> details;
    /**
     * Copied onto bill on every load and read back by auditBill() and checkAllowOrder(). It has no
     * effect until the next loadBill().
     */
    private String sourceTemplate;

    private OrderDetailPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    @Override
    public Bill getBill() {
        return bill;
    }

    @Override
    public void loadBill(long billID) {
        // Only the id is set on the query bill; the server fills in the rest.
        Bill queryBill = new Bill();
        queryBill.setBillID(billID);
        Call<HttpResult<Bill>> call = RetrofitServiceFactory.create(APIService.class).queryBillDetail(queryBill, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<Bill>() {
            @Override
            public void onSuccess(HttpResult<Bill> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A missing body or an empty record list leaves the previous bill and details
                // untouched and only shows the error dialog.
                if (result.getData() == null || CommonUitls.isEmpty(result.getData().getRecords())) {
                    view.showDialog(new UseCaseException("001", "没有获取到订单信息"));
                    return;
                }
                // A pending bill takes priority over the server header, but it still receives the
                // server's records on the next step.
                if (pendingBill != null) {
                    bill = pendingBill;
                    pendingBill = null;
                }
                else
                    bill = result.getData();
                // The records always come from this response, whichever header is kept.
                bill.setRecords(result.getData().getRecords());
                details = bill.getRecords();
                // The execute date is reset to the day after the load on every load, overwriting
                // any date the bill carried. setDetails() later copies it onto new lines.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                bill.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime()));
                bill.setSourceTemplate(sourceTemplate);
                // A header status of 0 is replaced by the first line's status. If there are no
                // lines, the 0 stays.
                if (!CommonUitls.isEmpty(details) && bill.getBillStatus() == 0){
                    bill.setBillStatus(details.get(0).getBillStatus());
                }
                view.showBill(bill);
                view.showDetails(details);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    public void setView(OrderContract.IDetailView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void setBill(Bill bill) {
        // Nothing is shown yet; the bill is adopted only inside the next loadBill() success.
        pendingBill = bill;
    }

    @Override
    public void setCategory(BillCategory category) {
        // Needs a loaded bill, because this line dereferences bill without a null check.
        this.bill.setBillCategory(category.getValue());
        view.showToast3(category.getName());
    }

    @Override
    public void addDetail(BillDetail detail) {
        // The detail must already be in the list under BillDetail.equals. Otherwise indexOf
        // returns -1 and get(-1) throws. The existing element is updated in place, so its position
        // and identity are kept.
        BillDetail temp = details.get(details.indexOf(detail));
        temp.setGoodsNum(detail.getGoodsNum());
        // 品种备注
        temp.setDetailRemark(detail.getDetailRemark());
        // 发货日期
        temp.setBillExecuteDate(detail.getBillExecuteDate());
        temp.setTransNum(detail.getTransNum());
        temp.setEdit(detail.isEdit());
        // 回显
        view.showDetails(details);
    }

    @Override
    public void setRemark(String remark) {
        bill.setImageUrl(remark);
    }

    @Override
    public void setDetails(List<BillDetail> selected) {
        // Without delivery scheduling, every newly picked line gets the bill-level execute date
        // instead of its own.
        if (!UserConfig.isDeliverySchedule()){
            for (BillDetail detail : selected){
                detail.setBillExecuteDate(bill.getBillExecuteDate());
            }
        }
        // Lines already present are removed from the caller's list before appending, so re-picked
        // items keep their current values and are not duplicated. The caller's list is changed by
        // this.
        selected.removeAll(details);
        details.addAll(selected);
        view.showDetails(details);
    }

    @Override
    public void saveBill() {
        // Keeps only lines whose quantity is not zero. For example, quantities 2, 0 and 5 leave
        // two lines. The new list becomes details, and the view is redrawn from it.
        List<BillDetail> goods = new ArrayList<>();
        for (BillDetail detail : details) {
            if (!CommonUitls.isZero(detail.getGoodsNum()))
                goods.add(detail);
        }
        details = goods;
        view.showDetails(details);
    }

    @Override
    public void removeDetail(BillDetail detail) {
        // An item that is not found leaves the list unchanged, but the view is still refreshed.
        int index = details.indexOf(detail);
        if (index >= 0)
            details.remove(index);
        view.showDetails(details);
    }

    @Override
    public void setSupplier(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    @Override
    public void submitBill() {
        if (bill == null) return;
        // checkGoodsNum() flags the lines first. If any line has a zero quantity, no request is
        // sent and the view's onSaveSuccess() is called instead. checkBill, auditBill, printBill,
        // refreshBill and commitBill share this gate.
        if (!checkGoodsNum())view.onSaveSuccess() ;
        else {
            BillReq req = new BillReq();
            // Allot and demand are both set to the user's own organisation with demand type 0.
            // checkBill() instead uses the configured demand organisation with type 1. These
            // setters change the loaded bill itself.
            bill.setAllotID(UserConfig.getOrgID());
            bill.setAllotName(UserConfig.getOrgName());
            bill.setDemandID(UserConfig.getOrgID());
            bill.setDemandName(UserConfig.getOrgName());
            bill.setDemandType(0);
            req.setBill(bill);
            req.setDetails(details);
            Call<HttpResult<Object>> call = RetrofitServiceFactory
                    .create(APIService.class)
                    .updateOneShopBill(req, UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new ScmCallback<Object>() {
                @Override
                public void onSuccess(HttpResult<Object> result) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    view.onSubmitSuccess();
                }

                @Override
                public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });
        }
    }

    @Override
    public void checkBill() {
        // Same zero-quantity gate as submitBill(). The response type carries detail records, so
        // failures go through UpdateBillCallback, which can point out rejected lines.
        if (bill == null) return;
        if (!checkGoodsNum())view.onSaveSuccess() ;
        else {
            BillReq req = new BillReq();
            bill.setAllotID(UserConfig.getOrgID());
            bill.setAllotName(UserConfig.getOrgName());
            bill.setDemandID(UserConfig.getDemandOrgID());
            bill.setDemandName(UserConfig.getDemandOrgName());
            bill.setDemandType(1);
            req.setBill(bill);
            req.setDetails(details);
            Call<HttpResult<HttpRecords<BillDetail>>> call = RetrofitServiceFactory
                    .create(APIService.class)
                    .updateBill(req, UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new UpdateBillCallback());
        }
    }

    /**
     * Visits every line without stopping early, so every line's edit flag is rewritten: false for
     * a zero quantity, true otherwise. The result is false if any line is zero. For example,
     * quantities 1, 0 and 2 give flags true, false, true and return false. An empty list returns
     * true.
     */
    private boolean checkGoodsNum(){
        boolean rel = true;
        for (BillDetail detail : details){
            if (CommonUitls.isZero(detail.getGoodsNum())){
                detail.setEdit(false);
                rel=false;
            }else {
                detail.setEdit(true);
            }
        }
        return rel;
    }

    /**
     * Success just closes the screen flow through onSubmitSuccess(). Failures are sorted so that
     * server-rejected lines can be flagged and shown instead of showing only a dialog.
     */
    private class UpdateBillCallback extends ScmCallback<HttpRecords<BillDetail>> {
        @Override
        public void onSuccess(HttpResult<HttpRecords<BillDetail>> result) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.onSubmitSuccess();
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            // For this exact code, the error message text itself is a JSON array of the rejected
            // details. The lines are flagged and shown with a fixed caption. If parsing fails, the
            // plain dialog is shown instead.
            if ("0011611100020008".equals(e.getCode())){
                List<BillDetail> records = new ArrayList<>();
                try {
                    records = JsonUtils.parseArray(e.getMsg(), BillDetail.class);
                    markDetailsEdit(records);
                    view.showDetailsByStatus(records,"不符合要求\n");
                } catch (Exception e1) {
                    view.showDialog(e);
                }
            }else if (e.getTag() == null ||
                    !(e.getTag() instanceof HttpResult)) {
                view.showDialog(e);
            } else {
                try {
                    // An unchecked cast. A wrong payload type or null data throws, and the catch
                    // falls back to the dialog, so the error is still reported.
                    HttpResult<HttpRecords<BillDetail>> res = (HttpResult<HttpRecords<BillDetail>>) e.getTag();
                    markDetailsEdit(res.getData().getRecords());
                    view.showDetailsByStatus(res.getData().getRecords(),e.getMsg() + "\n");
                } catch (Exception ex) {
                    view.showDialog(e);
                }
            }
        }
    }

    @Override
    public void auditBill() {
        // Sends a new Bill built from chosen header fields rather than the loaded object. The
        // allot side comes from the loaded bill, while the shop and demand sides come from
        // UserConfig.
        if (bill == null) return;
        if (!checkGoodsNum())view.onSaveSuccess() ;
        else {
            BillReq req = new BillReq();
            Bill saveBill = new Bill();
            req.setBill(saveBill);
            req.setDetails(details);
            saveBill.setAllotName(bill.getAllotName());
            saveBill.setAllotID(bill.getAllotID());
            saveBill.setDemandType(1);
            saveBill.setDemandID(UserConfig.getDemandOrgID());
            saveBill.setDemandName(UserConfig.getDemandOrgName());
            // The numeric organisation id is turned into a string by concatenating it with an
            // empty string.
            saveBill.setShopID(UserConfig.getOrgID() + "");
            saveBill.setShopName(UserConfig.getOrgName());
            saveBill.setBillDate(bill.getBillDate());
            saveBill.setBillRemark(bill.getBillRemark());
            saveBill.setBillCategory(bill.getBillCategory());
            saveBill.setBillType(bill.getBillType());
            saveBill.setBillID(bill.getBillID());
            saveBill.setBillNo(bill.getBillNo());
            saveBill.setBillStatus(bill.getBillStatus());
            saveBill.setSourceTemplate(bill.getSourceTemplate());
            Call<HttpResult<Object>> call = RetrofitServiceFactory
                    .create(APIService.class)
                    .updateMultiDepartBill(req, UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new ScmCallback<Object>() {
                @Override
                public void onSuccess(HttpResult<Object> result) {
                    if (!view.isActive()) return;
                    view.hideLoading();
                    view.onSubmitSuccess();
                }

                @Override
                public void onError(UseCaseException e) {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDialog(e);
                    }
                }
            });
        }
    }

    @Override
    public void cancelBill() {
        // No quantity check is made here, unlike the submit paths; only the bill id and the
        // auditing user are sent.
        if (bill == null) return;
        CheckBill checkBill = new CheckBill();
        // This action deletes the bill on the server.
        checkBill.setBillIDs(String.valueOf(bill.getBillID()));
        checkBill.setAuditBy(UserConfig.getUserId());
        Call<HttpResult<Object>> call = RetrofitServiceFactory
                .create(APIService.class)
                .deleteBills(checkBill, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.onDeleteSuccess();
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    @Override
    public void printBill() {
        if (bill == null) return;
        // Requests status 2 when the bill is at 1, and 3 for any other status. For example, a bill
        // at 2 requests 3 and keeps the default success message. Order department type "1" marks
        // this path, whereas commitBill() sends "0".
        if (!checkGoodsNum())view.onSaveSuccess() ;
        else {
            String message = "提交成功";
            CheckBill checkBill = new CheckBill();
            checkBill.setOrderDepartmentType("1");
            checkBill.setBillIDs(String.valueOf(bill.getBillID()));
            checkBill.setAuditBy(UserConfig.getUserId());
            if (bill.getBillStatus() == 1) {
                checkBill.setBillStatus(2);
                message = "审核成功";
            } else
                checkBill.setBillStatus(3);
            Call<HttpResult<CheckBillRes>> call = RetrofitServiceFactory
                    .create(APIService.class)
                    .checkBill(checkBill, UserConfig.accessToken());
            view.showLoading();
            call.enqueue(new CheckCallback(message));
        }
    }

    @Override
    public void refreshBill() {
        if (bill == null) return;
        if (!checkGoodsNum())view.onSaveSuccess() ;
        else {
            // A server time check is needed only with delivery scheduling, and only when the bill
            // is at status 1 with shop audit of reserve orders enabled, or at status 2. For
            // example, scheduling on, status 1 and shop audit off gives false, so commitBill()
            // runs straight away.
            boolean needToCheck = (UserConfig.isDeliverySchedule() && bill.getBillStatus() == 1 && UserConfig.isShopAuditReserveOrder())
                    || (UserConfig.isDeliverySchedule() && bill.getBillStatus() == 2);
            if (needToCheck) {
                checkAllowOrder(bill);
            } else {
                commitBill(bill);
            }
        }
    }

    @Override
    public void loadStock() {
        if (bill == null) return;
        CheckBill queryBill = new CheckBill();
        queryBill.setBillIDs(String.valueOf(bill.getBillID()));
        queryBill.setAuditBy(UserConfig.getUserId());
        Call<HttpResult<Object>> call = RetrofitServiceFactory
                .create(APIService.class)
                .deleteBills(queryBill, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<Object>() {
            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.onDeleteSuccess();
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
    public void copyBill() {
        // bill is read without a null check, so a loaded bill is required. The request goes
        // through homeSource, and the outcome arrives through onLoaded/onError instead of a
        // Retrofit callback.
        CheckBill checkBill = new CheckBill();
        checkBill.setBillIDs(String.valueOf(bill.getBillID()));
        checkBill.setGroupID(UserConfig.getGroupID());
        homeSource.submitCheckBill(checkBill, new Callback<Object>() {

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showError("反审核成功");
            }
        });
    }

    @Override
    public void deleteBill() {
        // With no loaded bill, a toast is shown directly and no request is made.
        if (bill == null){
            ToastUtils.showShortToast(MDBApplication.getContext(), "没有获取的订单信息，请返回重试");
            return;
        }
        // Builds a lifecycle-log query keyed by the bill id, which is sent as the operation
        // request string. The records returned are passed to showLifeCycle().
        LifeCycleLog lifeCycleLog = new LifeCycleLog();
        lifeCycleLog.setGroupID(UserConfig.getGroupID());
        lifeCycleLog.setRemark("订单生命周期");
        lifeCycleLog.setSource("21");
        lifeCycleLog.setOperationJsonReq(String.valueOf(bill.getBillID()));
        lifeCycleLog.setUrl("bill");
        view.showLoading();
        RetrofitServiceFactory
                .create(APIService.class)
                .queryLifeCycleLog(lifeCycleLog, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<LifeCycleLog>>() {
                    @Override
                    public void onSuccess(HttpResult<HttpRecords<LifeCycleLog>> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // Assumes the response always carries data; a null body would throw here.
                        view.showLifeCycle(result.getData().getRecords());
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                });
    }

    public static OrderDetailPresenter newInstance() {
        return new OrderDetailPresenter();
    }

    /**
     * The parameter shadows the field. Commit happens only after the server accepts the order time
     * for this organisation, bill date and template; a rejection shows the dialog and commits
     * nothing.
     */
    private void checkAllowOrder(Bill bill) {
        if (bill == null) return;
        AllowOrder allowOrder = new AllowOrder();
        allowOrder.setDemandID(UserConfig.getOrgID());
        allowOrder.setOrderDate(bill.getBillDate());
        allowOrder.setSourceTemplate(bill.getSourceTemplate());
        Call<HttpResult<HttpRecords<Object>>> call = RetrofitServiceFactory
                .create(APIService.class)
                .checkTimeAllowOrder(allowOrder, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<Object>>() {
            @Override
            public void onSuccess(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                commitBill(bill);
            }

            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    /**
     * Maps the bill status to a requested status. For 1 or 6 with shop audit off, it requests 2
     * and sends directly. For 1 or 6 with shop audit on, it requests 3, unless prices are hidden
     * under the payment-method mode, in which case it stops with a dialog. For 2, it requests 3.
     * For other statuses, the requested status is not set here. For example, status 6, shop audit
     * on and prices shown gives 3, so the stock check runs first.
     */
    private void commitBill(Bill bill) {
        if (bill == null) return;
        if (!checkGoodsNum())view.onSaveSuccess() ;
        else {
            String message = "提交成功";
            final CheckBill checkBill = new CheckBill();
            checkBill.setBillIDs(String.valueOf(bill.getBillID()));
            checkBill.setAuditBy(UserConfig.getUserId());
            checkBill.setOrderDepartmentType("0");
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
            } else if (bill.getBillStatus() == 2)
                checkBill.setBillStatus(3);
            // A requested status of 3 must pass the stock query in checkAndCommit() before the
            // same checkBill request is sent.
            if (checkBill.getBillStatus() == 3) {
                checkAndCommit(checkBill, message, bill);
            } else {
                Call<HttpResult<CheckBillRes>> call = RetrofitServiceFactory
                        .create(APIService.class)
                        .checkBill(checkBill, UserConfig.accessToken());
                view.showLoading();
                call.enqueue(new CommitBillCallback(message, bill));
            }
        }
    }

    /**
     * Carries the success text chosen by printBill(), which depends on the bill status, and shows
     * it through showError() on success.
     */
    private class CheckCallback extends ScmCallback<CheckBillRes> {
        private String message;

        CheckCallback(String message) {
            this.message = message;
        }

        @Override
        public void onSuccess(HttpResult<CheckBillRes> result) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.showError(message);
        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
            }
        }
    }

    /**
     * Keeps the bill so that a price-related rejection can be shown against it.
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
            view.showError(message);
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            // This code is handled specially only while prices are shown; otherwise it falls
            // through to the generic dialog.
            if (UserConfig.isShowPrice() && TextUtils.equals(e.getCode(), "0011611100030003")) {
                view.showBillStatus(bill, e.getMsg());
            } else if (TextUtils.equals(e.getCode(), "001161110002009")) {
                // The message must be at least two characters long. Its first and last characters
                // are dropped and the rest is parsed as one CheckBillErr object.
                CheckBillErr err = JsonUtils.parseObject(e.getMsg().substring(1, e.getMsg().length() - 1), CheckBillErr.class);
                view.showCheckError(err);
            } else if (TextUtils.equals(e.getCode(), "000107")) {
                // Expects the tag to be the HttpResult of this call; the cast is not checked.
                CheckBillRes data = ((HttpResult<CheckBillRes>) e.getTag()).getData();
                view.showCheckResult(data);
            } else {
                view.showDialog(e);
            }
        }
    }

    /**
     * Runs the commit in two steps: first it queries the stock for the same bill ids, and only
     * when that succeeds does it send the prepared check request. Loading is shown for each step
     * separately.
     */
    private void checkAndCommit(CheckBill checkBill, String message, Bill bill) {
        CheckBill queryBill = new CheckBill();
        queryBill.setBillIDs(checkBill.getBillIDs());
        view.showLoading();
        homeSource.getCheckBillStock(queryBill, new Callback<List<BillStockResp>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    // For this code, the tag is expected to hold records of the failing stock. Raw
                    // types are cast without checks, and a missing tag or missing data falls back
                    // to the dialog.
                    if (TextUtils.equals("0011611100020023", e.getCode())) {
                        HttpResult data = (HttpResult) e.getTag();
                        if (data == null || data.getData() == null) {
                            view.showDialog(e);
                            return;
                        }
                        view.showStock(((HttpRecords) data.getData()).getRecords());
                    } else
                        view.showDialog(e);
                }
            }

            @Override
            public void onLoaded(List<BillStockResp> result) {
                if (view.isActive()) {
                    view.hideLoading();
                    // The check request is sent only if the view is still active after the stock
                    // query.
                    Call<HttpResult<CheckBillRes>> call = RetrofitServiceFactory
                            .create(APIService.class)
                            .checkBill(checkBill, UserConfig.accessToken());
                    view.showLoading();
                    call.enqueue(new CommitBillCallback(message, bill));
                }


            }
        });
    }

    /**
     * Flags each current line as editable when it is not among the returned records (compared by
     * equals), and as not editable when it is. For example, lines A, B and C with records [B] give
     * true, false, true. This overwrites the flags set by checkGoodsNum().
     */
    private void markDetailsEdit(List<BillDetail> records) {
        for (BillDetail detail : details){
            detail.setEdit(records.indexOf(detail) == -1);
        }
        view.showDetails(details);
    }

    @Override
    public void start() {

    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException for any view that is not an
        // OrderContract.IDetailView.
        setView((OrderContract.IDetailView) view);
    }
}

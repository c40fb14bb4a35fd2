/*
 * Drives a purchase board screen from a repository of network calls. On the first start it loads
 * the delivery lines, the store groups and today's bills, and keeps the first two for the view to
 * read back later. The user can submit unchecked bills for vouchering, or run a stock check that
 * either shows per-bill stock results or sends one quick-handle request per bill. Those requests
 * share pendingBillIds and completedCount, so loading is hidden only after every bill has
 * answered. A view must be bound through bindView or register before start, because every callback
 * reads it.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.model.distribution.BillToVoucherCheckStockNumForBoradReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckStockNumResultBean;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListOrOrgReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryLineListRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryShopGroupRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QuickHandleReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseBoardPresenter implements PurchaseBoardContract.IPurchaseBoardPresenter {

    private PurchaseBoardContract.IPurchaseBoardView view;
    private IHomeSource homeSource;
    /**
     * Set true by the constructor and cleared after the first start, so later start calls do not
     * reload the screen.
     */
    private boolean started;
    /**
     * Filled by checkStockAndQuickHandle and read by onRequestFinished; its size is the number of
     * quick-handle responses to wait for.
     */
    private List<String> pendingBillIds;
    private int completedCount;
    // 线路列表
    private List<QueryLineListRes> lineList;
    // 门店分组列表
    private List<QueryShopGroupRes> shopGroupList;

    /**
     * Reads o.getMsg() as a JSON object whose keys are bill ids and whose values are arrays. Each
     * array element is taken as a string and mapped to a CheckStockNumResultBean with Jackson. For
     * example, {"B1":[x,y]} becomes B1 mapped to a list of two beans.
     */
    private void parseStockCheckResult(HttpResult<Object> o) {
        Map<String, List<CheckStockNumResultBean>> checkResultMap = null;
        try {
            JSONObject valueObject = new JSONObject(o.getMsg());
            Iterator it = valueObject.keys();
            while (it.hasNext()) {
                String billId = (String) it.next();
                List<CheckStockNumResultBean> stockList = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) valueObject.get(billId)).length(); i++) {
                    String jsonString = ((JSONArray) valueObject.get(billId)).getString(i);
                    ObjectMapper mapper = new ObjectMapper();
                    CheckStockNumResultBean bean;
                    try {
                        bean = mapper.readValue(jsonString, CheckStockNumResultBean.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed element is stored as null, so each list keeps the same length
                        // and order as its JSON array.
                        bean = null;
                    }
                    stockList.add(bean);
                }
                // The map is created only when the first key is read. It stays null when the
                // message has no keys or the outer parse fails, and in that case a toast is shown
                // instead of the results.
                if (checkResultMap == null) {
                    checkResultMap = new HashMap<>();
                }
                checkResultMap.put(billId, stockList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (checkResultMap == null) {
            view.showToast("部分品项库存不足，请核对");
        } else {
            view.showCheckStockResult(checkResultMap);
        }
    }

    /**
     * Sends one bill with the current group and organisation and the voucher date as yyyyMMdd.
     * Both callbacks call onRequestFinished, so an error still moves the batch counter forward.
     */
    private void quickHandleBill(String billId, Date voucherDate) {
        QuickHandleReq quickHandleReq = new QuickHandleReq();
        quickHandleReq.setBillIDs(billId);
        quickHandleReq.setGroupID(UserConfig.getGroupID());
        quickHandleReq.setDemandID(UserConfig.getOrgID());
        quickHandleReq.setVoucherDate(CalendarUtils.formatDate(voucherDate, "yyyyMMdd"));
        homeSource.quickHandleBill(quickHandleReq, new Callback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.showDialog(e);
                }
                onRequestFinished();
            }

            @Override
            public void onLoaded(Object o) {
                onRequestFinished();
            }
        });
    }

    /**
     * Requests are started back to back without waiting for each other. With three bills, three
     * calls are in flight, and the third response to arrive closes the batch.
     */
    private void quickHandleBills(List<String> pendingBillIds, Date voucherDate) {
        for (String billId : pendingBillIds) {
            quickHandleBill(billId, voucherDate);
        }
    }

    /**
     * Instances come only from newInstance, and each one starts with the shared repository
     * instance.
     */
    private PurchaseBoardPresenter() {
        this.started = true;
        this.completedCount = 0;
        homeSource = HomeRepository.getInstance();
    }

    public static PurchaseBoardPresenter newInstance() {
        return new PurchaseBoardPresenter();
    }

    /**
     * Asks for the active store-duty organisations under the current distribution organisation,
     * with their organisation info included. shopGroupList stays null until this succeeds, and the
     * result is dropped if the view is no longer active.
     */
    private void loadShopGroups() {
        QueryShopGroupReq shopGroupReq = new QueryShopGroupReq();
        shopGroupReq.setDistributionID(UserConfig.getOrgID());
        shopGroupReq.setGroupID(UserConfig.getGroupID());
        shopGroupReq.setIsActive("1");
        shopGroupReq.setOrgDuty("store");
        shopGroupReq.setReturnOrgInfo("1");
        homeSource.queryShopGroups(shopGroupReq, new Callback<List<QueryShopGroupRes>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<QueryShopGroupRes> queryShopGroupRes) {
                if (!view.isActive()) return;
                shopGroupList = queryShopGroupRes;
            }
        });
    }

    /**
     * Works like loadShopGroups for delivery lines. lineList stays null until a response arrives
     * while the view is active.
     */
    private void loadLineList() {
        QueryLineListOrOrgReq lineListReq = new QueryLineListOrOrgReq();
        lineListReq.setGroupID(UserConfig.getGroupID());
        lineListReq.setDistributionID(UserConfig.getOrgID());
        homeSource.queryLineListOrOrg(lineListReq, new Callback<List<QueryLineListRes>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<QueryLineListRes> queryLineListRes) {
                if (!view.isActive()) return;
                lineList = queryLineListRes;
            }
        });
    }

    // Counts finished quick-handle requests; once all bills are done, resets and notifies the view
    private void onRequestFinished() {
        completedCount++;
        // The loading indicator closes only when the finished count reaches the number of pending
        // bills. Errors count as finished too, so one failure does not stall the batch. An error
        // that arrives while the view is inactive skips the dialog but is still counted.
        if (completedCount == pendingBillIds.size()) {
            completedCount = 0;
            pendingBillIds.clear();
            view.hideLoading();
            view.onQuickHandleFinished();
        }
    }

    /**
     * Maps status codes "0" to "3" to their labels, and any other code maps to an empty string.
     * status must not be null, because a switch on a null String throws NullPointerException.
     */
    @Override
    public String getDeliveryStatusText(String status) {
        switch (status) {
            case "0":
                return "不可发货";
            case "1":
                return "可发货";
            case "2":
                return "已出库";
            case "3":
                return "已验货";
            default:
                return "";
        }
    }

    @Override
    public List<QueryLineListRes> getLineList() {
        return lineList;
    }

    public void bindView(PurchaseBoardContract.IPurchaseBoardView view) {
        this.view = CommonUitls.requireNonNullSimple(view);
    }

    @Override
    public void loadBillList(String allotId, String billStartDate, String billEndDate, String isChecked, String sourceBillNo) {
        QueryBillListForBoardReq req = new QueryBillListForBoardReq();
        req.setAllotIDs(allotId);
        req.setBillStartDate(billStartDate);
        req.setBillEndDate(billEndDate);
        req.setBillType("2");
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        req.setDemandType("1");
        req.setIsChecked(isChecked);
        req.setBillNo(sourceBillNo);
        view.showLoading();
        homeSource.queryBillListForBoard(req, new Callback<List<QueryBillListForBoardRes>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<QueryBillListForBoardRes> res) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showBillList(res);
            }
        });
    }

    @Override
    public void submitUncheckedBills(List<QueryBillListForBoardRes> billList) {
        List<String> billIds = new ArrayList<>();
        for (QueryBillListForBoardRes item : billList) {
            if (TextUtils.equals(item.getIsChecked(), "0")) {
                billIds.add(item.getBillID());
            }
        }
        if (CommonUitls.isCollectionEmpty(billIds)) {
            view.showNoUncheckedBills();
        } else {
            String finalIds = CommonUitls.joinWithSeparator(billIds, ",");
            BillToVoucherCheckStockNumForBoradReq req = new BillToVoucherCheckStockNumForBoradReq();
            req.setBillIDs(finalIds);
            req.setGroupID(UserConfig.getGroupID());
            view.showLoading();
            homeSource.submitBillToVoucherStock(req, new Callback<Object>() {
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
                    view.onSubmitSuccess();
                }
            });
        }
    }

    @Override
    public void checkStockAndQuickHandle(List<QueryBillListForBoardRes> billList, Date voucherDate) {
        pendingBillIds = new ArrayList<>();
        for (QueryBillListForBoardRes item : billList) {
            pendingBillIds.add(item.getBillID());
        }
        String finalIds = CommonUitls.joinWithSeparator(pendingBillIds, ",");
        BillToVoucherCheckStockNumForBoradReq req = new BillToVoucherCheckStockNumForBoradReq();
        req.setBillIDs(finalIds);
        req.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        homeSource.checkBillToVoucherStock(req, new Callback<HttpResult<Object>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<Object> o) {
                if (!view.isActive()) return;
                // Only two response codes lead anywhere. The first hides loading and hands the
                // message to parseStockCheckResult, and "000" starts quick handling.
                if (TextUtils.equals(o.getCode(), "0011611100021018")) {
                    view.hideLoading();
                    parseStockCheckResult(o);
                } else if (TextUtils.equals(o.getCode(), "000")) {
                    // Loading is left showing here on purpose, because onRequestFinished hides it
                    // after the last bill answers.
                    quickHandleBills(pendingBillIds, voucherDate);
                }
            }
        });
    }

    @Override
    public List<QueryShopGroupRes> getShopGroupList() {
        return shopGroupList;
    }

    @Override
    public void register(IView view) {
        // The view must implement IPurchaseBoardView, or the cast throws ClassCastException.
        bindView((PurchaseBoardContract.IPurchaseBoardView) view);
    }

    @Override
    public void start() {
        // The body runs once per presenter instance. All three loads start together, and the bill
        // list covers today from yyyyMMdd000000 to yyyyMMdd235959 with the other filters left
        // empty.
        if (started) {
            loadLineList();
            loadShopGroups();
            loadBillList("", CalendarUtils.formatDate(new Date(), "yyyyMMdd") + "000000", CalendarUtils.formatDate(new Date(), "yyyyMMdd") + "235959", "", "");
            started = false;
        }
    }
}

/*
 * Drives the purchase board detail screen by turning each user action into a repository request.
 * Every action follows the same pattern: build a request, usually stamped with the user's group
 * ID, show loading, call the shared HomeRepository, and in the callback return at once if the view
 * is no longer active, otherwise hide loading and either report success to the view or show the
 * error as a dialog. register must run before any action, because view is used without a null
 * check. Edited quantities pile up in a map until updateDetails sends them together, and voucher
 * conversion runs a stock check before the conversion itself.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseBoardGood;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.distribution.BillToVoucherCheckStockNumForBoradReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.CheckStockNumResultBean;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillListForBoardRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryRejectPurchaseBillReasonReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryRejectPurchaseBillReasonRes;
import com.pelvatix.supplychain.mendianbao.model.distribution.QuickHandleReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.UpdateBillDetailForBoardReq;
import com.pelvatix.supplychain.mendianbao.model.distribution.UpdateDeliveryCostAmountList;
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

public class PurchaseBoardDetailPresenter implements PurchaseBoardDetailContract.IPurchaseBoardDetailPresenter {

    private PurchaseBoardDetailContract.IPurchaseBoardDetailView view;
    private final IHomeSource repository;
    /**
     * Edited goods keyed by billDetailID, so a later edit of the same detail replaces the earlier
     * one and each detail is sent once.
     */
    private Map<Long, UpdatePurchaseBoardGood> updatedGoods;

    /**
     * Each instance gets its own edit map but shares the repository singleton.
     */
    private PurchaseBoardDetailPresenter() {
        repository = HomeRepository.getInstance();
        updatedGoods = new HashMap<>();
    }

    public static PurchaseBoardDetailPresenter newInstance() {
        return new PurchaseBoardDetailPresenter();
    }

    @Override
    public void start() {

    }

    @Override
    public String formatBillDate(QueryBillListForBoardRes bill) {
        // An empty bill date shows a dashed placeholder; otherwise the eight-digit year-month-day
        // text is reparsed and printed with dots between year, month and day.
        return TextUtils.isEmpty(bill.getBillDate()) ?
                "----.--.--" : CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd");
    }

    @Override
    public void updateDetails() {
        // The user's right to change delivery cost is sent as 1 or 0 along with the details.
        boolean isChangeDeliveryCost = RightUtils.checkRight("mendianbao.zongbukanbanyunfei.update");
        UpdateBillDetailForBoardReq req = new UpdateBillDetailForBoardReq();
        req.setIsChangeDeliveryCost(isChangeDeliveryCost ? 1 : 0);
        req.setGroupID(UserConfig.getGroupID());
        // A new list is built from the map's values, so the request holds a snapshot of the edits
        // made so far.
        req.setDetails(new ArrayList<>(updatedGoods.values()));
        view.showLoading();
        repository.updateBillDetailForBoard(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                // Skipping everything, including hideLoading, once the view is inactive keeps
                // callbacks from touching a screen that has gone away.
                if (!view.isActive()) return;
                view.hideLoading();
                view.onDetailsUpdated();
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    @Override
    public void register(com.pelvatix.supplychain.base.IView iView) {
        // A view that does not implement the detail view interface fails here with a
        // ClassCastException.
        this.view = (PurchaseBoardDetailContract.IPurchaseBoardDetailView) CommonUitls.requireNonNull(iView);
    }

    @Override
    public void addUpdatedGood(UpdatePurchaseBoardGood updatedGood) {
        updatedGoods.put(updatedGood.billDetailID, updatedGood);
    }

    @Override
    public void updateDeliveryCost(UpdateDeliveryCostAmountList updateBill) {
        view.showLoading();
        repository.updateDeliveryCostAmount(updateBill, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.onDeliveryCostUpdated();
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    @Override
    public void loadBillDetail(String billId) {
        QueryBillDetailByBillIDReq req = new QueryBillDetailByBillIDReq();
        req.setBillID(billId);
        view.showLoading();
        repository.queryBillDetailByBillID(req, new Callback<HttpRecords<QueryBillDetailByBillIDRes>>() {
            @Override
            public void onLoaded(HttpRecords<QueryBillDetailByBillIDRes> records) {
                if (!view.isActive()) return;
                view.hideLoading();
                // The detail list and the bill header both come from the same response.
                view.showBillDetails(records.getRecords());
                view.showBill(records.getRecord());
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    @Override
    public void rejectBill(String billId, String reason) {
        QueryRejectPurchaseBillReasonReq req = new QueryRejectPurchaseBillReasonReq();
        req.setBillID(billId);
        req.setGroupID(UserConfig.getGroupID());
        req.setReason(reason);
        view.showLoading();
        repository.rejectPurchaseBill(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.onBillRejected();
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    @Override
    public void convertToVoucher(final String billIds, final Date date) {
        BillToVoucherCheckStockNumForBoradReq req = new BillToVoucherCheckStockNumForBoradReq();
        req.setBillIDs(billIds);
        req.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        repository.billToVoucherCheckStockNum(req, new Callback<HttpResult<Object>>() {
            @Override
            public void onLoaded(HttpResult<Object> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // One specific result code means some stock is short and goes to the warning
                // parser; "000" means the check passed and triggers the conversion itself; any
                // other code only hides loading.
                if (TextUtils.equals(result.getCode(), "0011611100021018")) {
                    handleStockCheckResult(result);
                } else if (TextUtils.equals(result.getCode(), "000")) {
                    quickHandleVoucher(billIds, date);
                }
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    @Override
    public String getStatusText(String status) {
        // Unknown codes, including "3", give an empty string; a null status throws, since a switch
        // on a String dereferences it.
        switch (status) {
            case "0":
                return "不可发货";
            case "1":
                return "可发货";
            case "2":
                return "已出库";
            case "4":
                return "已验货";
            default:
                return "";
        }
    }

    @Override
    public void loadRejectReason(String billId) {
        QueryRejectPurchaseBillReasonReq req = new QueryRejectPurchaseBillReasonReq();
        req.setBillID(billId);
        req.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        repository.queryRejectPurchaseBillReason(req, new Callback<List<QueryRejectPurchaseBillReasonRes>>() {
            @Override
            public void onLoaded(List<QueryRejectPurchaseBillReasonRes> reasons) {
                if (!view.isActive()) return;
                view.hideLoading();
                // Only the first returned reason is shown.
                if (CommonUitls.isCollectionEmpty(reasons)) {
                    view.showNoRejectReason();
                } else {
                    view.showRejectReason(reasons.get(0));
                }
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    @Override
    public void revertVoucher(String billIds) {
        // Reverting reuses the stock-check request type with the same bill IDs and group ID.
        BillToVoucherCheckStockNumForBoradReq req = new BillToVoucherCheckStockNumForBoradReq();
        req.setBillIDs(billIds);
        req.setGroupID(UserConfig.getGroupID());
        view.showLoading();
        repository.revertVoucher(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.onVoucherReverted();
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }

    /**
     * Reads the result message as a JSON object whose keys each hold an array, and parses the
     * string form of every element with Jackson into a CheckStockNumResultBean. If the message is
     * not a JSON object, or is an empty object, no map is built and a generic shortage toast is
     * shown instead; a failure after some keys are done still shows the keys already collected.
     */
    private void handleStockCheckResult(HttpResult<Object> result) {
        Map<String, List<CheckStockNumResultBean>> warnings = null;
        try {
            JSONObject object = new JSONObject(result.getMsg());
            Iterator objects = object.keys();
            while (objects.hasNext()) {
                String key = (String) objects.next();
                List<CheckStockNumResultBean> beans = new ArrayList<>();
                // A value that is not a JSONArray throws ClassCastException here, caught by the
                // outer handler, which ends the loop.
                for (int i = 0; i < ((JSONArray) object.get(key)).length(); i++) {
                    String beanJson = ((JSONArray) object.get(key)).getString(i);
                    ObjectMapper mapper = new ObjectMapper();
                    CheckStockNumResultBean bean = null;
                    try {
                        bean = mapper.readValue(beanJson, CheckStockNumResultBean.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An element that fails to parse still adds a null, so each list has one slot
                    // per array element.
                    beans.add(bean);
                }
                if (warnings == null) {
                    warnings = new HashMap<>();
                }
                warnings.put(key, beans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (warnings != null) {
            view.showStockWarning(warnings);
        } else {
            view.showToast("部分品项库存不足，请核对");
        }
    }

    /**
     * Performs the conversion after a passing stock check, sending the org ID as demand ID and the
     * chosen date as yyyyMMdd text; loading is shown again because the check's callback already
     * hid it.
     */
    private void quickHandleVoucher(String billIds, Date date) {
        QuickHandleReq req = new QuickHandleReq();
        req.setBillIDs(billIds);
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        req.setVoucherDate(CalendarUtils.formatDate(date, "yyyyMMdd"));
        view.showLoading();
        repository.quickHandle(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.onVoucherConverted();
            }

            @Override
            public void onError(UseCaseException exception) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(exception);
            }
        });
    }
}

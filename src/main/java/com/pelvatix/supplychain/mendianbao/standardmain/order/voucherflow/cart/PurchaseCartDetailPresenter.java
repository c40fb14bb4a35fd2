/*
 * Builds a purchase bill for the supplier chosen in the cart, submits it together with the cart's
 * goods, and turns the server's reply into view updates. getPurchaseBill creates the bill once,
 * filling it from the logged-in user's organisation and from the supplier held by
 * PurchaseCartManager. start shows that bill once, loadBill copies the cart goods into a request
 * and posts it, and refresh asks the inherited price loaders to reprice the cart. The
 * PurchaseCartManager singleton supplies the goods and the supplier for each of these steps, and a
 * successful submit clears it. The view must be set through create, setView or register first,
 * since most paths report through it.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.VPurchasePricePresenter;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PurchaseCartDetailPresenter extends VPurchasePricePresenter implements PurchaseCartContract.IPurchaseCartDetailPresenter {
    private PurchaseCartContract.IPurchaseCartDetailView view;
    /**
     * Created lazily by getPurchaseBill and then reused. loadBill writes the remark and the
     * execute date into this same object.
     */
    private PurchaseBill bill;
    /**
     * Guards start so the bill is pushed to the view on the first call only.
     */
    private boolean firstStart = true;

    /**
     * Factory that returns a presenter already wired to the given view.
     */
    public static PurchaseCartDetailPresenter create(PurchaseCartContract.IPurchaseCartDetailView view) {
        PurchaseCartDetailPresenter presenter = new PurchaseCartDetailPresenter();
        presenter.setView(view);
        return presenter;
    }

    @Override
    public PurchaseBill getPurchaseBill() {
        // The block runs only while bill is null, so every later call returns the same instance,
        // including any values loadBill has written into it.
        if (bill == null) {
            bill = new PurchaseBill();
            bill.setAllotID(UserConfig.getOrgID());
            bill.setAllotName(UserConfig.getOrgName());
            bill.setBillCreateBy(UserConfig.getUserId());
            // The bill date is today and the execute date is tomorrow, both as yyyyMMdd.
            // Calendar.add rolls the month over, so a bill made on a month's last day executes on
            // the first of the next month.
            Calendar calendar = Calendar.getInstance();
            bill.setBillDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            bill.setBillExecuteDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
            bill.setDemandType(0);
            bill.setBillType(2);

            // Chain shops take their distribution side from the demand organisation; other shops
            // distribute from themselves.
            if (UserConfig.isChainShop()) {
                bill.setDistributionID(UserConfig.getDemandOrgID());
                bill.setDistributionName(UserConfig.getDemandOrgName());
            } else {
                bill.setDistributionID(UserConfig.getOrgID());
                bill.setDistributionName(UserConfig.getOrgName());
            }
            ShopSupply shopSupply = PurchaseCartManager.INSTANCE.getShopSupply();
            // With no supplier the user is prompted and the view shows empty. The bill stays
            // cached without supplier fields, and later calls return it unchanged because the
            // block above is skipped.
            if (shopSupply == null) {
                ToastUtils.showShortToast(Utils.getContext(), "请检查是否已选择供应链");
                view.showEmpty();
                return bill;
            }
            bill.setSupplierID(shopSupply.getSupplierID());
            bill.setSupplierName(shopSupply.getSupplierName());
            bill.setSupplierLinkMan(shopSupply.getLinkMan());
            bill.setSupplierLinkTel(shopSupply.getLinkManTel());
            bill.setSupplyKey(shopSupply.getPlateSupplierKey());
            // Distribution mode is marked "1", otherwise "0". In distribution mode the supplier is
            // also the demand side; otherwise the user's own organisation is.
            bill.setPurchaseSupplierType(PurchaseCartManager.INSTANCE.isDistribution() ? "1" : "0");
            if (PurchaseCartManager.INSTANCE.isDistribution()) {
                bill.setDemandID(shopSupply.getSupplierID());
                bill.setDemandName(shopSupply.getSupplierName());
            } else {
                bill.setDemandID(UserConfig.getOrgID());
                bill.setDemandName(UserConfig.getOrgName());
            }
        }
        return bill;
    }

    @Override
    public void loadBill(String remark) {
        // Refuses to submit without a supplier and shows a prompt instead.
        if (PurchaseCartManager.INSTANCE.getShopSupply() == null) {
            view.showDialog(UseCaseException.newBuilder().setCode("提示").setMsg("供应商不能为空，请选择供应商").create());
            return;
        }
        BillReq billReq = new BillReq();
        List<PurchaseDetail> details = PurchaseCartManager.INSTANCE.getGoodsList();
        // In show-order mode each cart item's goodsNum is recomputed as transNum / purchaseUnitper
        // at scale 19; for example, transNum 12 with purchaseUnitper 6 gives 2. The items are
        // changed in place, and onError rescales these same items if the submit fails.
        for (PurchaseDetail item : details) {
            if (UserConfig.isPurchaseShowOrder()) {
                item.setGoodsNum(CommonUitls.divide(item.getTransNum(), item.getPurchaseUnitper(), 19).doubleValue());
            }
        }

        // The goods are placed in a new list, but the PurchaseDetail objects are the ones the cart
        // holds, so the execute date set below also lands on the cart items.
        billReq.setPurchaseDetail(new ArrayList<>(PurchaseCartManager.INSTANCE.getGoodsList()));
        // Writes to the bill field directly, so start or getPurchaseBill must already have built
        // the bill.
        bill.setBillRemark(remark);
        billReq.setPurchase(bill);
        // When delivery scheduling is on in distribution mode, the bill-level execute date is
        // cleared. Otherwise each detail line receives the bill's execute date.
        if (UserConfig.isDeliverySchedule() && PurchaseCartManager.INSTANCE.isDistribution()) {
            bill.setBillExecuteDate(null);
        } else {
            for (PurchaseDetail item : billReq.getPurchaseDetail()) {
                item.setBillExecuteDate(bill.getBillExecuteDate());
            }
        }
        view.showLoading();
        // Posts the request with the access token and the bill's trace ID; the reply is handled by
        // SubmitPurchaseCallback.
        RetrofitServiceFactory
                .create(APIService.class)
                .insertPurchaseBill(billReq, UserConfig.accessToken(), getPurchaseBill().getTraceID())
                .enqueue(new SubmitPurchaseCallback());
    }

    @Override
    public Date getStartDate() {
        // Parses the bill date and falls back to the current time when parsing yields null.
        Date date = CalendarUtils.parse(getPurchaseBill().getBillDate(), "yyyyMMdd");
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    public void setView(PurchaseCartContract.IPurchaseCartDetailView view) {
        this.view = view;
    }

    @Override
    public Date getEndDate() {
        // Works like getStartDate, but reads the execute date.
        Date date = CalendarUtils.parse(getPurchaseBill().getBillExecuteDate(), "yyyyMMdd");
        if (date == null) {
            date = CalendarUtils.addDays(new Date(), 1);//默认为后一天
        }

        return date;
    }

    @Override
    public void refresh() {
        // Chooses distribution or supplier pricing for the cart's goods; both paths report through
        // QueryPriceCallback.
        if (PurchaseCartManager.INSTANCE.isDistribution()) {
            loadPriceByDistribution(PurchaseCartManager.INSTANCE.getGoodsList(), view, new QueryPriceCallback());
        } else {
            loadPriceBySupply(PurchaseCartManager.INSTANCE.getGoodsList(), view, new QueryPriceCallback());
        }
    }


    @Override
    public void start() {
        // Later calls do nothing, so returning to the screen does not push the bill to the view
        // again.
        if (firstStart) {
            firstStart = false;
            this.view.showBill(getPurchaseBill());
        }
    }

    @Override
    public void register(IView view) {
        // A view that is not an IPurchaseCartDetailView makes this cast throw ClassCastException.
        setView((PurchaseCartContract.IPurchaseCartDetailView) view);
    }

    /**
     * Handles the reply to insertPurchaseBill.
     */
    private class SubmitPurchaseCallback extends ScmCallback<HttpRecords<PurchaseDetail>> {
        @Override
        public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> result) {
            // All UI work is skipped once the view is inactive. Clearing the cart also happens
            // only inside this check, so an inactive view leaves the cart's goods in place.
            if (view.isActive()) {
                view.hideLoading();
                PurchaseCartManager.INSTANCE.clearGoods();
                view.showBillId(result.getBillID());
            }

        }

        @Override
        public void onError(UseCaseException e) {
            if (view.isActive()) {
                // On failure in show-order mode with a non-empty cart, each item's goodsNum
                // becomes goodsNum * unitper / orderUnitper, rounded to 2 places; for example, 2 *
                // 6 / 3 = 4. Items whose orderUnitper is 0 are skipped, which avoids dividing by
                // zero.
                if (UserConfig.isPurchaseShowOrder() && PurchaseCartManager.INSTANCE.getGoodsCount() > 0) {
                    List<PurchaseDetail> details = PurchaseCartManager.INSTANCE.getGoodsList();
                    for (PurchaseDetail item : details) {
                        if (item.getOrderUnitper() != 0) {
                            item.setGoodsNum(CommonUitls.divide(CommonUitls.multiply(item.getGoodsNum(), item.getUnitper()).doubleValue(), item.getOrderUnitper(), 2).doubleValue());
                        }
                    }
                }
                view.hideLoading();
                handleError(e);
            }
        }

        /**
         * An error with no tag goes straight to a dialog. Otherwise the tag is cast to the
         * HttpResult, and three codes get special handling. Any other code, and either records
         * code whose data is null, falls through to the dialog at the end.
         */
        private void handleError(UseCaseException e) {
            if (e.getTag() == null) {
                view.showDialog(e);
                return;
            }
            HttpResult<HttpRecords<PurchaseDetail>> httpResult = (HttpResult<HttpRecords<PurchaseDetail>>) e.getTag();
            // For this code the message may carry a JSON list of details. If parsing fails or the
            // list is empty, the raw message is shown with an empty list; otherwise the parsed
            // details are marked as edited and listed.
            if ("0011611100020008".equals(httpResult.getCode())) {
                List<PurchaseDetail> purchaseDetailList = null;
                try {
                    purchaseDetailList = JsonUtils.parseList(httpResult.getMsg(), PurchaseDetail.class);
                } catch (Exception e1) {
                    // the message is shown as plain text below
                }

                if (CommonUitls.isEmpty(purchaseDetailList)) {
                    view.showDetailsWithSupplier(new ArrayList<>(), httpResult.getMsg());
                } else {
                    view.showEditedDetails(purchaseDetailList);
                    view.showDetailsWithSupplier(purchaseDetailList, "不符合要求");
                }
                return;
            } else if ("0011611100050011".equals(httpResult.getCode())) {
                // This code and the next both carry their details in data.records. This one shows
                // the agreement-price warnings, the next one shows the distribution-rule warnings,
                // and both then push the records as edited details.
                if (httpResult.getData() != null) {
                    List<PurchaseDetail> purchaseDetailList = httpResult.getData().getRecords();
                    showRuleWarnings(purchaseDetailList, true);
                    view.showEditedDetails(purchaseDetailList);
                    return;
                }
            }
            else if ("0011611100050008".equals(httpResult.getCode())) {
                if (httpResult.getData() != null) {
                    List<PurchaseDetail> purchaseDetailList = httpResult.getData().getRecords();
                    showRuleWarnings(purchaseDetailList, false);
                    view.showEditedDetails(purchaseDetailList);
                    return;
                }
            }
            view.showDialog(e);
        }

        /**
         * Sorts the details into warning groups and calls showDetailsWithSupplier once for each
         * non-empty group. showAgentRuleDetail selects either the two price groups or the three
         * rule groups.
         */
        private void showRuleWarnings(List<PurchaseDetail> purchaseDetailList, boolean showAgentRuleDetail) {
            if (CommonUitls.isEmpty(purchaseDetailList)) {
                return;
            }
            List<PurchaseDetail> tempPurchaseDetails = new ArrayList<>();
            List<PurchaseDetail> warningDetails1 = new ArrayList<>();
            List<PurchaseDetail> warningDetails2 = new ArrayList<>();
            List<PurchaseDetail> warningDetails3 = new ArrayList<>();
            List<PurchaseDetail> warningReference = new ArrayList<>();
            List<String> ruleList = new ArrayList<>(3);
            ruleList.add("1");
            ruleList.add("2");
            ruleList.add("3");

            // The first chain files items with no rules into tempPurchaseDetails, and items with
            // rules whose agentRules is "2" or "3" into the first or second warning list. Items
            // with rules and any other agentRules join neither list.
            for (PurchaseDetail purchaseDetail : purchaseDetailList) {
                if (!purchaseDetail.getExistRules()) {
                    tempPurchaseDetails.add(purchaseDetail);
                } else if (purchaseDetail.getExistRules() && TextUtils.equals(purchaseDetail.getAgentRules(), "2")) {
                    warningDetails1.add(purchaseDetail);
                } else if (purchaseDetail.getExistRules() && TextUtils.equals(purchaseDetail.getAgentRules(), "3")) {
                    warningDetails2.add(purchaseDetail);
                }
                // This chain runs independently of the one above, so one item can land in two
                // groups. For example, existRules true, agentRules "2" and referPrice 0 puts the
                // item in both warningDetails1 and warningReference. The else branch is reached
                // for agentRules "0", and for "1" when referPrice is 1.
                if (ruleList.contains(purchaseDetail.getAgentRules()) && purchaseDetail.getReferPrice() != 1) {
                    warningReference.add(purchaseDetail);
                } else if (TextUtils.equals("0", purchaseDetail.getAgentRules()) || TextUtils.equals("1", purchaseDetail.getAgentRules())) {
                    if (TextUtils.equals("1", purchaseDetail.getReferPremiumPrice())) {
                        warningDetails3.add(purchaseDetail);
                    }
                }
            }

            if (showAgentRuleDetail) {
                if (!CommonUitls.isEmpty(warningReference)) {
                    view.showDetailsWithSupplier(warningReference, "不符合要求\n以下品项没有设置供应商协议价\n");
                }

                if (!CommonUitls.isEmpty(warningDetails3)) {
                    view.showDetailsWithSupplier(warningDetails3, "不符合要求\n以下品项没有设置配送协议价\n");
                }

            } else {
                if (!CommonUitls.isEmpty(tempPurchaseDetails)) {
                    view.showDetailsWithSupplier(tempPurchaseDetails, "不符合要求\n以下品项没有设置配送规则\n");
                }
                if (!CommonUitls.isEmpty(warningDetails1)) {
                    view.showDetailsWithSupplier(warningDetails1, "不符合要求\n请检查您的品相是否在配送中心设置了相关出库、直发的配送规则\n");
                }

                if (!CommonUitls.isEmpty(warningDetails2)) {
                    view.showDetailsWithSupplier(warningDetails2, "不符合要求\n以下品项配送方式为入库，不能被采购\n");
                }
            }
        }
    }

    /**
     * Receives repriced cart goods from refresh. onLoaded casts the result to a list of
     * PurchaseDetail and shows it, and errors go to a dialog.
     */
    private class QueryPriceCallback implements Callback {


        public void onPricesLoaded(List<PurchaseDetail> purchaseDetails) {
            view.showDetails(purchaseDetails);
        }

        @Override
        public void onError(UseCaseException e) {
            view.showDialog(e);
        }

        @Override
        public void onLoaded(Object t) {
            onPricesLoaded((List<PurchaseDetail>) t);
        }

    }
}

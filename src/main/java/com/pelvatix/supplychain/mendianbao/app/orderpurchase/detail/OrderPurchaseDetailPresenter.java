/*
 * Drives the purchase-bill detail screen: it loads one bill with its lines, lets the user edit,
 * add, prune and save lines, and runs the check, audit, reverse-audit, price-refresh and share
 * requests against the backend. The bill header (mPurchaseBill) and its lines (mDetails) live here
 * and are handed back to the view after each change, so nearly every method expects loadBillDetail
 * to have succeeded first. Retrofit callbacks and the price-query observers return early once the
 * view is no longer active. Submitting for audit can pass through a delivery-schedule check, a
 * stock check-out check and a price refresh before auditPurchase runs. handleUseCaseError turns
 * coded save failures into per-line edit flags and lists of invalid lines.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.base.util.CountlyUtils;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.NewAPIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillCheckOut;
import com.pelvatix.supplychain.mendianbao.model.BillCheckOutResult;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.PurchaseAuditReq;
import com.pelvatix.supplychain.mendianbao.util.Util;
import com.pelvatix.supplychain.mendianbao.widget.ShareWindow;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.SystemUtils;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class OrderPurchaseDetailPresenter implements OrderPurchaseDetailContract.IOrderPurchaseDetailPresenter {

    /**
     * Must be set through setView or register before any other method runs, because every request
     * path calls into it.
     */
    private OrderPurchaseDetailContract.IOrderPurchaseDetailView mView;
    /**
     * Filled by the ARouter inject call in the constructor; addGoodsDetails uses it to price newly
     * picked goods.
     */
    @Autowired(name = "/basic/goods") IGoodsService mGoodsService;
    /**
     * Null until loadBillDetail succeeds; addGoodsDetails and refreshBillPrice then change it in
     * place.
     */
    private PurchaseBill mPurchaseBill;
    /**
     * Comes from newInstance and builds the detail query; checkBill and refreshBillPrice also use
     * it, while the other requests read the ID from mPurchaseBill.
     */
    private long mBillID;
    private long mAllotID;
    private String mBillOrVoucher;
    /**
     * The same list instance is passed to showDetails every time; edits, merges and removals
     * change it in place.
     */
    private List<PurchaseDetail> mDetails;
    /**
     * Makes start() trigger the initial load only once for each presenter instance.
     */
    private boolean loadPending = true;

    /**
     * Private so instances are made through newInstance; inject(this) fills mGoodsService before
     * the presenter is used.
     */
    private OrderPurchaseDetailPresenter(long billID, long allotID, String billOrVoucher) {
        this.mBillID = billID;
        this.mAllotID = allotID;
        this.mBillOrVoucher = billOrVoucher;
        ARouter.getInstance().inject(this);
    }

    public static OrderPurchaseDetailPresenter newInstance(long billID, long allotID, String billOrVoucher) {
        return new OrderPurchaseDetailPresenter(billID, allotID, billOrVoucher);
    }

    /**
     * Handles save failures; without a tag it only shows a dialog. Otherwise the tag's response
     * code picks a branch. Codes that carry records set each line's edit flag and can list invalid
     * lines, and the code whose message holds a JSON array lists those lines. Any other code shows
     * the dialog.
     */
    private void handleUseCaseError(UseCaseException e) {
        if (e.getTag() == null) {
            mView.showDialog(e);
        } else {
            // Any non-null tag is cast to HttpResult, so a tag of another type throws
            // ClassCastException.
            HttpResult httpResult = (HttpResult) e.getTag();
            if ("0011611100040001".equals(httpResult.getCode())) {
                if (httpResult.getData() != null) {
                    List<PurchaseDetail> result = ((HttpRecords<PurchaseDetail>) httpResult.getData()).getRecords();
                    for (int i = 0; i < mDetails.size(); i++) {
                        // A line found in the returned records (matched with equals) is locked
                        // (edit false), and every other line stays editable; null records leave
                        // all lines editable.
                        mDetails.get(i).setEdit(result != null && result.contains(mDetails.get(i))? false: true);
                    }
                    mView.showDetails(mDetails, mPurchaseBill.getDeliveryCostAmount());
                }
                // The dialog appears even after the lines are redrawn; with null data only the
                // dialog appears.
                mView.showDialog(e);
            } else if ("0011611100020008".equals(httpResult.getCode())) {
                List<PurchaseDetail> result = null;
                // The message is parsed as a JSON array of lines; a parse failure is ignored, so
                // result stays null and the raw message is shown instead.
                try {
                    result = JsonUtils.parseArray(httpResult.getMsg(), PurchaseDetail.class);
                } catch (Exception ex) {
                }
                if (CommonUitls.isCollectionEmpty(result)) {
                    mView.showInvalidDetails(new ArrayList<>(), httpResult.getMsg());
                    return;
                }
                // Locks the reported lines and redraws before the invalid-lines list is shown.
                markUnmatchedDetails(result);
                mView.showInvalidDetails(result, "不符合要求");
            } else if ("0011611100050011".equals(httpResult.getCode())) {
                if (httpResult.getData() != null) {
                    List<PurchaseDetail> result = ((HttpRecords<PurchaseDetail>) httpResult.getData()).getRecords();
                    // true selects the supply-price and distribution-price checks in
                    // classifyDetailRules.
                    classifyDetailRules(result, true);
                    markUnmatchedDetails(result);
                } else {
                    mView.showDialog(e);
                }
            } else if ("0011611100050008".equals(httpResult.getCode())) {
                if (httpResult.getData() != null) {
                    List<PurchaseDetail> result = ((HttpRecords<PurchaseDetail>) httpResult.getData()).getRecords();
                    // false selects the distribution-rule checks in classifyDetailRules.
                    classifyDetailRules(result, false);
                    markUnmatchedDetails(result);
                } else {
                    mView.showDialog(e);
                }
            } else {
                mView.showDialog(e);
            }
        }
    }

    @Override
    public void loadBillDetail() {
        PurchaseBill purchaseBill = new PurchaseBill();
        purchaseBill.setBillID(mBillID);
        purchaseBill.setAllotID(mAllotID);
        purchaseBill.setBillOrVoucher(mBillOrVoucher);
        Call<HttpResult<HttpRecords<PurchaseDetail>>> call = RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseBillDetail(purchaseBill, UserConfig.accessToken());
        mView.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<PurchaseDetail>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                mView.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> result) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                // A missing header (getRecord) or an empty line list counts as empty data, so the
                // view never gets a bill without lines.
                if (result == null|| result.getData()== null || result.getData().getRecord()== null || CommonUitls.isCollectionEmpty(result.getData().getRecords())) {
                    mView.showDialog(new UseCaseException("001", "获取数据为空，请重新获取"));
                } else {
                    mPurchaseBill = result.getData().getRecord();
                    mView.showBillInfo(mPurchaseBill);
                    mDetails = result.getData().getRecords();

                    // When order units are shown, each line's quantity is converted from the main
                    // unit to its order unit as goodsNum × unitper / extfield4, rounded to 2
                    // places. For example, 3 × 12 / 6 = 6.00. Lines with extfield4 of 0 keep
                    // main-unit quantities and get no orderUnitper.
                    if (UserConfig.isPurchaseShowOrder()) {
                        for (PurchaseDetail detail : mDetails) {
                            if (detail.getExtfield4() != 0) {
                                //数量 = 数量 * 主单位包装系数 / 下单单位包装系数
                                detail.setGoodsNum(CommonUitls.divideWithScale(CommonUitls.multiplyExact(detail.getGoodsNum(),
                                        detail.getUnitper()).doubleValue(), detail.getExtfield4(), 2).doubleValue());
                                // Keeps the factor that was used so the save error path can repeat
                                // the same conversion.
                                detail.setOrderUnitper(detail.getExtfield4());
                            }
                        }
                    }
                    mView.showDetails(mDetails, mPurchaseBill.getDeliveryCostAmount());
                }
            }
        });
    }

    @Override
    public void shareBill(final int shareType) {
        UserInfo userInfo = new UserInfo();
        userInfo.setBillID(mPurchaseBill.getBillID());
        userInfo.setGroupID(UserConfig.getGroupID());
        mView.showLoading();
        RetrofitServiceFactory.create(APIService.class).queryUrl(userInfo, UserConfig.accessToken())
                .enqueue(new ScmCallback<String>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                mView.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<String> result) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                String link = result.getData();
                if (shareType == ShareWindow.SHATE_TO_WECHAT) {
                    shareToWechat(link);
                } else if (shareType == ShareWindow.SHATE_TO_QQ) {
                    shareToQQ(link);
                } else {
                    mView.showDialog(new UseCaseException("001", "分享类型错误"));
                }
            }
        });
    }

    @Override
    public void updateDetail(PurchaseDetail detail) {
        PurchaseDetail savedDetail = mDetails.get(mDetails.indexOf(detail));
        if (savedDetail == null) {
            return;
        }
        savedDetail.setAllotID(detail.getAllotID());
        savedDetail.setAllotName(detail.getAllotName());
        savedDetail.setGoodsNum(detail.getGoodsNum());
        savedDetail.setDetailRemark(detail.getDetailRemark());
        savedDetail.setTransNum(detail.getTransNum());
        savedDetail.setTaxPrice(detail.getTaxPrice());
        savedDetail.setTaxAmount(detail.getTaxAmount());
        mView.showDetails(mDetails, mPurchaseBill.getDeliveryCostAmount());
    }

    public void setView(OrderPurchaseDetailContract.IOrderPurchaseDetailView view) {
        mView = CommonUitls.requireNonNull(view);
    }

    @Override
    public void addGoodsDetails(String sourceType, Collection<Goods> goodsList) {
        if (CommonUitls.isCollectionEmpty(goodsList)) {
            return;
        }
        // An empty sourceType leaves the bill's current source template unchanged.
        if (!TextUtils.isEmpty(sourceType)) {
            mPurchaseBill.setSourceTemplate(sourceType);
        }
        List<PurchaseDetail> newDetails = new ArrayList<>();
        PurchaseDetail existDetail = mView.getSelectedDetail();
        for (Goods goods : goodsList) {
            PurchaseDetail purchaseDetail = PurchaseDetail.createByGoods(goods);
            purchaseDetail.setSupplierID(String.valueOf(mPurchaseBill.getSupplierID()));
            purchaseDetail.setSupplierName(mPurchaseBill.getSupplierName());

            String orgCode;
            if (existDetail == null) {
                purchaseDetail.setAllotName(UserConfig.getOrgName());
                purchaseDetail.setAllotID(String.valueOf(UserConfig.getOrgID()));
                orgCode = String.valueOf(UserConfig.getOrgCode());
            } else {
                purchaseDetail.setAllotName(existDetail.getAllotName());
                purchaseDetail.setAllotID(existDetail.getAllotID());
                orgCode = existDetail.getOrgCode();
            }
            purchaseDetail.setOrgCode(orgCode);
            newDetails.add(purchaseDetail);
        }

        // Supplier type "1" is priced with distribution prices; every other value is priced with
        // supplier prices.
        if (TextUtils.equals(mPurchaseBill.getPurchaseSupplierType(), "1")) {
            queryDistributionPrice(newDetails);
        } else {
            querySupplyPrice(newDetails);
        }
    }

    @Override
    public void saveBill() {
        if (CommonUitls.isCollectionEmpty(mDetails)) {
            mView.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "001", "请添加品项"));
            return;
        }
        if (!validateGoodsNum()) {
            mView.showGoodsNumInvalid();
            return;
        }
        BillReq billReq = new BillReq();
        billReq.setPurchase(mPurchaseBill);
        billReq.setPurchaseDetail(mDetails);

        // Runs after billReq is filled and rewrites goodsNum on the line objects as transNum /
        // unitper at scale 19. For example, a transNum of 24 with a unitper of 12 gives 2.
        if (UserConfig.isPurchaseShowOrder() && !CommonUitls.isCollectionEmpty(mDetails)) {
            for (PurchaseDetail detail : mDetails) {
                detail.setGoodsNum(CommonUitls.divideWithScale(detail.getTransNum(), detail.getUnitper(), 19).doubleValue());
            }
        }

        Call<HttpResult<HttpRecords<PurchaseDetail>>> call = RetrofitServiceFactory.create(APIService.class).updatePurchaseBill(billReq, UserConfig.accessToken());
        mView.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<PurchaseDetail>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                // Converts quantities back for display as goodsNum × unitper / orderUnitper at 2
                // places, so 2 × 12 / 6 gives 4.00. Lines without an orderUnitper keep the saved
                // value. This runs before handleUseCaseError so the redrawn lines show order units
                // again.
                if (UserConfig.isPurchaseShowOrder() && !CommonUitls.isCollectionEmpty(mDetails)) {
                    for (PurchaseDetail detail : mDetails) {
                        if (detail.getOrderUnitper() != 0) {
                            detail.setGoodsNum(CommonUitls.divideWithScale(CommonUitls.multiplyExact(detail.getGoodsNum(),
                                    detail.getUnitper()).doubleValue(), detail.getOrderUnitper(), 2).doubleValue());
                        }
                    }
                }
                mView.hideLoading();
                handleUseCaseError(e);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> result) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();

                ToastUtils.showShortToast(Utils.getContext(), "修改成功");
                mView.onBillUpdated();
            }
        });
    }

    @Override
    public void checkBill() {
        CheckBill checkBill = new CheckBill();
        checkBill.setBillIDs(String.valueOf(mBillID));
        Call<HttpResult<Object>> call = RetrofitServiceFactory.create(APIService.class).checkPurchaseBill(checkBill, UserConfig.accessToken());
        mView.showLoading();
        call.enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                mView.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();

                mView.onCheckSuccess();
            }
        });
    }

    @Override
    public void submitAudit() {
        if (TextUtils.equals(getPurchaseBill().getPurchaseSupplierType(), "1")) {
            if (UserConfig.isDeliverySchedule()) {
                requestDeliverySchedule();
            } else {
                checkOutBill();
            }
        } else {
            auditPurchase();
        }
    }

    @Override
    public void auditPurchase() {
        UserBean userBean = UserConfig.getUser();
        if (CommonUitls.isCollectionEmpty(mDetails) || userBean == null) {
            return;
        }
        PurchaseAuditReq auditReq = new PurchaseAuditReq();
        auditReq.setCheckLevels(userBean.getCheckLevels());
        auditReq.setSupplierID(mPurchaseBill.getSupplierID());
        auditReq.setBillID(mPurchaseBill.getBillID());
        auditReq.setAuditStep(mPurchaseBill.getAuditStep());
        auditReq.setAllotID(mPurchaseBill.getAllotID());
        auditReq.setDeliveryCostAmount(mPurchaseBill.getDeliveryCostAmount());
        auditReq.setPurchaseSupplierType(mPurchaseBill.getPurchaseSupplierType());
        // Chain shops send the demand org ID and other shops their own org ID; refreshBillPrice
        // uses the same rule.
        auditReq.setDistributionID(UserConfig.isChainShop()? UserConfig.getDemandOrgID(): UserConfig.getOrgID());
        auditReq.setPurchaseDetail(mDetails);
        Call<HttpResult<Object>> auditCall = RetrofitServiceFactory.create(APIService.class).checkPurchaseBill(auditReq, UserConfig.accessToken());
        mView.showLoading();
        auditCall.enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                // The three listed codes lead to a price refresh instead of an error dialog.
                if (TextUtils.equals(e.getCode(), "0011611100020037") ||
                        TextUtils.equals(e.getCode(), "0011611100021019") ||
                        TextUtils.equals(e.getCode(), "0011611100030003")) {
                    refreshBillPrice();
                } else {
                    mView.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();

                mView.onAuditSuccess();
            }
        });
    }

    @Override
    public PurchaseBill getPurchaseBill() {
        // Returns null until loadBillDetail has succeeded.
        return mPurchaseBill;
    }

    @Override
    public void removeEmptyDetails() {
        // Removes lines through the iterator so the list can shrink while it is being walked;
        // lines whose quantity is near zero are dropped.
        Iterator<PurchaseDetail> iterator = mDetails.iterator();
        while (iterator.hasNext()) {
            if (CommonUitls.isNearZero(iterator.next().getGoodsNum())) {
                iterator.remove();
            }
        }
        mView.showDetails(mDetails, mPurchaseBill.getDeliveryCostAmount());
    }

    @Override
    public void reverseAudit() {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("billIDs", mPurchaseBill.getBillID())
                .put("demandType", "0")
                .create();
        NewAPIService.createService().updateReversePurchase(baseReq)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingReverseAudit)
                .doFinally(mView::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> baseResp) {
                        ToastUtils.showShortToast(Utils.getContext(), "反审核成功");
                        mView.onBillUpdated();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        mView.showDialog(e);
                    }
                });
    }

    @Override
    public void register(IView iView) {
        setView((OrderPurchaseDetailContract.IOrderPurchaseDetailView) iView);
    }

    @Override
    public void start() {
        if (loadPending) {
            loadPending = false;
            loadBillDetail();
        }
    }

    /**
     * Asks whether the bill's goods are held up by stock in use. No records lets the audit
     * continue or triggers a price refresh; records are shown to the user with the server message.
     */
    public void checkOutBill() {
        BillCheckOut billCheckOut = new BillCheckOut();
        billCheckOut.setBillIDs(String.valueOf(mPurchaseBill.getBillID()));
        billCheckOut.setBillNOs(mPurchaseBill.getBillNo());
        billCheckOut.setGroupID(String.valueOf(UserConfig.getGroupID()));
        Call<HttpResult<HttpRecords<BillCheckOutResult>>> checkOutCall = RetrofitServiceFactory.create(APIService.class).queryGoodsStockInUsed(billCheckOut, UserConfig.accessToken());
        mView.showLoading();
        checkOutCall.enqueue(new ScmCallback<HttpRecords<BillCheckOutResult>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();

                mView.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<BillCheckOutResult>> result) {
                UserBean userBean = UserConfig.getUser();
                // Returns before hideLoading when there is no user.
                if (!mView.isActive() || userBean == null) {
                    return;
                }
                mView.hideLoading();

                if (CommonUitls.isCollectionEmpty(result.getData().getRecords())) {
                    // Payment checks apply to type "1" when the payment-method setting is on, or
                    // to type "0" when the user's param value is "1".
                    boolean isInvoicingMethodCheck = TextUtils.equals(mPurchaseBill.getPurchaseSupplierType(), "1") && UserConfig.isPaymentMethod();
                    boolean isPayTypeCash = TextUtils.equals(mPurchaseBill.getPurchaseSupplierType(), "0")
                            && UserConfig.getUser() != null && TextUtils.equals("1", userBean.getParamValues());
                    // && binds tighter than ||, so the audit goes ahead when neither payment check
                    // applies, when paymentState is not 1, or when the total is near zero. For
                    // example, type "1" with payment method on, paymentState 1 and total 50
                    // refreshes the price instead.
                    if (!isInvoicingMethodCheck && !isPayTypeCash
                            || mPurchaseBill.getPaymentState() != 1 || CommonUitls.isNearZero(mPurchaseBill.getTotalPrice())) {
                        auditPurchase();
                    } else {
                        refreshBillPrice();
                    }
                } else {
                    mView.showCheckOutResult(result.getData().getRecords());
                    mView.showDialog(new UseCaseException("提示", result.getMsg()));
                }
            }
        });
    }

    /**
     * Asks the server to reprice the bill by mBillID and copies the returned total and delivery
     * cost onto mPurchaseBill. It does not audit afterwards; the view decides what follows
     * onBillPriceRefreshed.
     */
    public void refreshBillPrice() {
        PurchaseAuditReq auditReq = new PurchaseAuditReq();
        auditReq.setBillID(mBillID);
        auditReq.setDistributionID(UserConfig.isChainShop()? UserConfig.getDemandOrgID(): UserConfig.getOrgID());
        Call<HttpResult<Object>> call = RetrofitServiceFactory.create(APIService.class).purchaseGetPriceAgain(auditReq, UserConfig.accessToken());
        mView.showLoading();
        call.enqueue(new ScmCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                mView.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideLoading();
                if (result != null) {
                    mPurchaseBill.setTotalPrice(result.getTotalPrice());
                    mPurchaseBill.setDeliveryCostAmount(result.getDeliveryCostAmount());
                    mView.onBillPriceRefreshed(mPurchaseBill);
                }
            }
        });
    }

    private void querySupplyPrice(List<PurchaseDetail> details) {
        // The price date is the bill date when order-date pricing is on, otherwise the execute
        // date; queryDistributionPrice uses the same rule.
        String date = UserConfig.isOrderDatePrice() ? mPurchaseBill.getBillDate() : mPurchaseBill.getBillExecuteDate();
        mGoodsService.queryPurchasePriceBySupply(details, UserConfig.getDemandOrgID(), UserConfig.getOrgID(), date,
                mPurchaseBill.getSupplierID())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingSupplyPrice)
                .doFinally(mView::hideLoading)
                .subscribe(new DefaultObserver<List<PurchaseDetail>>() {
                    @Override
                    protected void onSuccess(List<PurchaseDetail> purchaseDetails) {
                        if (mView.isActive()) {
                            mergeDetails(purchaseDetails);
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (mView.isActive()) {
                            mView.showDialog(e);
                        }
                    }
                });
    }

    private void queryDistributionPrice(List<PurchaseDetail> details) {
        // Guards against an empty list; addGoodsDetails already filters empty input before
        // reaching either price query.
        if (CommonUitls.isCollectionEmpty(details)) {
            return;
        }
        String date = UserConfig.isOrderDatePrice() ? mPurchaseBill.getBillDate() : mPurchaseBill.getBillExecuteDate();
        mGoodsService.queryPurchasePriceByDistribution(details, mPurchaseBill.getDemandID(), mPurchaseBill.getSupplierID(),
                mPurchaseBill.getSupplierName(), mPurchaseBill.getAllotID(), mPurchaseBill.getAllotType(), date)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingDistributionPrice)
                .doFinally(mView::hideLoading)
                .subscribe(new DefaultObserver<List<PurchaseDetail>>() {
                    @Override
                    protected void onSuccess(List<PurchaseDetail> purchaseDetails) {
                        if (mView.isActive()) {
                            mergeDetails(purchaseDetails);
                        }
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (mView.isActive()) {
                            mView.showDialog(e);
                        }
                    }
                });
    }

    /**
     * These helpers match the doOnSubscribe consumer signature and ignore the Disposable; each one
     * just shows loading.
     */
    private void showLoadingDistributionPrice(Disposable disposable) throws Exception {
        mView.showLoading();
    }

    private void showLoadingSupplyPrice(Disposable disposable) throws Exception {
        mView.showLoading();
    }

    private void showLoadingDeliverySchedule(Disposable disposable) throws Exception {
        mView.showLoading();
    }

    private void showLoadingReverseAudit(Disposable disposable) throws Exception {
        mView.showLoading();
    }

    /**
     * Drops from the priced results every line equal to one already in mDetails, so an existing
     * line keeps its quantity. The rest are appended in order: existing A,B plus results B,C gives
     * A,B,C with the original B. The passed list is modified.
     */
    private void mergeDetails(List<PurchaseDetail> resultDetails) {
        resultDetails.removeAll(mDetails);
        mDetails.addAll(resultDetails);
        mView.showDetails(mDetails, mPurchaseBill.getDeliveryCostAmount());
    }

    private void requestDeliverySchedule() {
        // Checks whether ordering is allowed for the bill's allot org, bill date and template,
        // with template type "3". Success continues to checkOutBill, and failure shows a dialog
        // without checking whether the view is active.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("demandID", getPurchaseBill().getAllotID())
                .put("orderDate", getPurchaseBill().getBillDate())
                .put("sourceTemplate", getPurchaseBill().getSourceTemplate())
                .put("templateType", "3")
                .create();
        RetrofitFactory.newInstance(HttpConfig.getHost())
                .create(NewAPIService.class)
                .isTimeAllowOrder(baseReq)
                .map(Precondition::checkSuccess)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingDeliverySchedule)
                .doFinally(mView::hideLoading)
                .subscribe(new DefaultObserver<BaseResp<Object>>() {
                    @Override
                    protected void onSuccess(BaseResp<Object> baseResp) {
                        checkOutBill();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        mView.showDialog(e);
                    }
                });
    }

    /**
     * The first else-if chain groups lines by rule: no rules, agentRules "2", or "3"; lines with
     * rules and any other value join none of these groups. The second chain is separate:
     * agentRules 1–3 with referPrice other than 1 lack a supply price, and agentRules 0 or 1 with
     * referPremiumPrice "1" lack a distribution price. Each non-empty group opens its own
     * invalid-lines display.
     */
    private void classifyDetailRules(List<PurchaseDetail> details, boolean hasSupplyPrice) {
        if (CommonUitls.isCollectionEmpty(details)) {
            return;
        }
        List<PurchaseDetail> noRuleDetails = new ArrayList<>();
        List<PurchaseDetail> agentRules2Details = new ArrayList<>();
        List<PurchaseDetail> agentRules3Details = new ArrayList<>();
        List<PurchaseDetail> noSupplyPriceDetails = new ArrayList<>();
        List<PurchaseDetail> noDistributionPriceDetails = new ArrayList<>();

        List<String> nodes = new ArrayList<>(3);
        nodes.add("1");
        nodes.add("2");
        nodes.add("3");
        for (PurchaseDetail detail : details) {
            if (!detail.getExistRules()) {
                noRuleDetails.add(detail);
            } else if (detail.getExistRules() && TextUtils.equals(detail.getAgentRules(), "2")) {
                agentRules2Details.add(detail);
            } else if (detail.getExistRules() && TextUtils.equals(detail.getAgentRules(), "3")) {
                agentRules3Details.add(detail);
            }

            // An agentRules "1" line that goes into the first branch is never checked against the
            // distribution-price condition.
            if (nodes.contains(detail.getAgentRules()) && detail.getReferPrice() != 1) {
                noSupplyPriceDetails.add(detail);
            } else if ((TextUtils.equals("0", detail.getAgentRules()) ||
                    TextUtils.equals("1", detail.getAgentRules()))
                    && TextUtils.equals("1", detail.getReferPremiumPrice())) {
                noDistributionPriceDetails.add(detail);
            }
        }
        if (hasSupplyPrice) {
            if (!CommonUitls.isCollectionEmpty(noSupplyPriceDetails)) {
                mView.showInvalidDetails(noSupplyPriceDetails, "不符合要求\n以下品项没有设置供应商协议价\n");
            }
            if (!CommonUitls.isCollectionEmpty(noDistributionPriceDetails)) {
                mView.showInvalidDetails(noDistributionPriceDetails, "不符合要求\n以下品项没有设置配送协议价\n");
            }
        } else {
            if (!CommonUitls.isCollectionEmpty(noRuleDetails)) {
                mView.showInvalidDetails(noRuleDetails, "不符合要求\n以下品项没有设置配送规则\n");
            }
            if (!CommonUitls.isCollectionEmpty(agentRules2Details)) {
                mView.showInvalidDetails(agentRules2Details, "不符合要求\n请检查您的品相是否在配送中心设置了相关出库、直发的配送规则\n");
            }
            if (!CommonUitls.isCollectionEmpty(agentRules3Details)) {
                mView.showInvalidDetails(agentRules3Details, "不符合要求\n以下品项配送方式为入库，不能被采购\n");
            }
        }
    }

    private void markUnmatchedDetails(List<PurchaseDetail> details) {
        // Null means nothing to mark and skips the redraw; an empty list makes every line
        // editable.
        if (details == null) {
            return;
        }
        for (PurchaseDetail detail : mDetails) {
            // A line is editable only when no equal line appears in details.
            detail.setEdit(details.indexOf(detail) == -1);
        }
        mView.showDetails(mDetails, mPurchaseBill.getDeliveryCostAmount());
    }

    private boolean validateGoodsNum() {
        // Visits every line so each edit flag is reset, not just the first bad one; near-zero
        // quantities become non-editable and make the result false.
        boolean res = true;
        for (PurchaseDetail detail : mDetails) {
            if (CommonUitls.isNearZero(detail.getGoodsNum())) {
                detail.setEdit(false);
                res = false;
            } else {
                detail.setEdit(true);
            }
        }
        return res;
    }

    /**
     * Builds the QQ share bundle for the view to send: the title carries the org name, the summary
     * is the bill number, and the image URL is the image host followed by the user's brand logo
     * path.
     */
    private void shareToQQ(String link) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", String.format("【%s】采购单", UserConfig.getOrgName()));
        params.putString("summary", mPurchaseBill.getBillNo());
        params.putString("targetUrl", link);
        params.putString("imageUrl", HttpConfig.IMAGEHOST + UserConfig.getUser().getBrandLogoImg());
        params.putString("appName", SystemUtils.getAppName(MDBApplication.getContext()));
        mView.sendQQShare(params);

        CountlyUtils.recordEvent("shareToQQ");
    }

    /**
     * Shares the link as a webpage to a WeChat chat session, with the bill number as the
     * description and the app icon as the thumbnail.
     */
    private void shareToWechat(String link) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = link;
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = String.format("【%s】采购单", UserConfig.getOrgName());
        mediaMessage.description = mPurchaseBill.getBillNo();
        mediaMessage.thumbData = Util.bitmapToBytes(BitmapFactory.decodeResource(MDBApplication.getContext().getResources(),
                R.mipmap.icon_app), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mView.sendWechatReq(req);

        CountlyUtils.recordEvent("shareToWechat");
    }

    private String buildTransactionId(String type) {
        // Appends the current millisecond time to type, giving "webpage" followed by the millis; a
        // null type gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

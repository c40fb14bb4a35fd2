/*
 * Runs the scan-to-inbound flow. On first start it loads the goods category tree and flattens its
 * level-3 goods into goodsList. On demand it resolves a scanned barcode to a goods record, fetches
 * that goods' voucher price for a house, supplier and date, and submits the finished voucher.
 * Every request goes through the shared home repository, and each callback returns early when the
 * view is inactive; otherwise it hides the loading indicator and either hands data to the view or
 * shows the error in a dialog. A trace ID is attached to each submission and renewed only after
 * one succeeds.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.Demand;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeReq;
import com.pelvatix.supplychain.mendianbao.model.QueryGoodsByBarcodeRes;
import com.pelvatix.supplychain.mendianbao.model.VoucherPrice;
import com.pelvatix.supplychain.mendianbao.model.VoucherPriceListBean;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class ScanInhousePresenter implements ScanInhouseContract.IScanInhousePresenter {
    private final IHomeSource homeSource;
    /**
     * Set by register through attachView. It must be set before start or any query, since each of
     * them calls showLoading on it at once.
     */
    ScanInhouseContract.IScanInhouseView view;
    /**
     * Raw tree from the category load, kept alongside the flattened goodsList.
     */
    public List<GoodsCategory> categories;
    private boolean firstStart = true;
    /**
     * It is not reassigned in this class. queryVoucherPrice compares it with "4" to decide whether
     * the fetched price overwrites the tax price.
     */
    private String priceType = "1";
    /**
     * Created with the presenter and sent with every submission. It changes only after a
     * successful submit, so a retry after an error reuses the same ID.
     */
    private String traceId = TraceIDUtils.getTraceID();

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                Bundle bundle = msg.getData();
                Goods goods = bundle.getParcelable("good");
                view.showGoods(goods);
            }
        }
    };

    public static ScanInhousePresenter newInstance() {
        return new ScanInhousePresenter();
    }

    private ScanInhousePresenter() {
        homeSource = HomeRepository.getInstance();
    }

    /**
     * Flattened goods of the category tree. collectGoods only appends to it and never clears it.
     */
    List<Goods> goodsList = new ArrayList<>();

    /**
     * Level-3 nodes contribute their goods; any other node is walked into recursively. A level-3
     * node with a null goods list is also recursed into.
     */
    private void collectGoods(List<GoodsCategory> trees) {
        if (trees == null) return;
        // For example, a level-1 root with one level-2 child holding two level-3 nodes of 3 and 2
        // goods adds 5 goods, in tree order.
        for (GoodsCategory tree : trees) {
            if (tree.getCategoryLevel() == 3 && tree.getGoodsList() != null) {
                for (Goods goods : tree.getGoodsList()) {
                    goodsList.add(goods);
                }
            } else {
                collectGoods(tree.getChilds());
            }
        }
    }


    private void loadCategories() {
        // The current org is sent both as demandID and as the single demand entry of type 1. Chain
        // shops add the suppositional-goods flag.
        UserInfo userInfo = new UserInfo();
        userInfo.setFlag("1");
        //disID
        userInfo.setDistributionID(UserConfig.getDemandOrgID());
        //demandID
        userInfo.setDemandID(UserConfig.getOrgID());
        List<Demand> demandInfo = new ArrayList<>();
        Demand demand = new Demand();
        demand.setDemandID(UserConfig.getOrgID());
        demand.setDemandType(1);
        demandInfo.add(demand);
        userInfo.setDemandInfo(demandInfo);
        userInfo.setIsInStorage("1");
        if (UserConfig.isChainShop()) {
            userInfo.setIsSuppositionalGoods("1");
        }
        view.showLoading();
        homeSource.loadGoodsCategories(userInfo, new Callback<List<GoodsCategory>>() {
            public void onSuccess(List<GoodsCategory> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // The new tree replaces any earlier one, and its goods are then appended to
                // goodsList.
                categories = result;
                collectGoods(categories);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<GoodsCategory> result) {
                onSuccess(result);
            }
        });

    }

    @Override
    public double getUnitRatio(QueryGoodsByBarcodeRes goods) {
        double result;
        // Type 1 gives 1. Types 2 to 4 give the reciprocal of the matching unitper, type 5 gives
        // the cost unitper itself, and any other type gives 0. For example, type 2 with
        // getOrderUnitper() of 12 gives 1/12, about 0.0833, and type 5 with getCostUnitper() of
        // 0.5 gives 0.5.
        switch (goods.getBarcodeType()) {
            case 1:
                result = 1d;
                break;
            case 2:
                result = CommonUitls.divide(1.0, (double) goods.getOrderUnitper()).doubleValue();
                break;
            case 3:
                result = CommonUitls.divide(1.0, (double) goods.getPurchaseUnitper()).doubleValue();
                break;
            case 4:
                result = CommonUitls.divide(1.0, (double) goods.getAssistUnitper()).doubleValue();
                break;
            case 5:
                result = CommonUitls.multiply(1.0, (double) goods.getCostUnitper()).doubleValue();
                break;
            default:
                result = 0.0d;
        }
        return result;
    }

    public void attachView(ScanInhouseContract.IScanInhouseView iScanInhouseView) {
        this.view = CommonUitls.checkNotNull((ScanInhouseContract.IScanInhouseView) iScanInhouseView);
    }

    @Override
    public void queryVoucherPrice(AddVoucherDetail item, Long houseID, Long supplyID, String date, double ratio) {
        // Builds a request for this item's goods ID alone from the supplier, house and date
        // arguments plus the session's demand org and group.
        VoucherPrice voucherPrice = new VoucherPrice();
        voucherPrice.setSupplierID(String.valueOf(supplyID));
        voucherPrice.setDemandID(String.valueOf(UserConfig.getDemandOrgID()));
        voucherPrice.setHouseID(String.valueOf(houseID));
        voucherPrice.setVoucherDate(date);
        voucherPrice.setDemandType("0");
        voucherPrice.setGoodsIDs(String.valueOf(item.getGoodsID()));
        voucherPrice.setGroupID(String.valueOf(UserConfig.getGroupID()));

        view.showLoading();
        homeSource.getVoucherPrice(voucherPrice, new Callback<HttpResult<VoucherPriceListBean>>() {
            public void onSuccess(HttpResult<VoucherPriceListBean> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A null response, null data or no records is shown as a dialog with local code
                // "001". Otherwise only the first record is used.
                if (result == null || result.getData() == null || CommonUitls.isEmpty(result.getData().getRecords())) {
                    UseCaseException exception = new UseCaseException("001", "获取价格失败，请重试");
                    view.showDialog(exception);
                } else {
                    VoucherPriceListBean.VoucherPriceBean voucherPriceBean = result.getData().getRecords().get(0);
                    //税率，参考价
                    item.setRateValue(voucherPriceBean.getRateValue());
                    item.setReferPrice(voucherPriceBean.getReferPrice());
                    // Unless priceType is "4", the fetched price overwrites the item's tax price,
                    // while the rate and the reference price are always copied.
                    if (!TextUtils.equals("4", priceType)) {
                        item.setTaxPrice(voucherPriceBean.getPrice());
                    }
                    // The item is changed in place, so the view gets back the object the caller
                    // passed, with false and the ratio argument as qty.
                    view.showVoucherDetail(item, false, ratio);
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> result) {
                onSuccess(result);
            }
        });
    }

    @Override
    public void submitVoucher(AddVoucherModel voucherModel) {
        view.showLoading();
        // The trace ID is written onto the caller's model before the request is sent.
        voucherModel.setTraceID(traceId);
        homeSource.checkVoucher(voucherModel, new Callback<HttpResult<VoucherPriceListBean>>() {
            public void onSuccess(HttpResult<VoucherPriceListBean> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                //执行成功后，重置TraceID
                traceId = TraceIDUtils.getTraceID();
                // The response body is not read, and any success counts as submitted.
                view.onSubmitSuccess();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> result) {
                onSuccess(result);
            }
        });
    }

    @Override
    public void queryGoodsByBarcode(String barcode, Long houseID) {
        QueryGoodsByBarcodeReq queryGoodsByBarcodeReq = new QueryGoodsByBarcodeReq();
        queryGoodsByBarcodeReq.setBarcode(barcode);
        // The house ID, not the org ID, fills the demand field, while the distribution ID comes
        // from the demand org.
        queryGoodsByBarcodeReq.setDemandID(String.valueOf(houseID));
        queryGoodsByBarcodeReq.setGroupID(UserConfig.getGroupID());
        queryGoodsByBarcodeReq.setDistributionID(String.valueOf(UserConfig.getDemandOrgID()));
        queryGoodsByBarcodeReq.setIsActive("1");
        queryGoodsByBarcodeReq.setIsInStorage("1");
        view.showLoading();
        homeSource.queryGoodsByBarcode(queryGoodsByBarcodeReq, new Callback<HttpRecords<QueryGoodsByBarcodeRes>>() {
            public void onSuccess(HttpRecords<QueryGoodsByBarcodeRes> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // Only the first matching record is shown. No records gives a toast rather than a
                // dialog.
                if (CommonUitls.isEmpty(result.getRecords())) {
                    view.showToast("品项不存在");
                } else {
                    view.showBarcodeGoods(result.getRecords().get(0));
                }

            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(HttpRecords<QueryGoodsByBarcodeRes> result) {
                onSuccess(result);
            }
        });
    }

    @Override
    public void register(IView iView) {
        attachView((ScanInhouseContract.IScanInhouseView) iView);
    }

    @Override
    public void start() {
        // firstStart is cleared before the request completes, so a failed category load is not
        // retried by a later start.
        if (firstStart) {
            loadCategories();
            firstStart = false;
        }
    }
}

/*
 * Drives a screen for entering a stock document whose money fields are stored as negative figures.
 * It loads and caches the supplier and organization lists, fetches per-goods prices and derives
 * tax amounts from them, checks each line before submission, and sends the document to be checked.
 * A view must be set through register or setView before any load or submit call, because every
 * path calls the view directly. Each network call goes through the shared HomeRepository, and its
 * callback does nothing once the view reports it is inactive, not even dismissing the loading
 * indicator.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.returngoods;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.base.widget.Loading;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.VoucherPrice;
import com.pelvatix.supplychain.mendianbao.model.VoucherPriceListBean;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnGoodsReceiptPresenter implements ReturnGoodsReceiptContract.IReturnGoodsReceiptPresenter {

    public ReturnGoodsReceiptContract.IReturnGoodsReceiptView view;

    /**
     * Cached supplier list; once it is non-empty, loadSupplies shows it again instead of
     * requesting.
     */
    private List<ShopSupply> supplies;
    private List<UserOrg> orgs;
    /**
     * Guards start so that the supplier load it triggers runs only once per presenter.
     */
    private boolean started = true;

    /**
     * Lines from the latest loadVoucherPrices call, which its price callback updates in place.
     */
    private List<AddVoucherDetail> details;
    /**
     * Sent to the view with each price result; true until the first successful price response, and
     * set back to true by resetPriceFlag.
     */
    private boolean firstPriceLoad = true;
    /**
     * Attached to every submitted document and replaced only after a successful check, so a retry
     * after a failed check reuses the same id.
     */
    private String traceId;
    private HomeRepository repository;

    public ReturnGoodsReceiptPresenter() {
        traceId = TraceIDUtils.getTraceID();
        repository = HomeRepository.getInstance();
    }

    /**
     * Fills a line's money fields from its tax-inclusive price, rate and quantity, with an empty
     * rate or price counted as zero. For example, rate 0.13, quantity 2 and price 11.3 give a
     * total of 22.60, a pre-tax price of 10.00 (11.3 / 1.13), a pre-tax total of 20.00 and taxes
     * of 2.60, each at eight decimals.
     */
    private void computeTaxFields(AddVoucherDetail detail) {

        BigDecimal rate;
        if (!TextUtils.isEmpty(detail.getRateValue())) {
            rate = new BigDecimal(detail.getRateValue());
        } else {
            rate = new BigDecimal(0);
        }

        BigDecimal number = new BigDecimal(String.valueOf(detail.getGoodsNum()));

        BigDecimal taxPrice;
        if (!TextUtils.isEmpty(detail.getTaxPrice())) {
            taxPrice = new BigDecimal(detail.getTaxPrice()).abs();
        } else {
            taxPrice = new BigDecimal(0);
        }

        BigDecimal taxAmount = number.multiply(taxPrice).setScale(8, RoundingMode.HALF_UP).abs();
        // The rate is read as a fraction, so the pre-tax price is the price divided by one plus
        // the rate.
        BigDecimal price = taxPrice.divide(rate.add(BigDecimal.ONE), 8, RoundingMode.HALF_DOWN).abs();
        BigDecimal amount = price.multiply(number).setScale(8, RoundingMode.HALF_UP).abs();
        BigDecimal taxes = taxAmount.subtract(amount);

        // Totals and taxes are stored with a leading minus, while the pre-tax unit price stays
        // positive.
        detail.setTaxAmount("-" + taxAmount.toPlainString());
        detail.setPretaxPrice(price.toPlainString());
        detail.setPretaxAmount("-" + amount.toPlainString());
        detail.setTaxes("-" + taxes.toPlainString());
    }

    /**
     * Builds the comma-separated goods id list for the price request, in line order, for example
     * "5,7" for ids 5 and 7.
     */
    private String joinGoodsIds(List<AddVoucherDetail> details) {
        StringJoiner joiner = new StringJoiner(",");
        for (int i = 0; i < details.size(); i++) {
            joiner.add(String.valueOf(details.get(i).getGoodsID()));
        }
        return joiner.toString();
    }

    /**
     * The shop's own organization is always first, ahead of the loaded child organizations.
     */
    private void updateOrgList(List<UserOrg> userOrgs) {
        orgs = new ArrayList<>();
        UserOrg parent = UserOrg.createByShop(UserConfig.getShop());
        orgs.add(0, parent);
        orgs.addAll(userOrgs);
        view.showOrgs(orgs);
    }

    public static ReturnGoodsReceiptPresenter newInstance() {
        return new ReturnGoodsReceiptPresenter();
    }

    @Override
    public List<AddVoucherDetail> mergeGoodsNum(List<AddVoucherDetail> addDetails, List<AddVoucherDetail> oldDetails) {
        if (addDetails == null || oldDetails == null) {
            return new ArrayList<>();
        }

        for (AddVoucherDetail addDetail : addDetails) {
            for (AddVoucherDetail oldDetail : oldDetails) {
                if (addDetail.getGoodsID() == oldDetail.getGoodsID()) {
                    addDetail.setGoodsNum(oldDetail.getGoodsNum());
                    break;
                }

            }
        }
        return addDetails;
    }

    @Override
    public void loadSupplies() {

        // A cache hit shows the list without a request and without the loading indicator.
        if (!CommonUitls.isCollectionEmpty(supplies)) {
            view.showSupplies(supplies);
            return;
        }

        SupplyReq req = new SupplyReq();
        req.setIsActive(1);
        req.setPageNo(-1);
        req.setDemandID(UserConfig.getOrgID());
        req.setSupplierID(0L);

        view.showLoading();
        // The result is handled by SupplyCallback.
        repository.getShopSupplyList(req, false, new SupplyCallback());
    }

    public void setView(ReturnGoodsReceiptContract.IReturnGoodsReceiptView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void submitVoucher(AddVoucherModel voucherModel) {
        view.showLoading();
        // The current trace id goes out with the document before the check request.
        voucherModel.setTraceID(traceId);
        repository.checkVoucher(voucherModel, new Callback<HttpResult<VoucherPriceListBean>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.showToast(e.getMsg());
                Loading.instance().dismiss();
            }

            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> data) {
                if (!view.isActive()) {
                    return;
                }
                // A new id is taken only after success, so the next document is sent under a
                // different id.
                traceId = TraceIDUtils.getTraceID();
                view.checkVoucherSuccess();
                Loading.instance().dismiss();
            }
        });
    }

    @Override
    public void loadVoucherPrices(List<AddVoucherDetail> details, Long houseId, Long supplierId, String voucherDate, boolean ratePriceValid) {
        if (details == null) {
            details = new ArrayList<>();
        }
        // Stored in the field because the callback below works on this list, not on the parameter.
        this.details = details;
        String goodsIds = joinGoodsIds(details);
        VoucherPrice pricereq = new VoucherPrice();
        pricereq.setSupplierID(String.valueOf(supplierId));
        pricereq.setDemandID(String.valueOf(UserConfig.getDemandOrgID()));
        pricereq.setHouseID(String.valueOf(houseId));
        pricereq.setVoucherDate(voucherDate);
        pricereq.setDemandType("0");
        pricereq.setGoodsIDs(goodsIds);
        pricereq.setGroupID(String.valueOf(UserConfig.getGroupID()));

        view.showLoading();
        repository.getVoucherPrice(pricereq, new Callback<HttpResult<VoucherPriceListBean>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                Loading.instance().dismiss();
                view.showToast(e.getMsg());
            }

            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> data) {
                if (!view.isActive()) {
                    return;
                }
                Loading.instance().dismiss();
                if (data == null || data.getData() == null || data.getData().getRecords() == null) {
                    view.showDialog(new UseCaseException("001", "获取价格失败，请重试"));
                    return;
                }
                // Prices are keyed by goods id; if two records share an id, the later record wins.
                Map<Long, VoucherPriceListBean.VoucherPriceBean> priceBeanMap = new HashMap<>();
                for (VoucherPriceListBean.VoucherPriceBean priceBean : data.getData().getRecords()) {
                    priceBeanMap.put(Long.valueOf(priceBean.getGoodsID()), priceBean);
                }

                // Reads the field, so when several requests overlap, each response updates the
                // most recently passed lines.
                for (AddVoucherDetail detail : ReturnGoodsReceiptPresenter.this.details) {
                    VoucherPriceListBean.VoucherPriceBean priceBean = priceBeanMap.get(detail.getGoodsID());
                    // Lines with no returned price keep their previous rate, prices and amounts.
                    if (priceBean == null) {
                        continue;
                    }
                    detail.setRateValue(priceBean.getRateValue());
                    detail.setReferPrice(priceBean.getReferPrice());
                    detail.setTaxPrice(priceBean.getPrice());
                    // The amounts follow the new price at the line's current quantity.
                    computeTaxFields(detail);
                }

                // The flag passed here is the value before this response clears it.
                view.showVoucherPrices(ReturnGoodsReceiptPresenter.this.details, firstPriceLoad, ratePriceValid);
                if (firstPriceLoad) {
                    firstPriceLoad = false;
                }
            }
        });
    }

    @Override
    public boolean validateDetails(List<AddVoucherDetail> details) {
        for (int i = 0; i < details.size(); i++) {
            AddVoucherDetail detail = details.get(i);

            BigDecimal num = new BigDecimal(detail.getGoodsNum());
            if (num.compareTo(BigDecimal.ZERO) == 0) {
                detail.setEdit(false);
                view.showDetailError(i, "请输入数量");
                return false;
            }

            // An auxiliary quantity is needed only when the line has an assist unit, and it must
            // be present and non-zero.
            if (!TextUtils.isEmpty(detail.getAssistUnit())
                    && (TextUtils.isEmpty(detail.getAuxiliaryNum()) || new BigDecimal(detail.getAuxiliaryNum()).compareTo(BigDecimal.ZERO) == 0)) {
                detail.setEdit(false);
                view.showDetailError(i, "请输入辅助数量");
                return false;
            }

            if (TextUtils.equals(detail.getIsShelfLife(), "1") && TextUtils.isEmpty(detail.getProductionDate())) {
                detail.setEdit(false);
                view.showDetailError(i, "请选择生产日期");
                return false;
            }


            if (TextUtils.equals(detail.getIsBatch(), "1") && TextUtils.isEmpty(detail.getBatchNumber())) {
                detail.setEdit(false);
                view.showDetailError(i, "请输入批次号");
                return false;

            }
            // Amounts are filled in only when they are missing, so amounts already derived from
            // prices are not recomputed here.
            if (TextUtils.isEmpty(detail.getTaxAmount()) || TextUtils.isEmpty(detail.getPretaxAmount())) {
                computeTaxFields(detail);
            }

            detail.setEdit(true);
        }

        return true;
    }

    @Override
    public void loadOrgs() {
        // As with suppliers, a non-empty cached list is reused without another request.
        if (!CommonUitls.isCollectionEmpty(orgs)) {
            view.showOrgs(orgs);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        view.showLoading();
        repository.getUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<UserOrg> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // The result is copied into a new list before the shop entry is put in front of
                // it.
                updateOrgList(CommonUitls.toArrayList(data));
            }
        });
    }

    @Override
    public void resetPriceFlag() {
        firstPriceLoad = true;
    }

    @Override
    public void register(IView iView) {

        setView((ReturnGoodsReceiptContract.IReturnGoodsReceiptView) iView);

    }

    @Override
    public void start() {
        // Later calls do nothing, even if the first supplier load failed.
        if (started) {
            started = false;
            loadSupplies();
        }
    }

    /**
     * Handles the supplier list response: it hides loading, then filters the list and caches it.
     */
    private class SupplyCallback implements Callback<List<ShopSupply>> {

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            view.showDialog(e);
        }

        @Override
        public void onLoaded(List<ShopSupply> data) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            handleSupplies(data);
        }

        protected void handleSupplies(List<ShopSupply> data) {
            // On an empty result the cache stays empty, so the next loadSupplies call sends the
            // request again.
            if (CommonUitls.isCollectionEmpty(data)) {
                view.showToast("没有获取到供应商列表");
                return;
            }
            List<ShopSupply> shopSupplies = new ArrayList<>();
            for (ShopSupply supply : data) {
                // Suppliers whose code is "-1" are dropped before the default supplier is picked
                // and before caching.
                if (!TextUtils.equals("-1", supply.getSupplierCode())) {
                    shopSupplies.add(supply);
                }
            }
            if (CommonUitls.isCollectionEmpty(shopSupplies)) {
                view.showToast("没有获取到供应商列表");
                return;
            }
            // The default is the first supplier left after filtering, chosen before any internal
            // entry is added.
            view.showDefaultSupply(shopSupplies.get(0));
            if (supplies == null) {
                supplies = new ArrayList<>();
            }
            // Appends rather than replaces the cached list.
            supplies.addAll(shopSupplies);
            /**
             * 添加一个对内供应商
             */
            if (UserConfig.isChainShop()) {
                ShopSupply chainSupply = new ShopSupply();
                chainSupply.setSupplierName(UserConfig.getDemandOrgName());
                chainSupply.setSupplierID(UserConfig.getDemandOrgID());
                supplies.add(chainSupply);
            }
        }
    }

}

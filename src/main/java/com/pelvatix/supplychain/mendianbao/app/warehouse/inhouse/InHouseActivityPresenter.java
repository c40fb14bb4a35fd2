/*
 * Drives an inbound-voucher entry screen. It loads suppliers, the current period's dates and child
 * organizations, prices the voucher's detail lines, validates them, and submits or updates the
 * voucher through HomeRepository. Every repository callback first checks view.isActive() and stops
 * if the view is gone, then hides the loading indicator. The supplier list is built across chained
 * callbacks: SupplyCallback, then optionally loadDeliverSupplies, then optionally
 * loadShopSupplies, each appending to the shared supplies field. billType steers that chain,
 * whether prices are overwritten, and the sign of computed amounts, so setBillType should be
 * called before start() and queryVoucherPrice. register or setView must come first, because every
 * method dereferences view.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.supply.DeliverBean;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherModel;
import com.pelvatix.supplychain.mendianbao.model.VoucherPrice;
import com.pelvatix.supplychain.mendianbao.model.VoucherPriceListBean;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationReq;
import com.pelvatix.supplychain.mendianbao.model.voucher.QueryDurationRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InHouseActivityPresenter implements InHouseContract.IInHousePresenter {

    /**
     * Null until register/setView runs; every callback and query method reads it.
     */
    public InHouseContract.IInHouseView view;

    private HomeRepository repository;
    /**
     * Cached org list whose first entry is built from the current shop; once non-empty,
     * queryUserOrgs reuses it without a new request.
     */
    private List<UserOrg> userOrgs;
    /**
     * Accumulated supplier list, null until SupplyCallback first runs. A non-empty list
     * short-circuits querySupplies, so later chain steps only ever append to it.
     */
    private List<ShopSupply> supplies;
    /**
     * Makes start() issue its supplier and period queries once per presenter instance.
     */
    private boolean firstLoad = true;
    /**
     * Passed to the view with each price result and cleared after the first success;
     * resetFirstPriceLoad and setFirstPriceLoad set it again.
     */
    private boolean firstPriceLoad = true;
    /**
     * Holds the list passed to the latest queryVoucherPrice; the price callback edits these same
     * objects in place.
     */
    private List<AddVoucherDetail> voucherDetails;
    /**
     * Sent with addVoucher and replaced only after a successful check, so a retry after an error
     * reuses the same id.
     */
    private String traceId;
    private String billType;
    /**
     * endDate and beginDate are filled only by a successful queryDuration with at least one
     * record.
     */
    private String endDate;
    private String beginDate;


    public static InHouseActivityPresenter create() {
        return new InHouseActivityPresenter();
    }

    /**
     * Takes the repository singleton and generates the first trace id.
     */
    public InHouseActivityPresenter() {
        repository = HomeRepository.getInstance();
        traceId = TraceIDUtils.getTraceID();
    }

    /**
     * Builds a fresh list with the shop's own org at index 0 ahead of the fetched orgs, so two
     * fetched orgs give a three-entry list.
     */
    private void showUserOrgs(List<UserOrg> orgs) {
        userOrgs = new ArrayList<>();
        UserOrg chainOrg = UserOrg.createByShop(UserConfig.getShop());
        userOrgs.add(0, chainOrg);
        userOrgs.addAll(orgs);
        view.showOrgList(userOrgs);
    }


    /**
     * Produces comma-separated "category:goods" pairs, e.g. details (category 5, goods 10) and (5,
     * 11) give "5:10,5:11".
     */
    private String joinCategoryGoodsIds(List<AddVoucherDetail> details) {
        StringJoiner joiner = new StringJoiner(",");
        for (int i = 0; i < details.size(); i++) {
            joiner.add(details.get(i).getGoodsCategoryID() + ":" + details.get(i).getGoodsID());
        }
        return joiner.toString();
    }

    /**
     * Produces comma-separated goods ids, e.g. goods 10 and 11 give "10,11".
     */
    private String joinGoodsIds(List<AddVoucherDetail> details) {
        StringJoiner joiner = new StringJoiner(",");
        for (int i = 0; i < details.size(); i++) {
            joiner.add(String.valueOf(details.get(i).getGoodsID()));
        }
        return joiner.toString();
    }

    /**
     * Requests prices for the detail lines and writes rate, reference price and, depending on
     * billType, unit price and amounts back into them. A null list is replaced by an empty one.
     * supply must be non-null because its fields are read unconditionally.
     */
    @Override
    public void queryVoucherPrice(List<AddVoucherDetail> details, Long supplierID, ShopSupply supply, String houseID, boolean first, String demandType) {
        if (details == null) {
            details = new ArrayList<>();
        }
        voucherDetails = details;

        VoucherPrice priceReq = new VoucherPrice();
        // Category/goods pairs are sent only when demandType is "1" and the supply has isSupply 1;
        // every other case sends plain goods ids.
        if (TextUtils.equals(demandType, "1") && supply.getIsSupply() == 1) {
            priceReq.setGoodsIDAndCategoryID(joinCategoryGoodsIds(details));
        } else {
            priceReq.setGoodsIDs(joinGoodsIds(details));
        }
        // A chain shop pricing against a supply with isSupply 0 uses the demand org id; everything
        // else uses the shop's own org id.
        priceReq.setDemandID(String.valueOf(UserConfig.isChainShop() && supply.getIsSupply() == 0 ? UserConfig.getDemandOrgID() : UserConfig.getOrgID()));
        priceReq.setHouseID(String.valueOf(UserConfig.getOrgID()));
        priceReq.setSupplierID(String.valueOf(supply.getSupplierID()));
        priceReq.setVoucherDate(houseID);
        // Fixed at "0"; the demandType parameter only chooses the goods-id format above.
        priceReq.setDemandType("0");
        priceReq.setGroupID(String.valueOf(UserConfig.getGroupID()));
        view.showLoading();
        repository.queryVoucherPrice(priceReq, new Callback<HttpResult<VoucherPriceListBean>>() {
            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A missing result, data or record list ends in an error dialog and leaves every
                // detail untouched.
                if (result == null || result.getData() == null || result.getData().getRecords() == null) {
                    view.showDialog(new UseCaseException("001", "获取价格失败，请重试"));
                    return;
                }

                // Indexes prices by goods id so each detail needs one lookup; if two records share
                // a goods id, the later one wins.
                Map<Long, VoucherPriceListBean.VoucherPriceBean> priceMap = new HashMap<>();
                for (VoucherPriceListBean.VoucherPriceBean bean : result.getData().getRecords()) {
                    priceMap.put(Long.valueOf(bean.getGoodsID()), bean);
                }

                for (AddVoucherDetail detail : voucherDetails) {
                    VoucherPriceListBean.VoucherPriceBean priceBean = priceMap.get(detail.getGoodsID());
                    // Lines without a returned price keep all their current values.
                    if (priceBean == null) {
                        continue;
                    }
                    //设置税率
                    detail.setRateValue(priceBean.getRateValue());
                    //设置参考价
                    detail.setReferPrice(priceBean.getReferPrice());
                    //单据类型为 3 或 4 时不覆盖单价
                    if (!TextUtils.equals("4", billType) && !TextUtils.equals("3", billType)) {
                        // Recomputing right after setting the price keeps the total, pretax and
                        // tax fields consistent with it; for bill types "3" and "4" the existing
                        // price and amounts stay as entered.
                        detail.setTaxPrice(priceBean.getPrice());
                        // The amounts follow the new price at the line's current quantity.
                        calculateTax(detail);
                    }
                }
                // The view gets the same list instance and the flag value from before it is
                // cleared below.
                view.showVoucherDetails(voucherDetails, firstPriceLoad, first);

                // Only the first successful price response after creation or a reset reports true.
                if (firstPriceLoad) {
                    firstPriceLoad = false;
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    /**
     * Stores the view through CommonUitls.checkNotNull; it has to run before start or any query,
     * since they all call view methods.
     */
    public void setView(InHouseContract.IInHouseView instance) {
        this.view = CommonUitls.checkNotNull(instance);
    }

    @Override
    public void register(IView view) {
        // Casts to the screen's view type, so the registered view must implement IInHouseView.
        setView((InHouseContract.IInHouseView) view);
    }

    @Override
    public void start() {

        // Later calls, e.g. each time the screen resumes, do nothing, because the flag is cleared
        // after the first call.
        if (firstLoad) {
            querySupplies();
            queryDuration();
            firstLoad = false;
        }

    }

    /**
     * 查询 起始日期
     */
    private void queryDuration() {
        // Asks for the period dates of the current org and group; the response fills beginDate and
        // endDate.
        QueryDurationReq req = new QueryDurationReq();
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        view.showLoading();
        repository.queryDuration(req, new Callback<List<QueryDurationRes>>() {
            @Override
            public void onLoaded(List<QueryDurationRes> queryDurationRes) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // An empty or null list keeps any earlier dates.
                if (CommonUitls.isEmpty(queryDurationRes)) {
                    return;
                }
                // Only the first record is used. endDate always comes from its twelfth end date,
                // whatever the month.
                QueryDurationRes res = queryDurationRes.get(0);
                endDate = res.getEdat12();
                String month = res.getMonth();
                // Month "1" to "12" selects the matching start date, e.g. "3" takes getBdat3();
                // any other value leaves beginDate unchanged.
                switch (month) {
                    case "1":
                        beginDate = res.getBdat1();
                        break;
                    case "2":
                        beginDate = res.getBdat2();
                        break;
                    case "3":
                        beginDate = res.getBdat3();
                        break;
                    case "4":
                        beginDate = res.getBdat4();
                        break;
                    case "5":
                        beginDate = res.getBdat5();
                        break;
                    case "6":
                        beginDate = res.getBdat6();
                        break;
                    case "7":
                        beginDate = res.getBdat7();
                        break;
                    case "8":
                        beginDate = res.getBdat8();
                        break;
                    case "9":
                        beginDate = res.getBdat9();
                        break;
                    case "10":
                        beginDate = res.getBdat10();
                        break;
                    case "11":
                        beginDate = res.getBdat11();
                        break;
                    case "12":
                        beginDate = res.getBdat12();
                        break;
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public void querySupplies() {
        // A non-empty cached list is shown directly, with no request and no default-supply
        // selection.
        if (!CommonUitls.isEmpty(supplies)) {
            view.showSupplyList(supplies);
        } else {
            SupplyReq req = new SupplyReq();
            req.setIsActive(1);
            req.setPageNo(-1);
            req.setDemandID(UserConfig.getOrgID());
            req.setSupplierID((long) 0);
            view.showLoading();
            // SupplyCallback continues the chain and may trigger the deliverer and group supply
            // loads.
            repository.queryShopSupply(req, false, new SupplyCallback());
        }
    }

    @Override
    public void queryUserOrgs() {
        // Reuses the list built by an earlier successful load.
        if (!CommonUitls.isEmpty(userOrgs)) {
            view.showOrgList(userOrgs);
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgDuty("store");
        userInfo.setParentID(UserConfig.getOrgID());
        userInfo.setOrgTypeIDs("7,8,9,10,11,12");
        userInfo.setPageSize(-1);
        view.showLoading();
        repository.queryUserOrgs(userInfo, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> orgs) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // nullToEmpty guarantees a list, so even an empty response shows the shop's own
                // org.
                showUserOrgs(CommonUitls.nullToEmpty(orgs));
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public void setBillType(String billType) {
        this.billType = billType;
    }

    @Override
    public void resetFirstPriceLoad() {
        firstPriceLoad = true;
    }

    /**
     * Appends delivering orgs to supplies as entries with isSupply 1, then applies the same
     * bill-type branching as SupplyCallback.
     */
    private void loadDeliverSupplies() {
        UserInfo userInfo = new UserInfo();
        userInfo.setIsActive(1);
        userInfo.setOrgTypeIDs("4");//配送商
        userInfo.setOrgDuty("store");//门店
        userInfo.setGroupID(UserConfig.getGroupID());
        repository.queryDeliverList(userInfo, new Callback<List<DeliverBean>>() {
            @Override
            public void onLoaded(List<DeliverBean> deliverBeans) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (!CommonUitls.isEmpty(deliverBeans)) {
                    List<ShopSupply> shopSupplies = new ArrayList<>();
                    for (DeliverBean bean : deliverBeans) {
                        ShopSupply supply = new ShopSupply();
                        // Each deliverer's org id becomes the supplier id, so the org id must
                        // parse as a number.
                        supply.setSupplierID(Long.valueOf(bean.getOrgID()));
                        supply.setSupplierName(bean.getOrgName());
                        supply.setIsSupply(1);
                        shopSupplies.add(supply);
                    }
                    // supplies is non-null here because its only caller, SupplyCallback, creates
                    // it first.
                    supplies.addAll(shopSupplies);
                }

                // For bill type "1" the first entry becomes the default; for "3" and "4"
                // group-wide supplies are loaded first; other types get no default.
                if (TextUtils.equals(billType, "1")) {
                    if (CommonUitls.isEmpty(supplies)) {
                        view.showToast("没有获取到供应商列表");
                    } else {
                        view.showDefaultSupply(supplies.get(0));
                    }
                } else {
                    if (TextUtils.equals(billType, "4") || TextUtils.equals(billType, "3")) {
                        loadShopSupplies();
                    }
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    /**
     * Appends the group-wide supplier list requested with code "-1" and then picks a default. Both
     * callers run after supplies has been created.
     */
    private void loadShopSupplies() {
        SupplyReq supplyReq = new SupplyReq();
        supplyReq.setGroupID(UserConfig.getGroupID());
        supplyReq.setSupplierCode("-1");
        view.showLoading();
        repository.querySupplyList(supplyReq, new Callback<List<ShopSupply>>() {
            @Override
            public void onLoaded(final List<ShopSupply> shopSupplies) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                if (!CommonUitls.isEmpty(shopSupplies)) {
                    List<ShopSupply> localSupplies = shopSupplies;
                    supplies.addAll(localSupplies);
                }
                // The default is the first entry of the combined list, which is the chain entry
                // when SupplyCallback added one.
                if (!CommonUitls.isEmpty(supplies)) {
                    view.showDefaultSupply(supplies.get(0));
                } else {
                    view.showToast("没有获取到供应商列表");
                }
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public void addVoucher(AddVoucherModel addVoucherModel) {
        view.showLoading();
        addVoucherModel.setTraceID(traceId);
        repository.checkVoucher(addVoucherModel, new Callback<HttpResult<VoucherPriceListBean>>() {
            @Override
            public void onLoaded(HttpResult<VoucherPriceListBean> result) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                // A new id is taken only after success, so the next voucher is sent with a
                // different id.
                traceId = TraceIDUtils.getTraceID();
                view.onAddSuccess(result.getVoucherID());
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    @Override
    public void setFirstPriceLoad(boolean first) {
        firstPriceLoad = first;
    }

    @Override
    public void updateVoucher(AddVoucherModel model) {
        view.showLoading();
        repository.updateVoucher(model, new Callback<HttpResult<Object>>() {
            @Override
            public void onLoaded(HttpResult<Object> resp) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                view.onUpdateSuccess();
            }

            @Override
            public void onError(UseCaseException throwable) {
                if (!view.isActive()) {
                    return;
                }
                view.showDialog(throwable);
                view.hideLoading();
            }
        });
    }

    @Override
    public List<AddVoucherDetail> mergeGoodsNum(List<AddVoucherDetail> oldDetails, List<AddVoucherDetail> newDetails) {
        if (oldDetails == null || newDetails == null) {
            return new ArrayList<>();
        }
        for (AddVoucherDetail detail : oldDetails) {
            for (AddVoucherDetail edit : newDetails) {
                if (detail.getGoodsID() == edit.getGoodsID()) {
                    detail.setGoodsNum(edit.getGoodsNum());
                    break;
                }
            }
        }
        return oldDetails;
    }

    @Override
    public List<String> checkDetails(List<AddVoucherDetail> voucherDetails) {
        List<String> errorList = new ArrayList<>();
        for (int i = 0; i < voucherDetails.size(); i++) {
            AddVoucherDetail detail = voucherDetails.get(i);
            //校验 数量 不能为 0
            if (new BigDecimal(detail.getGoodsNum()).compareTo(BigDecimal.ZERO) == 0) {
                detail.setEdit(false);
                errorList.add(detail.getGoodsName() + ": 未输入数量");
                break;
            }

            //校验 单价  金额
            if (TextUtils.isEmpty(detail.getTaxPrice()) || TextUtils.isEmpty(detail.getTaxAmount())) {
                detail.setEdit(false);
                errorList.add(detail.getGoodsName() + ": 未输入单价或金额");
                continue;
            }

            //存在辅助单位，但是没有输入辅助数量
            if (!TextUtils.isEmpty(detail.getAssistUnit()) && (TextUtils.isEmpty(detail.getAuxiliaryNum()) || new BigDecimal(detail.getAuxiliaryNum()).compareTo(BigDecimal.ZERO) == 0)) {
                detail.setEdit(false);
                errorList.add(detail.getGoodsName() + ": 未输入辅助数量");
                break;
            }

            //商品是保质期商品，但是没有选择生产日期
            if (TextUtils.equals(detail.getIsShelfLife(), "1") && TextUtils.isEmpty(detail.getProductionDate())) {
                detail.setEdit(false);
                errorList.add(detail.getGoodsName() + ": 未选择生产日期");
                break;
            }

            //商品是批次商品，但是没有输入批次号
            if (TextUtils.equals(detail.getIsBatch(), "1") && TextUtils.isEmpty(detail.getBatchNumber())) {
                detail.setEdit(false);
                errorList.add(detail.getGoodsName() + ": 未输入批次号");
                break;
            }

            // An empty tax amount was already caught above, so this fills in amounts when only the
            // pretax amount is missing.
            if (TextUtils.isEmpty(detail.getTaxAmount()) || TextUtils.isEmpty(detail.getPretaxAmount())) {
                calculateTax(detail);
            }
            detail.setEdit(true);
        }
        return errorList;
    }


    /**
     * Derives the amounts from the absolute unit price and the quantity, with the rate as a
     * fraction. Example: rate 0.13, quantity 2, price 11.3 give total 22.60000000, pretax price
     * 10.00000000, pretax amount 20.00000000 and tax 2.60000000. Totals round half up and pretax
     * price rounds half down, all at 8 decimal places. Bill type "1" stores the values as they
     * are, "3" and "4" prefix the three amounts with "-", and other types store nothing.
     */
    private void calculateTax(AddVoucherDetail detail) {
        //税率
        BigDecimal rate = !TextUtils.isEmpty(detail.getRateValue()) ? new BigDecimal(detail.getRateValue()) : new BigDecimal(0);
        //数量
        BigDecimal goodsNum = new BigDecimal(String.valueOf(detail.getGoodsNum()));
        // 含税单价
        BigDecimal taxPrice = TextUtils.isEmpty(detail.getTaxPrice()) ? new BigDecimal(0) : new BigDecimal(detail.getTaxPrice()).abs();
        // 含税金额
        BigDecimal taxAmount = goodsNum.multiply(taxPrice).setScale(8, BigDecimal.ROUND_HALF_UP).abs();
        // 未税单价=含税单价/(1+税率)
        BigDecimal pretaxPrice = (taxPrice.divide(rate.add(new BigDecimal(1)), 8, BigDecimal.ROUND_HALF_DOWN)).abs();
        // 未税金额=未税单价*数量
        BigDecimal pretaxAmount = pretaxPrice.multiply(goodsNum).setScale(8, BigDecimal.ROUND_HALF_UP);
        // 税目=含税金额-未税金额
        BigDecimal taxes = taxAmount.subtract(pretaxAmount);

        if (TextUtils.equals(billType, "1")) {
            detail.setTaxAmount(taxAmount.toPlainString());
            detail.setPretaxPrice(pretaxPrice.toPlainString());
            detail.setPretaxAmount(pretaxAmount.toPlainString());
            detail.setTaxes(taxes.toPlainString());
        }

        if (TextUtils.equals(billType, "4")) {
            detail.setTaxAmount("-" + taxAmount.toPlainString());
            detail.setPretaxPrice(pretaxPrice.toPlainString());
            detail.setPretaxAmount("-" + pretaxAmount.toPlainString());
            detail.setTaxes("-" + taxes.toPlainString());
        }

        if (TextUtils.equals(billType, "3")) {
            detail.setTaxAmount("-" + taxAmount.toPlainString());
            detail.setPretaxPrice(pretaxPrice.toPlainString());
            detail.setPretaxAmount("-" + pretaxAmount.toPlainString());
            detail.setTaxes("-" + taxes.toPlainString());
        }
    }

    /**
     * Builds the initial supplier list. A chain shop first gets its demand org as an entry, then
     * the fetched supplies are added, except those with supplier code "-1". It then either loads
     * deliverers or applies the bill-type branching directly.
     */
    private class SupplyCallback implements Callback<List<ShopSupply>> {

        @Override
        public void onLoaded(final List<ShopSupply> shopSupplies) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // Created only here; if a previous response left it empty, querySupplies requests
            // again and this callback appends to the existing list.
            if (supplies == null) {
                supplies = new ArrayList<>();
            }
            //手动 添加连锁
            if (UserConfig.isChainShop()) {
                ShopSupply supply = new ShopSupply();
                supply.setSupplierName(UserConfig.getDemandOrgName());
                supply.setSupplierID(UserConfig.getDemandOrgID());
                supply.setIsSupply(1);
                supplies.add(supply);
            }

            if (!CommonUitls.isEmpty(shopSupplies)) {
                List<ShopSupply> localSupplies = new ArrayList<>();
                for (ShopSupply supply : shopSupplies) {
                    // Entries with code "-1" are left out here; for bill types "3" and "4",
                    // loadShopSupplies later requests with that same code.
                    if (!TextUtils.equals("-1", supply.getSupplierCode())) {
                        localSupplies.add(supply);
                    }
                }
                if (!CommonUitls.isEmpty(localSupplies)) {
                    supplies.addAll(localSupplies);
                }
            }

            // With multi-distribution on, loadDeliverSupplies appends deliverers and then performs
            // the default-supply branching itself.
            if (UserConfig.isMultiDistribution()) {
                loadDeliverSupplies();
            } else {
                if (TextUtils.equals(billType, "1")) {
                    if (CommonUitls.isEmpty(supplies)) {
                        view.showToast("没有获取到供应商列表");
                    } else {
                        view.showDefaultSupply(supplies.get(0));
                    }
                } else {
                    if (TextUtils.equals(billType, "4") || TextUtils.equals(billType, "3")) {
                        loadShopSupplies();
                    }
                }
            }
        }

        @Override
        public void onError(UseCaseException throwable) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            view.showDialog(throwable);
        }
    }

}

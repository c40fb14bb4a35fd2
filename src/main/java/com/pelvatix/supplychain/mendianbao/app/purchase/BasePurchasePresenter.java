/*
 * Builds one purchase bill for the current store and submits it. The presenter holds a
 * PurchaseBill seeded from UserConfig and a protected, mutable list of PurchaseDetail rows, and it
 * pushes every change to the bound view. start() runs once: it shows the bill and loads suppliers
 * and categories, and their callbacks cache the lists and pick a default when no picker is asked
 * for. The chosen supplier sets the bill's supplier type and demand org, which the price queries
 * and submit then read. submit() checks quantities, posts the bill and its rows, and resets to a
 * fresh bill on success; on failure it maps server error codes to disabled rows or invalid-item
 * dialogs.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.purchase.PurchaseCategoryType;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shared presenter state and flow for purchase screens. Concrete subclasses supply the rest of
 * PurchaseContract.IBasePurPresenter, and the protected fields give them direct access to the
 * bill, the rows and the cached lookups.
 */
public abstract class BasePurchasePresenter implements PurchaseContract.IBasePurPresenter {

    /**
     * Every asynchronous callback checks view.isActive() first, so a result that arrives after the
     * screen is gone changes no state.
     */
    protected PurchaseContract.IBasePurView view;
    protected HomeRepository repository;
    /**
     * Always emptied in place with clear() and never reassigned, so it stays the same list object
     * for the presenter's whole lifetime.
     */
    protected List<PurchaseDetail> details = new ArrayList<>();
    //供应商列表
    protected List<ShopSupply> supplies;
    //采购部门
    protected List<UserOrg> orgs;
    /**
     * Replaced by resetBill(), so callers must read it through getBill() each time instead of
     * keeping an old reference.
     */
    protected PurchaseBill bill;
    /**
     * Null until the first load. An empty result is still stored, and because loadCategories tests
     * for empty, the next call queries the server again.
     */
    private List<PurchaseCategoryType> categoryTypes;
    //需要选择的供应商ID
    private long supplierId = 0L;
    private boolean needsInit = true;
    protected IGoodsService goodsService;
    /**
     * Code remembered by selectCategoryByCode, so that a category load finishing later can select
     * the matching type.
     */
    private String category;

    /**
     * The bill is built at once, so getBill() never returns null, even before start().
     */
    public BasePurchasePresenter(PurchaseContract.IBasePurView view) {
        this.view = view;
        repository = HomeRepository.getInstance();
        bill = createBill();
        goodsService = (IGoodsService) ARouter.getInstance().build("/basic/goods").navigation();
    }

    @Override
    public void selectSupplierById(long supplierId) {
        this.supplierId = supplierId;
        bill.setSupplierID(supplierId);
        if (CommonUitls.isEmpty(supplies)) {
            return;
        }
        ShopSupply target = null;
        for (ShopSupply supply : supplies) {
            if (supply.getSupplierID() == supplierId) {
                target = supply;
                break;
            }
        }
        if (target != null) {
            selectSupplier(target);
        }
    }

    @Override
    public void selectSupplier(ShopSupply supply) {
        bill.setSupplierID(supply.getSupplierID());
        bill.setSupplierName(supply.getSupplierName());
        bill.setSupplierLinkMan(supply.getLinkMan());
        bill.setSupplierLinkTel(supply.getLinkManTel());
        bill.setSupplyKey(supply.getPlateSupplierKey());
        // Supplier type 24 maps to "0"; every other type maps to "1". For example, type 4 gives
        // "1".
        bill.setPurchaseSupplierType(supply.getSupplierType() == 24 ? "0" : "1");
        // For type "1" the supplier itself is the demand side. Otherwise the current org is.
        if (TextUtils.equals("1", bill.getPurchaseSupplierType())) {
            bill.setDemandID(supply.getSupplierID());
            bill.setDemandName(supply.getSupplierName());
        } else {
            bill.setDemandID(UserConfig.getOrgID());
            bill.setDemandName(UserConfig.getOrgName());
        }
        view.showBill(bill);
        view.setSupplier(supply);
    }

    @Override
    public void applyOrgToDetails(UserOrg org) {
        for (PurchaseDetail detail : details) {
            detail.setAllotID(org.getOrgID() + "");
            detail.setAllotName(org.getOrgName());
            detail.setOrgCode(org.getOrgCode());
        }
        view.refreshDetails();
    }

    public void bindView(PurchaseContract.IBasePurView view) {

    }

    @Override
    public void selectCategory(PurchaseCategoryType category) {
        bill.setBillCategory(category.getItemCode());
        view.setCategory(category);
    }

    @Override
    public void selectCategoryByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        category = code;
        bill.setBillCategory(code);
        if (CommonUitls.isEmpty(categoryTypes)) {
            return;
        }
        PurchaseCategoryType target = null;
        for (PurchaseCategoryType type : categoryTypes) {
            if (code.equals(type.getItemCode())) {
                target = type;
                break;
            }
        }
        if (target != null) {
            selectCategory(target);
        }
    }

    @Override
    public void setExecuteDate(Date date) {
        // The bill date is copied into each row, so all rows always carry the bill's execute date
        // after this call.
        bill.setBillExecuteDate(CalendarUtils.format(date, "yyyyMMdd"));
        for (PurchaseDetail detail : details) {
            detail.setBillExecuteDate(bill.getBillExecuteDate());
        }
        view.showBill(bill);
    }

    @Override
    public void loadCategories(boolean showPickerWhenSuccess) {
        if (!CommonUitls.isEmpty(categoryTypes)) {
            if (showPickerWhenSuccess) {
                view.showCategoryPicker(categoryTypes);
            }
            return;
        }
        // The group id is sent as its decimal string.
        repository.queryPurchaseCategories(String.valueOf(UserConfig.getGroupID()), new Callback<List<PurchaseCategoryType>>() {
            @Override
            public void onLoaded(List<PurchaseCategoryType> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                categoryTypes = data;
                // With no types, picker mode reports through a dialog, and silent mode only shows
                // a toast.
                if (CommonUitls.isEmpty(categoryTypes)) {
                    if (showPickerWhenSuccess) {
                        view.showDialog(
                                UseCaseException.newBuilder().setCode("提示").setMsg("没有获取到采购单类型").create()
                        );
                    } else {
                        ToastUtils.show(Utils.getContext(), "没有获取到采购单类型");
                    }
                } else {
                    if (showPickerWhenSuccess) {
                        view.showCategoryPicker(categoryTypes);
                    } else {
                        // Silent mode selects the remembered code if it exists in the list, and
                        // otherwise the first type. For example, a remembered code missing from
                        // the list falls back to index 0.
                        PurchaseCategoryType target = null;
                        if (TextUtils.isEmpty(category)) {
                            target = categoryTypes.get(0);
                        } else {
                            for (PurchaseCategoryType type : categoryTypes) {
                                if (category.equals(type.getItemCode())) {
                                    target = type;
                                    break;
                                }
                            }
                            if (target == null) {
                                target = categoryTypes.get(0);
                            }
                        }
                        selectCategory(target);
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

    @Override
    public boolean isDetailsEmpty() {
        return CommonUitls.isEmpty(details);
    }

    @Override
    public void setPurchaseSupplierType(String type) {
        // Unlike selectSupplier, only DemandID is changed here. DemandName keeps its earlier
        // value.
        bill.setPurchaseSupplierType(type);
        if (TextUtils.equals("1", bill.getPurchaseSupplierType())) {
            // Uses the bill's currently selected supplier as the demand org for the "1" type.
            bill.setDemandID(bill.getSupplierID());
        } else {
            bill.setDemandID(UserConfig.getOrgID());
        }
    }

    /**
     * The trace id is generated once per bill. It is sent with submit, so a retry of the same bill
     * reuses it, while a reset bill gets a new one.
     */
    private PurchaseBill createBill() {
        PurchaseBill bill = new PurchaseBill();
        bill.setTraceID(TraceIDUtils.getTraceID());
        bill.setAllotID(UserConfig.getOrgID());
        bill.setAllotName(UserConfig.getOrgName());
        bill.setBillCreateBy(UserConfig.getUserId());
        // Execute date defaults to the day after the bill date. Calendar.add carries into the next
        // month, so the last day of a month gives the first of the next.
        Calendar c = Calendar.getInstance();
        bill.setBillDate(CalendarUtils.format(c.getTime(), "yyyyMMdd"));
        c.add(Calendar.DAY_OF_MONTH, 1);
        bill.setBillExecuteDate(CalendarUtils.format(c.getTime(), "yyyyMMdd"));
        bill.setDemandType(0);
        bill.setBillType(2);
        // Chain shops distribute from the configured demand org. Other shops use their own org.
        if (UserConfig.isChainShop()) {
            bill.setDistributionID(UserConfig.getDemandOrgID());
            bill.setDistributionName(UserConfig.getDemandOrgName());
        } else {
            bill.setDistributionID(UserConfig.getOrgID());
            bill.setDistributionName(UserConfig.getOrgName());
        }
        return bill;
    }

    @Override
    public void setBillDate(Date date) {
        bill.setBillDate(CalendarUtils.formatDate(date));
        view.showBill(bill);
    }

    @Override
    public void loadSupplies(boolean showPickerWhenSuccess) {
        if (CommonUitls.isEmpty(supplies)) {
            SupplyReq req = new SupplyReq();
            req.setIsActive(1);
            req.setDemandID(UserConfig.getOrgID());
            req.setAuth("1");
            req.setAuthority("1");
            view.showLoading();
            repository.querySupplies(req, new LoadSupplyCallback(showPickerWhenSuccess));
        } else {
            pickDefaultSupplier(showPickerWhenSuccess);
        }
    }

    @Override
    public PurchaseBill getBill() {
        return bill;
    }

    @Override
    public void setBillRemark(String remark) {
        bill.setBillRemark(remark);
    }

    /**
     * Rows are priced by the distribution rules for the bill's demand side, supplier and allot
     * org. onSuccess ignores the returned list and only asks the view to redraw the rows.
     */
    protected void queryDistributionPrice(List<PurchaseDetail> details) {
        if (CommonUitls.isEmpty(details)) {
            return;
        }

        // The configuration decides which bill date the prices are looked up for: the order date
        // or the execute date.
        String queryDate = UserConfig.isOrderDatePrice() ?
                bill.getBillDate() :
                bill.getBillExecuteDate();

        goodsService.queryPurchasePriceByDistribution(
                details, bill.getDemandID(),
                bill.getSupplierID(), bill.getSupplierName(),
                bill.getAllotID(), bill.getAllotType(), queryDate)
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnDistributionPrice)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<List<PurchaseDetail>>() {
                    @Override
                    protected void onSuccess(List<PurchaseDetail> list) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.refreshDetails();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.showDialog(e);
                    }
                });
    }

    private void showLoadingOnDistributionPrice(Disposable disposable) throws Exception {
        view.showLoading();
    }

    /**
     * Unlike queryDistributionPrice, the two org ids come from UserConfig and not from the bill,
     * and only the supplier id is taken from the bill.
     */
    protected void querySupplyPrice(List<PurchaseDetail> details) {
        if (CommonUitls.isEmpty(details)) {
            return;
        }

        String queryDate;
        if (UserConfig.isOrderDatePrice()) {
            queryDate = bill.getBillDate();
        } else {
            queryDate = bill.getBillExecuteDate();
        }
        goodsService.queryPurchasePriceBySupply(details, UserConfig.getDemandOrgID(), UserConfig.getOrgID(), queryDate, bill.getSupplierID())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::showLoadingOnSupplyPrice)
                .doFinally(view::hideLoading)
                .subscribe(new DefaultObserver<List<PurchaseDetail>>() {
                    @Override
                    protected void onSuccess(List<PurchaseDetail> list) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.refreshDetails();
                    }

                    @Override
                    protected void onFailure(UseCaseException e) {
                        if (!view.isActive()) {
                            return;
                        }
                        view.showDialog(e);
                    }
                });
    }

    private void showLoadingOnSupplyPrice(Disposable disposable) throws Exception {
        view.showLoading();
    }

    @Override
    public void loadOrgs() {
        if (!CommonUitls.isEmpty(orgs)) {
            view.showOrgs(orgs);
            return;
        }
        UserInfo orgReq = new UserInfo();
        orgReq.setIsActive(1);
        orgReq.setOrgDuty("store");
        orgReq.setParentID(UserConfig.getOrgID());
        orgReq.setOrgTypeIDs("7,8,9,10,11,12");
        orgReq.setPageSize(-1);
        view.showLoading();
        repository.queryOrgs(orgReq, new Callback<List<UserOrg>>() {
            @Override
            public void onLoaded(List<UserOrg> data) {
                if (!view.isActive()) {
                    return;
                }
                view.hideLoading();
                onOrgsLoaded(data);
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
     * A new list is built on every load. The current shop always comes first, followed by the
     * child orgs returned by the server.
     */
    private void onOrgsLoaded(List<UserOrg> data) {
        orgs = new ArrayList<>();
        orgs.add(UserOrg.createByShop(UserConfig.getShop()));
        orgs.addAll(data);
        view.showOrgs(orgs);
    }

    @Override
    public Date getExecuteDate() {
        // Reverses the yyyyMMdd format written by createBill and setExecuteDate.
        return CalendarUtils.parse(bill.getBillExecuteDate(), "yyyyMMdd");
    }

    @Override
    public Date getBillDate() {
        return CalendarUtils.parse(bill.getBillDate(), "yyyyMMdd");
    }

    /**
     * supplierId and the cached suppliers and categories survive the reset. needsInit stays false,
     * so start() does not reload or reselect a supplier for the new bill.
     */
    public void resetBill() {
        bill = createBill();
        details.clear();
        view.showBill(bill);
        view.refreshDetails();
    }

    @Override
    public void clearDetails() {
        for (PurchaseDetail detail : details) {
            detail.setEdit(false);
            detail.setGoodsNum(0.0D);
            detail.setTransNum(0.0D);
        }
        details.clear();
        view.refreshDetails();
    }

    private void pickDefaultSupplier(boolean showPickerWhenSuccess) {
        // Picker mode only shows the list, even when it is empty, and selects nothing.
        if (showPickerWhenSuccess) {
            view.showSupplierList(supplies);
            return;
        }
        if (CommonUitls.isEmpty(supplies)) {
            return;
        }

        ShopSupply target = null;
        // For example, with supplierId 0 the first supplier is chosen. With supplierId 88 and no
        // supplier 88 in the list, the first supplier is chosen as well.
        if (supplierId == 0L) {
            selectSupplier(supplies.get(0));
        } else {
            for (ShopSupply supply : supplies) {
                if (supply.getSupplierID() == supplierId) {
                    target = supply;
                    break;
                }
            }
            selectSupplier(target == null ? supplies.get(0) : target);
        }
    }

    /**
     * 只保留类型为24的供应商
     */
    private void keepChainSupplies(boolean showPickerWhenSuccess) {
        // The filtered copy replaces the contents of supplies in place, and the default is then
        // picked from the reduced list.
        List<ShopSupply> shopSupplies = new ArrayList<>();
        for (ShopSupply supplier : supplies) {
            if (supplier.getSupplierType() == 24) {
                shopSupplies.add(supplier);
            }
        }
        supplies.clear();
        supplies.addAll(shopSupplies);
        pickDefaultSupplier(showPickerWhenSuccess);
    }

    /**
     * 只保留类型为24的供应商，并把需求组织作为第一个供应商
     */
    private void addDemandOrgSupply(boolean showPickerWhenSuccess) {
        List<ShopSupply> chainSupplyList = new ArrayList<>();
        for (ShopSupply shopSupply : supplies) {
            if (shopSupply.getSupplierType() == 24) {
                chainSupplyList.add(shopSupply);
            }
        }
        supplies.clear();
        supplies.addAll(chainSupplyList);
        // The synthetic supplier has only an id and a name. At index 0 it becomes the default
        // whenever no supplierId is preselected.
        ShopSupply demandOrgSupply = new ShopSupply();
        demandOrgSupply.setSupplierID(UserConfig.getDemandOrgID());
        demandOrgSupply.setSupplierName(UserConfig.getDemandOrgName());
        supplies.add(0, demandOrgSupply);
        pickDefaultSupplier(showPickerWhenSuccess);
    }

    /**
     * 只保留类型为4或24的供应商
     */
    private void keepSupplyTypes(boolean showPickerWhenSuccess) {
        // Used in voucher flow with multiple distribution, where types 4 and 24 both stay.
        List<ShopSupply> shopSupplies = new ArrayList<>();
        for (ShopSupply supply : supplies) {
            if (supply.getSupplierType() == 4
                    || supply.getSupplierType() == 24) {
                shopSupplies.add(supply);
            }
        }
        supplies.clear();
        supplies.addAll(shopSupplies);
        pickDefaultSupplier(showPickerWhenSuccess);
    }

    /**
     * The loop does not stop at the first zero, so every zero-quantity row is marked uneditable
     * and every other row editable before the result is returned.
     */
    private boolean checkGoodsNums() {
        boolean valid = true;
        for (PurchaseDetail detail : details) {
            if (CommonUitls.isZero(detail.getGoodsNum())) {
                detail.setEdit(false);
                valid = false;
            } else {
                detail.setEdit(true);
            }
        }
        return valid;
    }

    /**
     * True only when the configuration enables delivery scheduling and the bill's supplier type is
     * "1".
     */
    protected boolean isDeliverySchedule() {
        return UserConfig.isDeliverySchedule()
                && TextUtils.equals("1", getBill().getPurchaseSupplierType());
    }

    @Override
    public void submit() {
        if (isDetailsEmpty()) {
            view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "001", "请添加品项"));
            return;
        }
        if (!checkGoodsNums()) {
            view.showUnsavedGoodsTips();
            return;
        }
        if (isDeliverySchedule()) {
            // With delivery scheduling, the bill is sent without an execute date.
            bill.setBillExecuteDate(null);
        }
        BillReq req = new BillReq();
        for (PurchaseDetail detail : details) {
            if (UserConfig.isPurchaseShowOrder()) {
                // In order-display mode, goodsNum is rebuilt from transNum divided by
                // purchaseUnitper at scale 19. For example, transNum 12 with purchaseUnitper 6
                // gives 2. The error path below rewrites these values if the submit fails.
                detail.setGoodsNum(CommonUitls.divide(detail.getTransNum(), detail.getPurchaseUnitper(), 19).doubleValue());
            }
        }
        req.setPurchaseDetail(details);
        req.setPurchase(bill);
        view.showLoading();
        // The call is asynchronous. The bill's trace id goes with the request, and the result
        // arrives in SubmitPurchaseCallback.
        RetrofitServiceFactory.create(APIService.class)
                .insertPurchaseBill(req, UserConfig.accessToken(), getBill().getTraceID())
                .enqueue(new SubmitPurchaseCallback());
    }

    @Override
    public void register(IView iView) {
        bindView((PurchaseContract.IBasePurView) iView);
    }

    @Override
    public void start() {
        if (needsInit) {
            needsInit = false;
            view.showBill(bill);
            loadSupplies(false);
            loadCategories(false);
        }
    }

    /**
     * Handles the insert response. Success starts a new bill, and failure maps known error codes
     * to row-level feedback.
     */
    private class SubmitPurchaseCallback extends ScmCallback<HttpRecords<PurchaseDetail>> {

        /**
         * 表单请求，返回结果
         */
        @Override
        public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> result) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // The bill and rows are reset before the success message is shown, so the screen is
            // ready for a new bill.
            resetBill();
            view.showAddSuccess(result.getBillID());
        }

        /**
         * 表单请求,处理错误
         */
        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) {
                return;
            }
            // Rows with a non-zero orderUnitper get goodsNum recomputed as goodsNum × unitper ÷
            // orderUnitper at scale 2. For example, 2 × 6 ÷ 4 gives 3.00.
            if (UserConfig.isPurchaseShowOrder()
                    && !CommonUitls.isEmpty(details)) {
                // 订货单位校验回填逻辑处理
                for (PurchaseDetail detail : details) {
                    if (detail.getOrderUnitper() != 0) {
                        BigDecimal sku = CommonUitls.multiply(detail.getGoodsNum(), detail.getUnitper());
                        detail.setGoodsNum(CommonUitls.divide(sku.doubleValue(), detail.getOrderUnitper(), 2).doubleValue());
                    }
                }
            }
            view.hideLoading();
            handleSubmitError(e);
        }

        //处理订单异常
        private void handleSubmitError(UseCaseException e) {
            // Errors without an HttpResult tag only show a dialog. Otherwise the code picks one of
            // four handled branches, and any other code also falls back to the dialog.
            if (e.getTag() == null) {
                view.showDialog(e);
                return;
            }
            HttpResult errorResult = (HttpResult) e.getTag();
            List<PurchaseDetail> targets;
            // Rows returned in the data are disabled and all others are enabled. contains() relies
            // on PurchaseDetail.equals. When the record list is null, every row is enabled.
            if ("0011611100040001".equals(errorResult.getCode()) && errorResult.getData() != null) {
                targets = ((HttpRecords<PurchaseDetail>) errorResult.getData()).getRecords();
                for (PurchaseDetail detail : details) {
                    detail.setEnable(targets == null || !targets.contains(detail));
                }
                view.refreshDetails();
                view.showDialog(e);
                return;
            }
            // The message is parsed as a JSON list of rows. If parsing fails or gives no rows, the
            // raw message is shown with an empty list.
            if ("0011611100020008".equals(errorResult.getCode())) {
                List<PurchaseDetail> unitErrors = null;
                try {
                    unitErrors = JsonUtils.parseList(errorResult.getMsg(), PurchaseDetail.class);
                } catch (Exception ex) {

                }
                if (CommonUitls.isEmpty(unitErrors)) {
                    view.showInvalidDetails(new ArrayList<>(), errorResult.getMsg());
                } else {
                    applyEnableFlags(unitErrors);
                    view.showInvalidDetails(unitErrors, "不符合要求");
                }
                return;
            }

            // Both rule codes sort the returned rows and disable them. The boolean decides whether
            // the price-agreement messages or the delivery-rule messages are shown.
            if ("0011611100050011".equals(errorResult.getCode()) && errorResult.getData() != null) {
                targets = ((HttpRecords<PurchaseDetail>) errorResult.getData()).getRecords();
                markRuleViolations(targets, true);
                applyEnableFlags(targets);
                return;
            }

            if ("0011611100050008".equals(errorResult.getCode()) && errorResult.getData() != null) {
                targets = ((HttpRecords<PurchaseDetail>) errorResult.getData()).getRecords();
                markRuleViolations(targets, false);
                applyEnableFlags(targets);
                return;
            }

            //弹窗提示
            view.showDialog(e);
        }

        /**
         * A null list changes nothing and does not refresh the view. Otherwise every row's enable
         * flag is set again from membership in targets.
         */
        private void applyEnableFlags(List<PurchaseDetail> targets) {
            if (targets == null) {
                return;
            }
            for (PurchaseDetail detail : details) {
                detail.setEnable(!targets.contains(detail));
            }
            view.refreshDetails();
        }

        /**
         * Sorts the returned rows into buckets and calls showInvalidDetails once for each
         * non-empty bucket of the chosen group. One error can therefore open several dialogs.
         */
        private void markRuleViolations(List<PurchaseDetail> targets, boolean isWithAgree) {
            if (CommonUitls.isEmpty(targets)) {
                return;
            }
            List<PurchaseDetail> noConfigDetails = new ArrayList<>();
            List<PurchaseDetail> ruleWrongDetails1 = new ArrayList<>();
            List<PurchaseDetail> ruleWrongDetails2 = new ArrayList<>();
            List<PurchaseDetail> phIds = new ArrayList<>();
            List<PurchaseDetail> isNotPriceTrue = new ArrayList<>();
            List<String> agentRules = new ArrayList<>(3);
            agentRules.add("1");
            agentRules.add("2");
            agentRules.add("3");

            // Each row goes into at most one of the first three buckets and, independently, into
            // at most one of the two price buckets.
            for (PurchaseDetail detail : targets) {

                //过滤出有问题的品相逻辑
                if (!detail.getExistRules()) {
                    noConfigDetails.add(detail);
                } else if (detail.getExistRules() && TextUtils.equals(detail.getAgentRules(), "2")) {
                    ruleWrongDetails1.add(detail);
                } else if (detail.getExistRules() && TextUtils.equals(detail.getAgentRules(), "3")) {
                    ruleWrongDetails2.add(detail);
                }

                //判断产品是否在协议价中
                //判断产品是否在配送价中
                if (agentRules.contains(detail.getAgentRules()) && detail.getReferPrice() != 1) {
                    phIds.add(detail);
                } else if ((TextUtils.equals("0", detail.getAgentRules()) || TextUtils.equals("1", detail.getAgentRules()))
                        && TextUtils.equals("1", detail.getReferPremiumPrice()))
                    isNotPriceTrue.add(detail);

            }

            // With the agreement flag set, only the two price buckets are reported. Otherwise only
            // the three rule buckets are.
            if (isWithAgree) {
                if (!CommonUitls.isEmpty(phIds)) {
                    view.showInvalidDetails(phIds, "不符合要求\n以下品项没有设置供应商协议价\n");
                }
                //加协议价效验错误提示
                if (!CommonUitls.isEmpty(isNotPriceTrue)) {
                    view.showInvalidDetails(isNotPriceTrue, "不符合要求\n以下品项没有设置配送协议价\n");
                }
            } else {
                if (!CommonUitls.isEmpty(noConfigDetails)) {
                    view.showInvalidDetails(noConfigDetails, "不符合要求\n以下品项没有设置配送规则\n");
                }
                if (!CommonUitls.isEmpty(ruleWrongDetails1)) {
                    view.showInvalidDetails(ruleWrongDetails1, "不符合要求\n请检查您的品相是否在配送中心设置了相关出库、直发的配送规则\n");
                }
                if (!CommonUitls.isEmpty(ruleWrongDetails2)) {
                    view.showInvalidDetails(ruleWrongDetails2, "不符合要求\n以下品项配送方式为入库，不能被采购\n");
                }
            }
        }
    }

    /**
     * Remembers the picker flag from the request, so the result is handled in the same mode it was
     * asked for.
     */
    private class LoadSupplyCallback implements Callback<List<ShopSupply>> {

        private boolean showPickerWhenSuccess;

        LoadSupplyCallback(boolean showPickerWhenSuccess) {
            this.showPickerWhenSuccess = showPickerWhenSuccess;
        }

        @Override
        public void onLoaded(List<ShopSupply> data) {
            onSuppliesLoaded(data);
        }

        private void onSuppliesLoaded(List<ShopSupply> suppliers) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // An empty result ends here unless voucher flow is on.
            if (CommonUitls.isEmpty(suppliers) && !UserConfig.isVoucherFlow()) {
                view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "提示", "没有获取到供应商，请检查当前门店是否添加了供货商"));
                return;
            }
            //过滤掉编码为-1的供应商
            List<ShopSupply> shopSupplies = new ArrayList<>();
            // Suppliers whose code is "-1" are dropped before any type filtering.
            for (ShopSupply supply : suppliers) {
                if (!TextUtils.equals("-1", supply.getSupplierCode())) {
                    shopSupplies.add(supply);
                }
            }
            // Non-chain shops report an empty filtered list, or keep only type 24. Chain shops are
            // handled only in voucher flow; outside it none of these branches runs, so no supplier
            // is selected.
            if (CommonUitls.isEmpty(shopSupplies) && !UserConfig.isChainShop()) {
                view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "提示", "没有获取到供应商，请检查当前门店是否添加了供货商"));
            } else if (!CommonUitls.isEmpty(shopSupplies) && !UserConfig.isChainShop()) {
                supplies = shopSupplies;
                keepChainSupplies(showPickerWhenSuccess);
            } else if (UserConfig.isVoucherFlow()) {
                supplies = shopSupplies;
                // Multiple distribution keeps types 4 and 24. Otherwise only type 24 stays, and
                // the demand org is put in front of it.
                if (UserConfig.isMultiDistribution()) {
                    keepSupplyTypes(showPickerWhenSuccess);
                } else {
                    addDemandOrgSupply(showPickerWhenSuccess);
                }
            }
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) {
                return;
            }
            // Failures leave supplies empty, so the next loadSupplies queries the server again.
            view.hideLoading();
            view.showDialog(e);
        }
    }
}

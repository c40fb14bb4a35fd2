/*
 * Drives a purchase bill detail screen. It loads one bill and its rows by ID and keeps them in the
 * bill and details fields as the single working copy. The screen can then edit, add, prune and
 * submit rows, and send audit, reject and delete requests. Every server call is asynchronous, and
 * its callback reports to the view. Most operations read bill or details, so loadBill must have
 * succeeded first; start triggers that load once. Added goods are merged into details at once and
 * priced in place when the price response arrives.
 */
package com.pelvatix.supplychain.mendianbao.app.purdclist.detail;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.DistributionPricesReq;
import com.pelvatix.supplychain.base.bean.DistributionPricesRes;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.bean.PurchasePricesRes;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.CheckBill;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.PurchaseAuditReq;
import com.pelvatix.supplychain.mendianbao.model.PurchasePricesReq;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PurDcDetailPresenter implements PurDcDetailContract.IPurDcDetailPresenter {

    /**
     * Cleared by the first start call, so the bill is fetched only once per presenter even if
     * start is called again.
     */
    private boolean needsLoad = true;

    private long billId;

    /**
     * Null until loadBill succeeds. addGoods returns early while it is null, but auditBill,
     * submitBill and the price lookups read it directly.
     */
    private PurchaseBill bill;

    /**
     * The working list the view shows. Rows are edited in place, merged and matched by equals, and
     * pruned, and the whole list is sent as the detail list on submit and audit.
     */
    private List<PurchaseDetail> details;

    private PurDcDetailContract.IPurDcDetailView view;

    private PurDcDetailPresenter(long billId) {
        this.billId = billId;
    }

    public static PurDcDetailPresenter create(long billId) {
        return new PurDcDetailPresenter(billId);
    }

    @Override
    public void loadBill() {
        // Only the bill ID is set on the query. The response carries the header as its single
        // record and the rows as its records list.
        PurchaseBill param = new PurchaseBill();
        param.setBillID(billId);
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseBillDetail(param, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<PurchaseDetail>>() {
                    // Every callback checks isActive before touching the view, so a response that
                    // arrives after the view has gone inactive is dropped.
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // An empty records list is treated as a failure too. A bill without rows
                        // is then never shown, and bill and details keep their previous values,
                        // which are null on the first load.
                        if (result == null || result.getData() == null || CommonUitls.isEmpty(result.getData().getRecords())) {
                            view.showDialog(new UseCaseException("001", "获取数据为空，请重新获取"));
                            return;
                        }
                        bill = result.getData().getRecord();
                        details = result.getData().getRecords();
                        view.showBill(bill);
                        view.showDetails(details);
                    }
                });
    }

    @Override
    public void updateDetail(PurchaseDetail updating) {
        // Finds the stored row equal to the edited copy and copies the editable fields onto it.
        // The list keeps its own objects and never stores the copy.
        PurchaseDetail detail = details.get(details.indexOf(updating));
        if (detail == null) return;

        detail.setAllotID(updating.getAllotID());
        detail.setAllotName(updating.getAllotName());
        detail.setGoodsNum(updating.getGoodsNum());
        detail.setDetailRemark(updating.getDetailRemark());
        detail.setTransNum(updating.getTransNum());
        detail.setTaxPrice(updating.getTaxPrice());
        detail.setTaxAmount(updating.getTaxAmount());

        view.showDetails(details);
    }

    public void attachView(PurDcDetailContract.IPurDcDetailView view) {
        this.view = CommonUitls.checkNotNull(view);
    }

    @Override
    public void rejectBill(String reason) {
        // Uses the billId given at construction rather than the loaded bill, so this request does
        // not depend on loadBill having finished.
        Bill param = new Bill();
        param.setBillID(billId);
        param.setReason(reason);
        RetrofitServiceFactory.create(APIService.class)
                .rejectPurchaseBill(param, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.onRejected();
                    }
                });
    }

    @Override
    public void addGoods(String sourceTemplate, Collection<Goods> goods) {
        // Nothing is added before the bill has loaded, because each new row copies supplier, allot
        // and organization values from it. An empty goods collection is ignored as well.
        if (bill == null) return;
        if (CommonUitls.isEmpty(goods)) return;

        // An empty source template leaves the bill's current one unchanged.
        if (!TextUtils.isEmpty(sourceTemplate)) bill.setSourceTemplate(sourceTemplate);

        List<PurchaseDetail> addingDetails = new ArrayList<>();
        // Comma-joined goods IDs for the supplier price query; for example, goods 12 and 34 give
        // "12,34".
        StringJoiner goodsIds = new StringJoiner(",");
        for (Goods good : goods) {
            PurchaseDetail detail = PurchaseDetail.createByGoods(good);
            // The bill's numeric supplier and allot IDs are stored on the row as strings.
            detail.setSupplierID(String.valueOf(bill.getSupplierID()));
            detail.setSupplierName(bill.getSupplierName());
            detail.setAllotName(bill.getAllotName());
            detail.setAllotID(String.valueOf(bill.getAllotID()));
            detail.setOrgCode(bill.getOrgCode());
            addingDetails.add(detail);

            goodsIds.add(String.valueOf(good.getGoodsID()));
        }

        // Supplier type "1" is priced by the distribution center, otherwise by the supplier
        if (TextUtils.equals(bill.getPurchaseSupplierType(), "1")) {
            fetchDistributionPrices(addingDetails);
        } else {
            fetchSupplierPrices(goodsIds, addingDetails);
        }
    }

    @Override
    public void deleteBill() {
        CheckBill param = new CheckBill();
        // The delete request takes a string of bill IDs; here it holds only this bill's ID.
        param.setBillIDs(String.valueOf(billId));
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .deletePurchaseBill(param, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.onDeleted();
                    }
                });
    }

    @Override
    public void auditBill() {
        // Without a logged-in user the audit is skipped with no message. Otherwise the user's
        // check levels go into the request.
        UserBean user = UserConfig.getUser();
        if (user == null) return;

        PurchaseAuditReq param = new PurchaseAuditReq();
        // Reads the loaded bill, so this needs a completed loadBill. The current details are sent
        // along, including any local edits.
        param.setAllotID(bill.getAllotID());
        param.setAuditStep(bill.getAuditStep());
        param.setBillID(bill.getBillID());
        param.setCheckLevels(user.getCheckLevels());
        param.setPurchaseSupplierType(bill.getPurchaseSupplierType());
        param.setSupplierID(bill.getSupplierID());
        param.setSupplierName(bill.getSupplierName());
        param.setPurchaseDetail(details);

        RetrofitServiceFactory.create(APIService.class)
                .checkPurchaseBill(param, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.onAudited();
                    }
                });
    }

    @Override
    public void checkRejectStatus() {
        PurchaseAuditReq param = new PurchaseAuditReq();
        param.setBillID(billId);
        Call<HttpResult<HttpRecords<Bill>>> call = RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseRejectBills(param, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<Bill>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<Bill>> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                if (result == null || result.getData() == null || CommonUitls.isEmpty(result.getData().getRecords())) {
                    // No reject record means there is nothing to report. Otherwise only the first
                    // record's reason is shown, as the dialog message.
                    view.onNoRejection();
                } else {
                    view.showDialog(new UseCaseException("驳回", result.getData().getRecords().get(0).getReason()));
                }
            }
        });
    }

    @Override
    public PurchaseBill getBill() {
        // Null until loadBill succeeds.
        return bill;
    }

    @Override
    public void submitBill() {
        // The order matters: an empty list is reported first, then zero quantities, and only then
        // is the request sent. validateGoodsNums also resets every row's edit flag, so a failed
        // check leaves the zero rows flagged false.
        if (CommonUitls.isEmpty(details)) {
            view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "001", "请添加品项"));
            return;
        }

        if (!validateGoodsNums()) {
            view.showInvalidGoodsNums();
            return;
        }

        BillReq param = new BillReq();
        // The bill header and all current rows are sent together, so this is where edits from
        // updateDetail and addGoods reach the server.
        param.setPurchase(bill);
        param.setPurchaseDetail(details);

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .updatePurchaseBill(param, UserConfig.accessToken())
                .enqueue(new ScmCallback<HttpRecords<PurchaseDetail>>() {
                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        // A failed submit may carry the rows the server refused, so it goes
                        // through handleSubmitError instead of a plain dialog.
                        handleSubmitError(e);
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.onSubmitted();
                    }
                });
    }

    @Override
    public void removeEmptyGoods() {
        // Removing through the iterator lets rows be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<PurchaseDetail> iterator = details.iterator();
        while (iterator.hasNext()) {
            PurchaseDetail detail = iterator.next();
            if (CommonUitls.isZero(detail.getGoodsNum())) {
                iterator.remove();
            }
        }
        view.showDetails(details);
    }

    @Override
    public void register(IView view) {
        // The registered view must implement IPurDcDetailView, or the cast throws.
        attachView((PurDcDetailContract.IPurDcDetailView) view);
    }

    @Override
    public void start() {
        // For example, a first start loads the bill, and a second start does nothing, even if that
        // first load failed.
        if (needsLoad) {
            needsLoad = false;
            loadBill();
        }
    }

    // The server returns the offending details in the error tag, keyed by result code
    private void handleSubmitError(UseCaseException e) {
        if (e.getTag() == null) {
            view.showDialog(e);
            return;
        }

        // The result code picks the branch. In the three branches that also check data, a matching
        // code with null data falls through to the plain dialog.
        HttpResult tag = (HttpResult) e.getTag();

        // Here the returned records are the rejected details. Every detail among them is marked
        // non-editable, as markEditable does.
        if ("0011611100040001".equals(tag.getCode()) && tag.getData() != null) {
            List<PurchaseDetail> newDetails = ((HttpRecords<PurchaseDetail>) tag.getData()).getRecords();
            for (PurchaseDetail detail : details) {
                // A null records list leaves every row editable. Otherwise rows listed in it,
                // compared by equals, become non-editable and all others editable.
                detail.setEdit(newDetails == null || !newDetails.contains(detail));
            }
            view.showDetails(details);
            view.showDialog(e);
            return;
        }

        if ("0011611100020008".equals(tag.getCode())) {
            // This local list shadows the details field. For this code the rows arrive as JSON
            // text in the message, not in the data.
            List<PurchaseDetail> details = null;
            try {
                details = JsonUtils.parseList(tag.getMsg(), PurchaseDetail.class);
            } catch (Exception ex) {
            }

            // A failed parse is swallowed and leaves the list null, so the raw message is shown
            // with no rows. Parsed rows are flagged in details and listed under a fixed warning.
            if (CommonUitls.isEmpty(details)) {
                view.showUnqualifiedDetails(new ArrayList<PurchaseDetail>(), tag.getMsg());
            } else {
                markEditable(details);
                view.showUnqualifiedDetails(details, "不符合要求");
            }
            return;
        }

        // Shows the two price groups of showRuleWarnings, then flags the same records in details.
        if ("0011611100050011".equals(tag.getCode()) && tag.getData() != null) {
            List<PurchaseDetail> records = ((HttpRecords<PurchaseDetail>) tag.getData()).getRecords();
            showRuleWarnings(records, true);
            markEditable(records);
            return;
        }

        // Same as the branch above, but shows the three rule groups instead of the price groups.
        if ("0011611100050008".equals(tag.getCode()) && tag.getData() != null) {
            List<PurchaseDetail> records = ((HttpRecords<PurchaseDetail>) tag.getData()).getRecords();
            showRuleWarnings(records, false);
            markEditable(records);
            return;
        }

        // Any other code ends here with the plain error dialog.
        view.showDialog(e);
    }

    private void fetchSupplierPrices(StringJoiner goodsIds, List<PurchaseDetail> addingDetails) {
        PurchasePricesReq param = new PurchasePricesReq();
        param.setGoodsIDs(goodsIds.toString());
        // The current date in yyyyMMdd form. The user's organization ID serves as both demand and
        // shop ID.
        param.setDate(CalendarUtils.format(new Date(), "yyyyMMdd"));
        param.setDemandID(UserConfig.getOrgID());
        param.setShopID(UserConfig.getOrgID());
        param.setSupplierID(bill.getSupplierID());

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryPurchaseAgreePrices(param, UserConfig.accessToken())
                .enqueue(new SupplierPriceCallback(addingDetails));
        // Rows are merged before the response arrives, so they appear at once without prices. The
        // callback holds this same list and writes prices into the same objects.
        mergeDetails(addingDetails);
    }

    private void fetchDistributionPrices(List<PurchaseDetail> addingDetails) {
        if (CommonUitls.isEmpty(addingDetails)) return;

        DistributionPricesReq req = new DistributionPricesReq();
        List<DistributionPricesReq.ListBean> listBeans = new ArrayList<>();
        for (PurchaseDetail detail : addingDetails) {
            DistributionPricesReq.ListBean listBean = new DistributionPricesReq.ListBean();
            // One request entry per new row, each repeating the bill's allot, type, date and
            // demand values alongside the row's own goods and category IDs.
            listBean.setAllotID(String.valueOf(bill.getAllotID()));
            listBean.setAllotType(bill.getAllotType());
            listBean.setBillDate(bill.getBillDate());
            listBean.setDemandID(String.valueOf(bill.getDemandID()));
            listBean.setGoodsCateogyID(String.valueOf(detail.getGoodsCategoryID()));
            listBean.setGoodsID(String.valueOf(detail.getGoodsID()));
            listBeans.add(listBean);
        }
        req.setList(listBeans);

        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .queryMultiGoodsPriceByRouter(req, UserConfig.accessToken())
                .enqueue(new DistributionPriceCallback(addingDetails));
        // Merged right away, as in fetchSupplierPrices, and later priced in place by the callback.
        mergeDetails(addingDetails);
    }

    /**
     * Splits rejected rows into five groups in one pass. A row can land in one rule group and one
     * price group at the same time.
     */
    private void showRuleWarnings(List<PurchaseDetail> details, boolean showSupplierPrice) {
        if (CommonUitls.isEmpty(details)) return;

        List<PurchaseDetail> notFound = new ArrayList<>();
        List<PurchaseDetail> noRule = new ArrayList<>();
        List<PurchaseDetail> duplicateSupplier = new ArrayList<>();
        List<PurchaseDetail> noSupplierPrice = new ArrayList<>();
        List<PurchaseDetail> noDistributePrice = new ArrayList<>();

        List priceTypes = new ArrayList(3);
        priceTypes.add("1");
        priceTypes.add("2");
        priceTypes.add("3");

        for (PurchaseDetail detail : details) {
            // Rule groups: rules not existing; existing with agent rule "2"; existing with agent
            // rule "3". Existing rows with any other agent rule join none of them.
            if (!detail.getExistRules()) {
                notFound.add(detail);
            } else if (detail.getExistRules() && TextUtils.equals(detail.getAgentRules(), "2")) {
                noRule.add(detail);
            } else if (detail.getExistRules() && TextUtils.equals(detail.getAgentRules(), "3")) {
                duplicateSupplier.add(detail);
            }

            // Price groups: agent rule 1, 2 or 3 with a refer price other than 1 counts as a
            // missing supplier price. Otherwise, rule 0 or 1 with refer premium "1" counts as a
            // missing distribution price. For example, rule "2" with refer price 0 goes to the
            // first group, and rule "1" with refer price 1 and premium "1" goes to the second.
            if (priceTypes.contains(detail.getAgentRules()) && detail.getReferPrice() != 1) {
                noSupplierPrice.add(detail);
            } else if ((TextUtils.equals("0", detail.getAgentRules()) || TextUtils.equals("1", detail.getAgentRules())) && TextUtils
                    .equals("1", detail.getReferPremiumPrice())) {
                noDistributePrice.add(detail);
            }
        }

        // Each non-empty group gets its own showUnqualifiedDetails call, so the view is called up
        // to two times for price groups or three for rule groups.
        if (showSupplierPrice) {
            if (!CommonUitls.isEmpty(noSupplierPrice)) {
                view.showUnqualifiedDetails(noSupplierPrice, "不符合要求\n" + "以下品项没有设置供应商协议价\n");
            }
            if (!CommonUitls.isEmpty(noDistributePrice)) {
                view.showUnqualifiedDetails(noDistributePrice, "不符合要求\n" + "以下品项没有设置配送协议价\n");
            }
        } else {
            if (!CommonUitls.isEmpty(notFound)) {
                view.showUnqualifiedDetails(notFound, "不符合要求\n" + "以下品项没有设置配送规则\n");
            }
            if (!CommonUitls.isEmpty(noRule)) {
                view.showUnqualifiedDetails(noRule, "不符合要求\n" + "请检查您的品相是否在配送中心设置了相关出库、直发的配送规则\n");
            }
            if (!CommonUitls.isEmpty(duplicateSupplier)) {
                view.showUnqualifiedDetails(duplicateSupplier, "不符合要求\n" + "以下品项配送方式为入库，不能被采购\n");
            }
        }
    }

    /**
     * Drops incoming rows already in details by equals, appends the rest and redraws. It changes
     * its argument: after the first merge the pending list holds only rows now in details, so a
     * price callback's second merge adds nothing and just redraws. For example, adding A and B
     * when A is already listed appends only B, and only B gets priced.
     */
    private void mergeDetails(List<PurchaseDetail> newDetails) {
        newDetails.removeAll(details);
        details.addAll(newDetails);
        view.showDetails(details);
    }

    /**
     * Each row in details found in errors by equals gets edit false, and every other row gets
     * true. A null list changes nothing.
     */
    private void markEditable(List<PurchaseDetail> errors) {
        if (errors == null) return;

        for (PurchaseDetail detail : details) {
            int index = errors.indexOf(detail);
            detail.setEdit(index == -1);
        }
        view.showDetails(details);
    }

    /**
     * Keeps walking after the first zero quantity so that every row's flag is set: rows that are
     * zero by CommonUitls.isZero get false, all others true.
     */
    private boolean validateGoodsNums() {
        boolean validating = true;
        for (PurchaseDetail detail : details) {
            if (CommonUitls.isZero(detail.getGoodsNum())) {
                validating = false;
                detail.setEdit(false);
            } else {
                detail.setEdit(true);
            }
        }
        return validating;
    }

    /**
     * Writes supplier agreed prices into the rows addGoods added. Its list is the same object that
     * was merged into details, so the changes show on the next redraw.
     */
    private class SupplierPriceCallback extends ScmCallback<HttpRecords<PurchasePricesRes>> {
        private List<PurchaseDetail> details;

        SupplierPriceCallback(List<PurchaseDetail> details) {
            this.details = details;
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.showDialog(e);
        }

        @Override
        public void onSuccess(HttpResult<HttpRecords<PurchasePricesRes>> result) {
            if (!view.isActive()) return;
            view.hideLoading();

            // An empty list means every added row was already present and was dropped by the first
            // merge, so there is nothing to price.
            if (CommonUitls.isEmpty(details)) return;

            if (result == null || result.getData() == null || result.getData().getRecords() == null) {
                view.showDialog(new UseCaseException("001", "获取价格失败，请重新添加"));
                return;
            }

            // Keyed by goods ID, so if the server repeats an ID the last record wins. Rows with no
            // matching record keep the values set by createByGoods.
            Map<Long, PurchasePricesRes> priceMap = new HashMap<>();
            for (PurchasePricesRes price : result.getData().getRecords()) {
                priceMap.put(price.getGoodsID(), price);
            }

            for (PurchaseDetail detail : details) {
                PurchasePricesRes price = priceMap.get(detail.getGoodsID());
                if (price == null) continue;

                detail.setTaxPrice(price.getPrice());
                detail.setReferPrice(price.getReferPrice());
            }
            mergeDetails(details);
        }
    }

    /**
     * Writes distribution prices, supplier and rule fields into the rows addGoods added, through
     * the same shared-list mechanism as SupplierPriceCallback.
     */
    private class DistributionPriceCallback extends ScmCallback<HttpRecords<DistributionPricesRes>> {
        private List<PurchaseDetail> details;

        DistributionPriceCallback(List<PurchaseDetail> details) {
            this.details = details;
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) return;
            view.hideLoading();
            view.showDialog(e);
        }

        @Override
        public void onSuccess(HttpResult<HttpRecords<DistributionPricesRes>> result) {
            if (!view.isActive()) return;
            view.hideLoading();

            if (CommonUitls.isEmpty(details)) return;

            if (result == null || result.getData() == null || result.getData().getRecords() == null) {
                view.showDialog(new UseCaseException("001", "获取价格失败，请重新添加"));
                return;
            }

            Map<Long, DistributionPricesRes> priceMap = new HashMap<>();
            for (DistributionPricesRes price : result.getData().getRecords()) {
                // The response's goods IDs are strings, so they are converted to Long to match the
                // keys looked up with each row's goods ID.
                priceMap.put(Long.valueOf(price.getGoodsID()), price);
            }

            for (PurchaseDetail detail : details) {
                DistributionPricesRes price = priceMap.get(detail.getGoodsID());
                if (price == null) continue;

                // An empty price string leaves the row's current value unchanged; a non-empty one
                // is parsed as a number.
                if (!TextUtils.isEmpty(price.getTaxPrice()))
                    detail.setTaxPrice(Double.parseDouble(price.getTaxPrice()));
                if (!TextUtils.isEmpty(price.getReferPrice()))
                    detail.setReferPrice(Integer.parseInt(price.getReferPrice()));
                // Agent rule "0" keeps the bill's own supplier; any other rule takes the supplier
                // from the price record.
                if (TextUtils.equals("0", price.getAgentRules())) {
                    detail.setSupplierID(String.valueOf(bill.getSupplierID()));
                    detail.setSupplierName(bill.getSupplierName());
                } else {
                    detail.setSupplierID(price.getSupplierID());
                    detail.setSupplierName(price.getSupplierName());
                }
                // These rule fields are what showRuleWarnings groups by if a later submit is
                // refused.
                detail.setReferPremiumPrice(price.getReferPremiumPrice());
                detail.setAgentRules(price.getAgentRules());
                detail.setExistRules(price.getExistRules());
                detail.setHouseName(price.getHouseName());
                detail.setHouseID(price.getHouseID());
                detail.setToDemandID(price.getDemandID());
            }
            mergeDetails(details);
        }
    }
}

/*
 * Builds and submits a purchase bill from the goods picked on the procurement screen. start
 * creates the goods adapter from the view's goods and triggers a supplier load, so getGoodsAdapter
 * returns null until start has run. Suppliers are fetched once and cached in supplies, and later
 * loadSuppliers calls reuse that cache. submitBill checks the supplier and the date, turns each
 * line that has a quantity into a bill detail and sends the request. On success it shows a summary
 * built from the same date, supplier and remark.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement.bill;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Generates a purchase bill from the goods chosen in smart procurement: loads the shop's
 * suppliers (the first is preselected) and sends supplier, date, remark and goods.
 */
public class PurchasePresenter implements PurchaseContract.IPurchasePresenter {

    private PurchaseContract.IPurchaseView view;
    private final IHomeSource repository;
    /**
     * Null until the first successful supplier query; an empty list afterwards means no supplier
     * qualified. A failed query leaves it null, so the next loadSuppliers call queries again.
     */
    private List<ShopSupply> supplies;
    private ProcurementSelectGoodsAdapter goodsAdapter;

    private PurchasePresenter() {
        repository = HomeRepository.getInstance();
    }

    public static PurchasePresenter newInstance() {
        return new PurchasePresenter();
    }

    @Override
    public void register(IView view) {
        this.view = CommonUitls.requireNonNull((PurchaseContract.IPurchaseView) view);
    }

    @Override
    public void start() {
        goodsAdapter = new ProcurementSelectGoodsAdapter(view.getContext(), view.getGoods());
        loadSuppliers(false);
    }

    @Override
    public ProcurementSelectGoodsAdapter getGoodsAdapter() {
        return goodsAdapter;
    }

    /**
     * force opens the supplier list; otherwise the first supplier is selected.
     */
    @Override
    public void loadSuppliers(boolean force) {
        // Cached suppliers skip the network and go straight to showSupplies with this call's force
        // flag.
        if (supplies != null) {
            showSupplies(force);
            return;
        }
        SupplyReq req = new SupplyReq();
        req.setIsActive(1);
        req.setDemandID(UserConfig.getOrgID());
        req.setAuth("1");
        req.setAuthority("1");
        view.showLoading();
        repository.querySupplies(req, new Callback<List<ShopSupply>>() {
            @Override
            public void onLoaded(List<ShopSupply> result) {
                if (!view.isActive()) return;
                view.hideLoading();
                // A fresh list is cached even when the result is null, so an empty response is not
                // queried again.
                supplies = new ArrayList<>();
                if (result != null) {
                    for (ShopSupply supply : result) {
                        // Entries whose supplier code equals "-1" are left out; TextUtils.equals
                        // treats a null code as different, so those entries are kept.
                        if (!TextUtils.equals("-1", supply.getSupplierCode())) {
                            supplies.add(supply);
                        }
                    }
                }
                // force is the value captured from the call that started this query, not from any
                // later call.
                showSupplies(force);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }

    private void showSupplies(boolean force) {
        // With no suppliers, only a forced request tells the user (the toast says no supplier was
        // obtained); the automatic preselection from start stays silent.
        if (supplies.isEmpty()) {
            if (force) {
                view.showToast("没有获取到供应商");
            }
            return;
        }
        if (force) {
            view.showSupplierList(supplies);
        } else {
            view.setSupplier(supplies.get(0));
        }
    }

    @Override
    public void submitBill(ShopSupply supplier, String dateStr, String remark) {
        if (supplier == null) {
            view.showToast("请选择供应商");
            return;
        }
        // The picker text separates year, month and day with dots; a null parse, as for empty or
        // unparseable text, stops here with a prompt to choose a purchase date.
        Date date = CalendarUtils.parseDate(dateStr, "yyyy.MM.dd");
        if (date == null) {
            view.showToast("请选择采购日期");
            return;
        }
        // The same day is resent as eight digits without separators and is used for both the bill
        // date and the execute date.
        String billDate = CalendarUtils.format(date, "yyyyMMdd");

        Bill bill = new Bill();
        bill.setTraceID(TraceIDUtils.getTraceID());
        bill.setGroupID(UserConfig.getGroupID());
        bill.setBillType(2);
        bill.setBillDate(billDate);
        bill.setBillExecuteDate(billDate);
        bill.setSupplierID(supplier.getSupplierID());
        bill.setSupplierName(supplier.getSupplierName());
        // The current organisation is both the demand side and the allot side of the bill.
        bill.setDemandID(UserConfig.getOrgID());
        bill.setDemandName(UserConfig.getOrgName());
        bill.setAllotID(UserConfig.getOrgID());
        bill.setAllotName(UserConfig.getOrgName());
        bill.setBillRemark(remark);

        List<BillDetail> details = new ArrayList<>();
        // Quantities are read from the view at submit time, not when start ran; lines whose
        // quantity text is null or empty are not sent.
        for (ChooseGoodsOutData goods : view.getGoods()) {
            if (TextUtils.isEmpty(goods.getGoodsNum())) {
                continue;
            }
            BillDetail detail = new BillDetail();
            detail.setGoodsID(goods.getGoodsID());
            detail.setGoodsCode(goods.getGoodsCode());
            detail.setGoodsName(goods.getGoodsName());
            detail.setGoodsDesc(goods.getGoodsDesc());
            detail.setOrderUnit(goods.getPurchaseUnit());
            detail.setGoodsNum(Double.parseDouble(goods.getGoodsNum()));
            // The goods price goes into taxPrice, and the purchase unit was already mapped into
            // orderUnit above.
            detail.setTaxPrice(goods.getPrice());
            details.add(detail);
        }

        BillReq req = new BillReq();
        req.setBill(bill);
        req.setDetails(details);
        req.setGroupID(UserConfig.getGroupID());

        // What the summary window shows: date, supplier and remark of the generated bill.
        final PurchaseBill shown = new PurchaseBill();
        shown.setBillDate(billDate);
        shown.setSupplierName(supplier.getSupplierName());
        shown.setBillRemark(remark);

        view.showLoading();
        // The response body is ignored; success only triggers the summary prepared above.
        repository.submitBill(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object result) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showBillDetail(shown);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }
        });
    }
}

/*
 * Presenter for the text-list purchase bill, working on the details list and bill held by
 * BasePurchasePresenter. Every method except resetDetails and addDetails ends by calling back to
 * the view. New rows go through showDetails and updates or removals through refreshDetails.
 * addGoods turns goods into details using the bill's supplier and the allot of the view's last
 * row. It drops goods already in the list, appends the rest and queries prices only for those.
 * Supplier type "1" queries distribution prices and other types query supply prices.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.txt;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.app.purchase.BasePurchasePresenter;
import com.pelvatix.supplychain.mendianbao.app.purchase.PurchaseContract;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TxtPurchasePresenter extends BasePurchasePresenter implements PurchaseContract.ITxtPurPresenter {

    private PurchaseContract.ITxtPurView txtView;

    /**
     * The view given must also implement ITxtPurView, as the cast requires.
     */
    private TxtPurchasePresenter(PurchaseContract.IBasePurView view) {
        super(view);
        this.txtView = (PurchaseContract.ITxtPurView) CommonUitls.requireNonNull(view);
    }

    public static TxtPurchasePresenter newInstance(PurchaseContract.IBasePurView view) {
        return new TxtPurchasePresenter(view);
    }

    @Override
    public void updateDetail(PurchaseDetail detail) {
        // The incoming detail is matched by equals, not by reference, and its values are copied
        // onto the stored instance so the list keeps its own objects.
        int index = details.indexOf(detail);
        PurchaseDetail detailTmp = details.get(index);

        detailTmp.setAllotID(detail.getAllotID());
        detailTmp.setAllotName(detail.getAllotName());
        detailTmp.setOrgCode(detail.getOrgCode());

        detailTmp.setGoodsNum(detail.getGoodsNum());
        detailTmp.setTransNum(detail.getTransNum());
        detailTmp.setDetailRemark(detail.getDetailRemark());
        detailTmp.setAdjustmentNum(detail.getAdjustmentNum());
        detailTmp.setTaxPrice(detail.getTaxPrice());
        detailTmp.setTaxAmount(detail.getTaxAmount());
        detailTmp.setEdit(detail.isEdit());
        detailTmp.setExtfield1(detail.getExtfield1());

        // the edited item and all items after it take over its allot
        for (int i = index; i < details.size(); i++) {
            // With five rows and the third edited, rows two to four take the new allot while the
            // first two keep theirs.
            PurchaseDetail detailI = details.get(i);
            detailI.setAllotID(detail.getAllotID());
            detailI.setAllotName(detail.getAllotName());
            detailI.setOrgCode(detail.getOrgCode());
        }

        txtView.refreshDetails();
    }

    @Override
    public void addGoods(Collection<Goods> goodsList) {
        // A null or empty collection returns without touching the list or the view.
        if (CommonUitls.isCollectionEmpty(goodsList))
            return;
        List<PurchaseDetail> detailList = new ArrayList<>();
        // Read once before the loop, so every new row gets the same allot: the last row's, or the
        // user's own org when there are no rows.
        PurchaseDetail detailData = txtView.getLastDetail();
        for (Goods goods : goodsList) {
            PurchaseDetail detail = PurchaseDetail.createByGoods(goods);
            detail.setSupplierID(String.valueOf(bill.getSupplierID()));
            detail.setSupplierName(bill.getSupplierName());
            // Under a delivery schedule the bill's execute date is not copied onto new rows.
            if (!isDeliverySchedule()) {
                detail.setBillExecuteDate(bill.getBillExecuteDate());
            }
            String detailAllotCode;
            if (null == detailData) {
                String detailAllotName = UserConfig.getOrgName();
                detail.setAllotName(detailAllotName);
                String detailAllotID = String.valueOf(UserConfig.getOrgID());
                detail.setAllotID(detailAllotID);
                detailAllotCode = String.valueOf(UserConfig.getOrgCode());
            } else {
                detail.setAllotName(detailData.getAllotName());
                detail.setAllotID(detailData.getAllotID());
                detailAllotCode = detailData.getOrgCode();
            }
            detail.setOrgCode(detailAllotCode);

            detailList.add(detail);
        }
        // New rows equal to existing ones are dropped, so with A and B listed, choosing B and C
        // appends and prices only C.
        detailList.removeAll(details);
        details.addAll(detailList);
        txtView.showDetails(details);
        if (TextUtils.equals(bill.getPurchaseSupplierType(), "1")) {
            queryDistributionPrice(detailList);
        } else {
            querySupplyPrice(detailList);
        }
    }

    @Override
    public void addDetails(List<PurchaseDetail> detailList) {
        details.addAll(detailList);
        if (TextUtils.equals(bill.getPurchaseSupplierType(), "1")) {
            queryDistributionPrice(detailList);
        } else {
            querySupplyPrice(detailList);
        }
    }

    @Override
    public void removeDetail(PurchaseDetail detail) {
        // A detail not in the list is ignored, but the view is refreshed either way.
        int index = details.indexOf(detail);
        if (index >= 0)
            details.remove(index);
        txtView.refreshDetails();
    }

    @Override
    public void resetDetails(List<PurchaseDetail> detailList) {
        details.clear();
        details.addAll(detailList);
    }

    @Override
    public void removeEmptyDetails() {
        // Removes through the iterator so the list can shrink during the loop, dropping rows whose
        // quantity is near zero.
        Iterator<PurchaseDetail> itr = details.iterator();
        while (itr.hasNext()) {
            final PurchaseDetail detail = itr.next();
            if (CommonUitls.isNearZero(detail.getGoodsNum()))
                itr.remove();
        }
        txtView.showDetails(details);
    }

}

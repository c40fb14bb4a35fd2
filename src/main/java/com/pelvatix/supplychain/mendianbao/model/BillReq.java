/*
 * Request body that bundles a bill with its detail lines, a purchase bill with its purchase
 * details, and a group id.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.model.PurchaseBill;

import java.util.List;

public class BillReq {
    /**
     * bill with details and purchase with purchaseDetail form two separate pairs; each field is
     * null until its setter is called.
     */
    Bill bill;
    PurchaseBill purchase;
    List<PurchaseDetail> purchaseDetail;
    List<BillDetail> details;
    /**
     * Boxed Long, so the group id stays null rather than 0 until setGroupID is called.
     */
    Long groupID;

    public Bill getBill() {
        return bill;
    }

    public List<BillDetail> getDetails() {
        return details;
    }

    public Long getGroupID() {
        return groupID;
    }

    public PurchaseBill getPurchase() {
        return purchase;
    }

    public List<PurchaseDetail> getPurchaseDetail() {
        return purchaseDetail;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public void setDetails(List<BillDetail> details) {
        this.details = details;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setPurchase(PurchaseBill purchase) {
        this.purchase = purchase;
    }

    public void setPurchaseDetail(List<PurchaseDetail> purchaseDetail) {
        this.purchaseDetail = purchaseDetail;
    }
}

/*
 * Collects the inputs of a purchase audit request: bill and allotment identifiers, audit step and
 * check levels, supplier and distribution details, delivery cost and the list of PurchaseDetail
 * lines. It is a plain bean with no logic, and callers fill it through the setters before handing
 * it on.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.bean.PurchaseDetail;

import java.util.List;

public class PurchaseAuditReq {
    /**
     * The IDs and deliveryCostAmount are primitives, so unlike the boxed fields in the sibling
     * models they cannot be null. They read as 0 or 0.0 until set, and a genuine zero looks the
     * same as an unset value.
     */
    private long allotID;
    private String auditStep;
    private long billID;
    /**
     * billIDs is a String kept alongside the single long billID; nothing here links the two or
     * checks that they agree.
     */
    private String billIDs;
    private String checkLevels;
    private double deliveryCostAmount;
    private long distributionID;
    private List<PurchaseDetail> purchaseDetail;
    private String purchaseSupplierType;
    private long supplierID;
    private String supplierName;

    public long getAllotID() {
        return this.allotID;
    }

    public String getAuditStep() {
        return this.auditStep;
    }

    public long getBillID() {
        return this.billID;
    }

    public String getBillIDs() {
        return this.billIDs;
    }

    public String getCheckLevels() {
        return this.checkLevels;
    }

    public double getDeliveryCostAmount() {
        return this.deliveryCostAmount;
    }

    public long getDistributionID() {
        return this.distributionID;
    }

    public List<PurchaseDetail> getPurchaseDetail() {
        return this.purchaseDetail;
    }

    public String getPurchaseSupplierType() {
        return this.purchaseSupplierType;
    }

    public long getSupplierID() {
        return this.supplierID;
    }

    public String getSupplierName() {
        return this.supplierName;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public void setAuditStep(String auditStep) {
        this.auditStep = auditStep;
    }

    public void setBillID(long billID) {
        this.billID = billID;
    }

    public void setBillIDs(String billIDs) {
        this.billIDs = billIDs;
    }

    public void setCheckLevels(String checkLevels) {
        this.checkLevels = checkLevels;
    }

    public void setDeliveryCostAmount(double deliveryCostAmount) {
        this.deliveryCostAmount = deliveryCostAmount;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }

    public void setPurchaseDetail(List<PurchaseDetail> purchaseDetail) {
        // The setter stores the caller's list reference, not a copy, so later changes to that list
        // show through this request, and getPurchaseDetail hands out that same list.
        this.purchaseDetail = purchaseDetail;
    }

    public void setPurchaseSupplierType(String purchaseSupplierType) {
        this.purchaseSupplierType = purchaseSupplierType;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}

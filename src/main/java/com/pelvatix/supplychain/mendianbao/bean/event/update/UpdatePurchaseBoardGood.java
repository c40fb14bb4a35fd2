/*
 * Flat copy of one purchase bill detail line, holding ids, adjusted quantities and prices,
 * supplier fields and a remark. createByPurchase reads each value from a
 * QueryBillDetailByBillIDRes through its getters and writes it through this class's setters. The
 * event therefore carries the values as they were at that moment, not the response object itself.
 * Fields are public and also have getters and setters, so callers can read or write them either
 * way. toString lists all fifteen fields in declaration order.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.update;

import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;

public class UpdatePurchaseBoardGood {

    /**
     * billDetailID is a primitive long, so an unset value is 0. billID is a String and is null
     * until set.
     */
    public long billDetailID;
    public String billID;
    /**
     * The quantity and price doubles default to 0.0 when not set. referPrice, unlike the other
     * prices, is kept as a String.
     */
    public double adjustmentNum;
    public double adjustmentPrice;
    public double adjustmentPurchaseNum;
    public double assistNum;
    public String detailRemark;
    public double unitper;
    public String agentRules;
    public double inspectionPrice;
    public String referPrice;
    public String supplierID;
    public String supplierName;
    public double taxPrice;
    /**
     * forceChange is held as a String and copied through unchanged from the source.
     */
    public String forceChange;

    /**
     * The argument must be non-null, because its getters are called straight away. A null
     * purchaseDetail throws NullPointerException on the first line that reads it.
     */
    public static UpdatePurchaseBoardGood createByPurchase(QueryBillDetailByBillIDRes purchaseDetail) {
        UpdatePurchaseBoardGood updatePurchaseBoardGood = new UpdatePurchaseBoardGood();
        // Each step only copies a value. Nothing is checked or recomputed, so every field matches
        // what the source getter returned.
        updatePurchaseBoardGood.setBillDetailID(purchaseDetail.getBillDetailID());
        updatePurchaseBoardGood.setBillID(purchaseDetail.getBillID());
        updatePurchaseBoardGood.setAdjustmentNum(purchaseDetail.getAdjustmentNum());
        updatePurchaseBoardGood.setAdjustmentPrice(purchaseDetail.getAdjustmentPrice());
        updatePurchaseBoardGood.setAdjustmentPurchaseNum(purchaseDetail.getAdjustmentPurchaseNum());
        // assistNum is filled from getAuxiliaryNum. It is the only field whose source getter has a
        // different name from the field.
        updatePurchaseBoardGood.setAssistNum(purchaseDetail.getAuxiliaryNum());
        updatePurchaseBoardGood.setDetailRemark(purchaseDetail.getDetailRemark());
        updatePurchaseBoardGood.setUnitper(purchaseDetail.getUnitper());
        updatePurchaseBoardGood.setAgentRules(purchaseDetail.getAgentRules());
        updatePurchaseBoardGood.setInspectionPrice(purchaseDetail.getInspectionPrice());
        updatePurchaseBoardGood.setReferPrice(purchaseDetail.getReferPrice());
        updatePurchaseBoardGood.setSupplierID(purchaseDetail.getSupplierID());
        updatePurchaseBoardGood.setSupplierName(purchaseDetail.getSupplierName());
        updatePurchaseBoardGood.setTaxPrice(purchaseDetail.getTaxPrice());
        updatePurchaseBoardGood.setForceChange(purchaseDetail.getForceChange());
        return updatePurchaseBoardGood;
    }

    public double getAdjustmentNum() {
        return adjustmentNum;
    }

    public double getAdjustmentPrice() {
        return adjustmentPrice;
    }

    public double getAdjustmentPurchaseNum() {
        return adjustmentPurchaseNum;
    }

    public String getAgentRules() {
        return agentRules;
    }

    public double getAssistNum() {
        return assistNum;
    }

    public long getBillDetailID() {
        return billDetailID;
    }

    public String getBillID() {
        return billID;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public String getForceChange() {
        return forceChange;
    }

    public double getInspectionPrice() {
        return inspectionPrice;
    }

    public String getReferPrice() {
        return referPrice;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public double getUnitper() {
        return unitper;
    }

    public void setAdjustmentNum(double adjustmentNum) {
        this.adjustmentNum = adjustmentNum;
    }

    public void setAdjustmentPrice(double adjustmentPrice) {
        this.adjustmentPrice = adjustmentPrice;
    }

    public void setAdjustmentPurchaseNum(double adjustmentPurchaseNum) {
        this.adjustmentPurchaseNum = adjustmentPurchaseNum;
    }

    public void setAgentRules(String agentRules) {
        this.agentRules = agentRules;
    }

    public void setAssistNum(double assistNum) {
        this.assistNum = assistNum;
    }

    public void setBillDetailID(long billDetailID) {
        this.billDetailID = billDetailID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public void setForceChange(String forceChange) {
        this.forceChange = forceChange;
    }

    public void setInspectionPrice(double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public void setReferPrice(String referPrice) {
        this.referPrice = referPrice;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }

    @Override
    public String toString() {
        // Values are read through the getters, so a null String field prints as null. Doubles
        // print in Java's default form, for example 0.0 for an unset price.
        return "UpdatePurchaseBoardGood(billDetailID=" + this.getBillDetailID() + ", billID=" + this.getBillID() + ", adjustmentNum=" + this.getAdjustmentNum() + ", adjustmentPrice=" + this.getAdjustmentPrice() + ", adjustmentPurchaseNum=" + this.getAdjustmentPurchaseNum() + ", assistNum=" + this.getAssistNum() + ", detailRemark=" + this.getDetailRemark() + ", unitper=" + this.getUnitper() + ", agentRules=" + this.getAgentRules() + ", inspectionPrice=" + this.getInspectionPrice() + ", referPrice=" + this.getReferPrice() + ", supplierID=" + this.getSupplierID() + ", supplierName=" + this.getSupplierName() + ", taxPrice=" + this.getTaxPrice() + ", forceChange=" + this.getForceChange() + ")";
    }
}

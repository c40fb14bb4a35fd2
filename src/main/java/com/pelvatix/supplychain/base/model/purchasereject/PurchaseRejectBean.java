/*
 * Plain holder for the header of one purchase return bill, paired with its lines in
 * PurchaseRejectDetail. The numbers are primitive, so values missing from a reply read as 0. The
 * totals are stored as received and are not summed from the lines here.
 */
package com.pelvatix.supplychain.base.model.purchasereject;

/**
 * Purchase return bill header.
 */
public class PurchaseRejectBean {
    private String billID;
    /**
     * Text as received; parsing it with the pattern given on the getter is left to the caller.
     */
    private String billCreateTime;
    private String supplierName;
    private String billNo;
    /**
     * Int code kept as received; nothing here limits its values.
     */
    private int billStatus;
    private String billRemark;
    /**
     * Doubles, so adding amounts such as 0.1 and 0.2 gives 0.30000000000000004. Round before
     * showing or comparing.
     */
    private double allInspectionNum;
    private double allInspectionAmount;
    /**
     * Reject totals beside the inspection totals. Nothing here ties them together, so a reject
     * total above the inspected one is not caught.
     */
    private double allAdjustmentRejectNum;
    private double allAdjustmentRejectAmount;

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    /**
     * yyyyMMddHHmmss
     */
    public String getBillCreateTime() {
        return billCreateTime;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public double getAllInspectionNum() {
        return allInspectionNum;
    }

    public void setAllInspectionNum(double allInspectionNum) {
        this.allInspectionNum = allInspectionNum;
    }

    public double getAllInspectionAmount() {
        return allInspectionAmount;
    }

    public void setAllInspectionAmount(double allInspectionAmount) {
        this.allInspectionAmount = allInspectionAmount;
    }

    public double getAllAdjustmentRejectNum() {
        return allAdjustmentRejectNum;
    }

    public void setAllAdjustmentRejectNum(double allAdjustmentRejectNum) {
        this.allAdjustmentRejectNum = allAdjustmentRejectNum;
    }

    public double getAllAdjustmentRejectAmount() {
        return allAdjustmentRejectAmount;
    }

    public void setAllAdjustmentRejectAmount(double allAdjustmentRejectAmount) {
        this.allAdjustmentRejectAmount = allAdjustmentRejectAmount;
    }
}

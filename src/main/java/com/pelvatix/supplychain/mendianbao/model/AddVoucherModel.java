/*
 * Header of a voucher being added. It holds IDs and names for the demand side, supplier,
 * warehouse, allot side and group, along with date, type, status, remark, total price, trace ID
 * and the list of AddVoucherDetail lines. It is a plain holder: nothing here computes totalPrice
 * from the details or checks that the fields fit the voucher type. toString prints every field for
 * logging.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class AddVoucherModel {
    private String allotID;
    private String allotName;
    private String demandID;
    private String demandName;
    private String demandType;
    /**
     * Null until set. The list is held by reference: setDetails stores the caller's list and
     * getDetails returns that same list, so changes made through either side show in the model.
     */
    private List<AddVoucherDetail> details;
    private String distributionID;
    private String groupID;
    private String houseID;
    private String houseName;
    private String sourceTemplate;
    private String supplierID;
    private String supplierName;
    /**
     * A String set independently of details; changing a line's amounts or quantities does not
     * update it.
     */
    private String totalPrice;
    private String traceID;
    private String voucherDate;
    private String voucherID;
    private String voucherRemark;
    private String voucherStatus;
    private String voucherType;

    public String getAllotID() {
        return allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public String getDemandType() {
        return demandType;
    }

    /**
     * Returns the stored list itself, not a copy; this is null if setDetails was never called.
     */
    public List<AddVoucherDetail> getDetails() {
        return details;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getHouseID() {
        return houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTraceID() {
        return traceID;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public String getVoucherRemark() {
        return voucherRemark;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setAllotID(String allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setDetails(List<AddVoucherDetail> details) {
        this.details = details;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    public void setVoucherRemark(String voucherRemark) {
        this.voucherRemark = voucherRemark;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    @Override
    public String toString() {
        // Builds the text in an order that differs from the field declarations, starting with the
        // demand fields. details is printed through List.toString, which calls each
        // AddVoucherDetail's toString; that class does not override it, so each line appears as
        // its class name and hash code. Null fields and a null list print as "null".
        return "AddVoucherModel(demandType=" + this.getDemandType() + ", demandID=" + this.getDemandID() + ", distributionID=" + this.getDistributionID() + ", demandName=" + this.getDemandName() + ", voucherDate=" + this.getVoucherDate() + ", voucherType=" + this.getVoucherType() + ", voucherRemark=" + this.getVoucherRemark() + ", supplierID=" + this.getSupplierID() + ", supplierName=" + this.getSupplierName() + ", houseID=" + this.getHouseID() + ", houseName=" + this.getHouseName() + ", allotID=" + this.getAllotID()
                + ", allotName=" + this.getAllotName() + ", sourceTemplate=" + this.getSourceTemplate() + ", totalPrice=" + this.getTotalPrice() + ", details=" + this.getDetails() + ", voucherID=" + this.getVoucherID() + ", voucherStatus=" + this.getVoucherStatus() + ", groupID=" + this.getGroupID() + ", traceID=" + this.getTraceID() + ")";
    }
}

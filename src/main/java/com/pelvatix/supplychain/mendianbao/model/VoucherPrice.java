/*
 * Request object whose ids, type, date and goods fields are all Strings. Callers must format
 * numbers themselves, and nothing here checks or parses any value.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Price query for goods of a voucher (入库/退货); ids as strings, goodsIDs comma-separated.
 */
public class VoucherPrice {
    /**
     * Unlike the primitive ids of other request objects, these ids are Strings, so an unset id is
     * null rather than 0.
     */
    private String groupID;
    private String demandID;
    private String demandType;
    private String houseID;
    private String supplierID;
    /**
     * voucherDate carries no format check; its layout is whatever the caller sets.
     */
    private String voucherDate;
    private String goodsIDs;
    /**
     * goodsIDAndCategoryID is a separate string from goodsIDs. Neither is built from the other
     * here, so nothing keeps the two in step when both are sent.
     */
    private String goodsIDAndCategoryID;

    public String getDemandID() {
        return demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public String getGoodsIDAndCategoryID() {
        return goodsIDAndCategoryID;
    }

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getHouseID() {
        return houseID;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setGoodsIDAndCategoryID(String goodsIDAndCategoryID) {
        this.goodsIDAndCategoryID = goodsIDAndCategoryID;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }
}

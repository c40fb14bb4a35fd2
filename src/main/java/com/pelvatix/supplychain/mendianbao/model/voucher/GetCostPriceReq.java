/*
 * Holds every filter as a String, including the IDs and the voucher date. Nothing is parsed or
 * checked in this class, and any value that is never set stays null.
 */
package com.pelvatix.supplychain.mendianbao.model.voucher;

/**
 * Query of the cost prices and stock balances of goods in a warehouse.
 */
public class GetCostPriceReq {

    private String groupID;
    private String demandID;
    private String demandType;
    private String allotID;
    private String houseID;
    // comma-separated
    private String goodsIDs;
    private String meteredType;
    /**
     * No date format is enforced here; voucherDate is kept as whatever text the caller passes.
     */
    private String voucherDate;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getDemandID() {
        return demandID;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getAllotID() {
        return allotID;
    }

    public void setAllotID(String allotID) {
        this.allotID = allotID;
    }

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getGoodsIDs() {
        return goodsIDs;
    }

    /**
     * The goods list is taken as one string that is already joined, for example "101,102,103" for
     * three goods. This setter does not split, trim or de-duplicate it.
     */
    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }

    public String getMeteredType() {
        return meteredType;
    }

    public void setMeteredType(String meteredType) {
        this.meteredType = meteredType;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }
}

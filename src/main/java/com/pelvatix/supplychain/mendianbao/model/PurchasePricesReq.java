/*
 * Bundles shop, demand and supplier IDs with a list of goods IDs and a date into one request.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class PurchasePricesReq {
    /**
     * The three IDs are primitive longs, so an ID that was never set reads 0 rather than null.
     */
    private long shopID;
    private long demandID;
    private long supplierID;
    private String goodsIDs; // comma-separated
    /**
     * Free text; no date format is enforced here.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public long getDemandID() {
        return demandID;
    }

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public long getShopID() {
        return shopID;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }

    public void setShopID(long shopID) {
        this.shopID = shopID;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }
}

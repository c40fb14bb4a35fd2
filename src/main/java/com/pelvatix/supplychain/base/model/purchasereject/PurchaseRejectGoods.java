/*
 * Plain holder for one line of a return bill. The names and unit are text, and the quantities and
 * amount are doubles that read as 0 when a reply leaves them out.
 */
package com.pelvatix.supplychain.base.model.purchasereject;

/**
 * One goods line of a purchase return bill.
 */
public class PurchaseRejectGoods {
    private String goodsName;
    private String goodsDesc;
    private String purchaseUnit;
    private double inspectionPurchaseNum;
    /**
     * Doubles allow part quantities such as 1.5; summing many lines can build up small binary
     * rounding errors.
     */
    private double adjustmentPurchaseNum;
    /**
     * Stored as received, not derived here from a quantity and a price, and the line carries no
     * price to check it against.
     */
    private double adjustmentAmount;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public double getInspectionPurchaseNum() {
        return inspectionPurchaseNum;
    }

    public void setInspectionPurchaseNum(double inspectionPurchaseNum) {
        this.inspectionPurchaseNum = inspectionPurchaseNum;
    }

    public double getAdjustmentPurchaseNum() {
        return adjustmentPurchaseNum;
    }

    public void setAdjustmentPurchaseNum(double adjustmentPurchaseNum) {
        this.adjustmentPurchaseNum = adjustmentPurchaseNum;
    }

    public double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAdjustmentAmount(double adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }
}

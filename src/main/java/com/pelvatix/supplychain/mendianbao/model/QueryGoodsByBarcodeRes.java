/*
 * Holds one goods record as a flat bean: identity and description texts, the category, batch,
 * shelf-life and validity flags, and five named units each paired with a conversion factor, plus
 * one factor without a unit. Every setter stores its argument and every getter returns it
 * unchanged, so no unit or factor is derived here; a caller picks the pair that barcodeType points
 * to.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Goods found by a scanned barcode. barcodeType tells which unit the barcode stands for:
 * 1 standard, 2 order, 3 purchase, 4 assist, 5 cost unit.
 */
public class QueryGoodsByBarcodeRes {
    /**
     * goodsID and categoryID are primitive longs, so a record whose ID was never set reads 0
     * rather than null.
     */
    private long goodsID;
    private String goodsCode;
    private String goodsName;
    private String goodsDesc;
    private String goodsMnemonicCode;
    private long categoryID;
    private String categoryCode;
    private String categoryName;
    private String remark;
    /**
     * isBatch and isShelfLife hold text flags, while isValidChecked is an int that reads 0 when
     * unset, so the two kinds are read differently.
     */
    private String isBatch;
    private String isShelfLife;
    private int isValidChecked;
    /**
     * An unset type reads 0, which names none of the five units, so a lookup keyed on it finds no
     * unit.
     */
    private int barcodeType;
    /**
     * Each unit name below pairs with the factor of the same stem, e.g. orderUnit with
     * orderUnitper; only the caller keeps each pair in step.
     */
    private String standardUnit;
    private String purchaseUnit;
    private String orderUnit;
    private String costUnit;
    private String assistUnit;
    /**
     * unitper has no unit name of its own, unlike the five stem-named factors after it.
     */
    private double unitper;
    /**
     * The factors are doubles that default to 0.0, so in Java dividing a quantity by an unset
     * factor yields Infinity or NaN instead of throwing.
     */
    private double standardUnitper;
    private double purchaseUnitper;
    private double orderUnitper;
    private double costUnitper;
    private double assistUnitper;

    public String getAssistUnit() {
        return assistUnit;
    }

    public double getAssistUnitper() {
        return assistUnitper;
    }

    /**
     * Example: a value of 3 means the scanned code is for the purchase unit, so purchaseUnit and
     * purchaseUnitper are the pair to use; 5 would point at costUnit and costUnitper.
     */
    public int getBarcodeType() {
        return barcodeType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public double getCostUnitper() {
        return costUnitper;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public long getGoodsID() {
        return goodsID;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIsBatch() {
        return isBatch;
    }

    public String getIsShelfLife() {
        return isShelfLife;
    }

    public int getIsValidChecked() {
        return isValidChecked;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public double getOrderUnitper() {
        return orderUnitper;
    }

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public double getPurchaseUnitper() {
        return purchaseUnitper;
    }

    public String getRemark() {
        return remark;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public double getStandardUnitper() {
        return standardUnitper;
    }

    public double getUnitper() {
        return unitper;
    }

    public void setAssistUnit(String assistUnit) {
        this.assistUnit = assistUnit;
    }

    public void setAssistUnitper(double assistUnitper) {
        this.assistUnitper = assistUnitper;
    }

    /**
     * Any int is stored; nothing here limits it to the range 1 to 5.
     */
    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public void setCostUnitper(double costUnitper) {
        this.costUnitper = costUnitper;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }

    public void setIsShelfLife(String isShelfLife) {
        this.isShelfLife = isShelfLife;
    }

    public void setIsValidChecked(int isValidChecked) {
        this.isValidChecked = isValidChecked;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setOrderUnitper(double orderUnitper) {
        this.orderUnitper = orderUnitper;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public void setPurchaseUnitper(double purchaseUnitper) {
        this.purchaseUnitper = purchaseUnitper;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public void setStandardUnitper(double standardUnitper) {
        this.standardUnitper = standardUnitper;
    }

    public void setUnitper(double unitper) {
        this.unitper = unitper;
    }
}

/*
 * Holds one row of the stock in/out detail report: the bill it came from, the supplier and goods,
 * and the quantity and amount, all kept as text exactly as set.
 */
package com.pelvatix.supplychain.report.model;

/**
 * One row of the stock in/out detail report.
 */
public class InStockRes {
    /**
     * Every field is a String with no parsing or checks, so a null field simply means it was never
     * set.
     */
    private String billNo;
    /**
     * billDate is text, and no date format is checked here.
     */
    private String billDate;
    private String billTypeName;
    private String supplierName;
    private String goodsName;
    private String unit;
    /**
     * num and amount are text, so totals across rows need each value parsed first.
     */
    private String num;
    private String amount;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillTypeName() {
        return billTypeName;
    }

    public void setBillTypeName(String billTypeName) {
        this.billTypeName = billTypeName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

/*
 * One row of the bill board as received, with every value, the quantity included, kept as text.
 * Alongside the data it holds a checked flag used only for selection on the board, which JSON
 * mapping skips.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A goods line of the bill board.
 */
public class QueryBillBoardRes {

    private String goodsName;
    private String goodsDesc;
    /**
     * The quantity is a String ready for display. Nothing here parses it, so any arithmetic needs
     * a parse first.
     */
    private String goodsNum;
    private String orderUnit;
    private String detailRemark;
    private String supplierName;
    private String houseName;
    private String allotName;
    // "0" open, "1" handled
    private String isChecked;
    /**
     * Status code kept as text; it is not compared against any set of values here.
     */
    private String billStatus;
    // selection on the board only
    @JsonIgnore
    private boolean checked;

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

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public String getDetailRemark() {
        return detailRemark;
    }

    public void setDetailRemark(String detailRemark) {
        this.detailRemark = detailRemark;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getAllotName() {
        return allotName;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    /**
     * Jackson derives the property name isChecked from this getter, so the String status travels
     * under that name. It stays separate from the boolean checked, whose getter happens to be
     * isChecked().
     */
    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Holds one goods line for check-in: its identity and units, the quantities at each stage, an
 * inspection price and a selection flag. Jackson maps it to and from JSON, with DH_Num and FH_Num
 * bound to those exact names and check kept out of JSON in both directions.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A goods line waiting for check-in (验货入库): ordered (DH), delivered (FH), inspected and
 * accepted quantities. check is the list selection.
 */
public class ShopCheckIn {
    /**
     * A string ID, passed through without numeric parsing; null until set.
     */
    private String parentDetailID;
    private String goodsName;
    private String goodsCode;
    private String goodsDesc;
    private String goodsMnemonicCode;
    private String orderUnit;
    private String standardUnit;
    /**
     * Jackson would otherwise build the name from the accessor and lowercase its leading capitals,
     * so the getter, setter and field would not all map to DH_Num; that is why the same name is
     * repeated on each of them.
     */
    @JsonProperty("DH_Num")
    private double DH_Num; // 订货数量
    /**
     * Bound to FH_Num for the same reason as DH_Num.
     */
    @JsonProperty("FH_Num")
    private double FH_Num; // 发货数量
    /**
     * The quantities are doubles, so fractional amounts are kept and any unset one reads 0.0.
     */
    private double inspectionNum; // 验货数量
    private double acceptNum;
    private double checkinNum;
    /**
     * A double price; no rounding to currency precision happens here.
     */
    private double inspectionPrice;
    /**
     * Ignored on the field, getter and setter alike, so a check value in incoming JSON is dropped
     * and the flag is never written out.
     */
    @JsonIgnore
    private boolean check;

    public double getAcceptNum() {
        return acceptNum;
    }

    public double getCheckinNum() {
        return checkinNum;
    }

    @JsonProperty("DH_Num")
    public double getDH_Num() {
        return DH_Num;
    }

    @JsonProperty("FH_Num")
    public double getFH_Num() {
        return FH_Num;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsMnemonicCode() {
        return goodsMnemonicCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getInspectionNum() {
        return inspectionNum;
    }

    public double getInspectionPrice() {
        return inspectionPrice;
    }

    public String getOrderUnit() {
        return orderUnit;
    }

    public String getParentDetailID() {
        return parentDetailID;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    @JsonIgnore
    public boolean isCheck() {
        return check;
    }

    public void setAcceptNum(double acceptNum) {
        this.acceptNum = acceptNum;
    }

    @JsonIgnore
    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCheckinNum(double checkinNum) {
        this.checkinNum = checkinNum;
    }

    @JsonProperty("DH_Num")
    public void setDH_Num(double DH_Num) {
        this.DH_Num = DH_Num;
    }

    @JsonProperty("FH_Num")
    public void setFH_Num(double FH_Num) {
        this.FH_Num = FH_Num;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsMnemonicCode(String goodsMnemonicCode) {
        this.goodsMnemonicCode = goodsMnemonicCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setInspectionNum(double inspectionNum) {
        this.inspectionNum = inspectionNum;
    }

    public void setInspectionPrice(double inspectionPrice) {
        this.inspectionPrice = inspectionPrice;
    }

    public void setOrderUnit(String orderUnit) {
        this.orderUnit = orderUnit;
    }

    public void setParentDetailID(String parentDetailID) {
        this.parentDetailID = parentDetailID;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }
}

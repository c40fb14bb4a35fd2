/*
 * Holds one goods item's code, description, ID, name, standard unit and thousand-amount as read
 * from JSON, plus a second amount kept only in memory. Unlike the Parcelable models beside it,
 * this class has no Parcel support, and goodsID is held as a String rather than a long.
 */
package com.pelvatix.supplychain.mendianbao.model.smartorder;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ThousandAmountRes {


    /**
     * goodsCode : 0002
     * goodsDesc : 多规格
     * goodsID : 140326384504940545
     * goodsName : 酱牛肉
     * standardUnit : 单位二
     * thousandAmount : 56
     */

    private String goodsCode;
    private String goodsDesc;
    private String goodsID;
    private String goodsName;
    private String standardUnit;
    /**
     * Stored as a double, so a JSON integer such as the 56 in the sample above is read as 56.0.
     */
    private double thousandAmount;

    /**
     * Jackson neither fills this field from JSON nor writes it out. It holds whatever
     * setThousandAmountCopy last stored, which is 0.0 on a new object.
     */
    @JsonIgnore
    private double thousandAmountCopy;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public double getThousandAmount() {
        return thousandAmount;
    }

    public void setThousandAmount(double thousandAmount) {
        this.thousandAmount = thousandAmount;
    }

    public double getThousandAmountCopy() {
        return thousandAmountCopy;
    }

    public void setThousandAmountCopy(double thousandAmountCopy) {
        this.thousandAmountCopy = thousandAmountCopy;
    }
}

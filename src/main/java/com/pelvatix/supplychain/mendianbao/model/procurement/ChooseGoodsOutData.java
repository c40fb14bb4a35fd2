/*
 * One suggested purchase item with ids, names, quantity, unit and price. It implements
 * Serializable so a list of these can be handed between screens. It declares no serialVersionUID,
 * so the JVM derives one from the class shape and any field change makes previously serialized
 * instances unreadable.
 */
package com.pelvatix.supplychain.mendianbao.model.procurement;

import java.io.Serializable;

/**
 * A goods suggested for purchase; the list is passed to the purchase screen.
 */
public class ChooseGoodsOutData implements Serializable {

    private long goodsID;
    private String goodsCode;
    private String goodsName;
    private String goodsDesc;
    /**
     * Kept as a String while price is a double; parse it before doing any arithmetic, and expect a
     * failure if it holds non-numeric text.
     */
    private String goodsNum;
    private String purchaseUnit;
    /**
     * A double, so sums drift: 0.1 + 0.2 gives 0.30000000000000004, which means amounts should be
     * rounded before they are shown or compared.
     */
    private double price;

    public long getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(long goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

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

    public String getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(String purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}

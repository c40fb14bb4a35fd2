/*
 * Holds one goods' result row: its ID, two prices and a stock balance.
 */
package com.pelvatix.supplychain.mendianbao.model.voucher;

/**
 * Cost prices and stock balance of one goods.
 */
public class GetCostPriceRes {

    private String goodsID;
    /**
     * Both prices are Strings and are not parsed here. balanceNum is a double, so an unset balance
     * reads as 0.0 and a fractional quantity such as 2.5 is kept.
     */
    private String outPrice;
    private String sendPrice;
    private double balanceNum;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getOutPrice() {
        return outPrice;
    }

    public void setOutPrice(String outPrice) {
        this.outPrice = outPrice;
    }

    public String getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(String sendPrice) {
        this.sendPrice = sendPrice;
    }

    public double getBalanceNum() {
        return balanceNum;
    }

    public void setBalanceNum(double balanceNum) {
        this.balanceNum = balanceNum;
    }
}

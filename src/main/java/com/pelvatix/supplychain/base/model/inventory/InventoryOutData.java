/*
 * Plain holder for one row of a price-change report. All values are kept as text, so any
 * arithmetic or sorting on them needs parsing first.
 */
package com.pelvatix.supplychain.base.model.inventory;

/**
 * One raw material price change: last month's price, this month's price and the rate in percent.
 */
public class InventoryOutData {
    private String goodsName;
    private String prePrice;
    private String thisPrice;
    /**
     * Stored as received, not worked out here from prePrice and thisPrice, so the three values are
     * not checked against each other.
     */
    private String phaseRate;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public String getThisPrice() {
        return thisPrice;
    }

    public void setThisPrice(String thisPrice) {
        this.thisPrice = thisPrice;
    }

    public String getPhaseRate() {
        return phaseRate;
    }

    public void setPhaseRate(String phaseRate) {
        this.phaseRate = phaseRate;
    }
}

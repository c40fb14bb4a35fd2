/*
 * Wraps a single string of goods ids with no parsing. Callers split it themselves and must handle
 * the "-1" case.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * The goods a supplier may deliver.
 */
public class DistributionGoods {

    // comma-separated, "-1" for none
    private String goodsIDs;

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }
}

/*
 * Plain holder for goodsIDs; the field is null until set, so readers check for null as well as the
 * markers for none.
 */
package com.pelvatix.supplychain.basic.bean;

/**
 * Goods tied to a supplier: comma separated IDs, "-1" or empty for none.
 */
public class QueryRelationBySupplierBean {
    private String goodsIDs;

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }
}

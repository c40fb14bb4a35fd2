/*
 * Returns one shop group: its category name plus its shop ids packed into one string rather than a
 * list, so callers split orgIDs themselves.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * A shop group with the ids of its shops.
 */
public class QueryShopGroupRes {

    private String shopCategoryName;
    // comma-separated
    private String orgIDs;

    public String getShopCategoryName() {
        return shopCategoryName;
    }

    public void setShopCategoryName(String shopCategoryName) {
        this.shopCategoryName = shopCategoryName;
    }

    public String getOrgIDs() {
        return orgIDs;
    }

    public void setOrgIDs(String orgIDs) {
        this.orgIDs = orgIDs;
    }
}

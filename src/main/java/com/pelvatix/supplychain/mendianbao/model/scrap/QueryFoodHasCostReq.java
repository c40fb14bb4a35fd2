/*
 * Names a food by group, shop, food name and unit, all held as strings that nothing here trims or
 * checks. The four fields together make up the question of whether that food has a cost card.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

/**
 * Asks whether a food has a cost card.
 */
public class QueryFoodHasCostReq {

    private String groupID;
    private String shopID;
    private String foodName;
    /**
     * Sent together with foodName; a missing unit stays null, and nothing here supplies a default.
     */
    private String unit;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Carries the filter for the dish sales summary: group, shops, a begin and end date, an isFood
 * switch and the chosen category names. Every field is a single string with no checks, null until
 * set.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class FoodSummaryReq {
    private String groupID;
    /**
     * shopIDs and foodCategoryNameLst are single strings even though their names are plural, so
     * callers must join several values themselves.
     */
    private String shopIDs;
    private String beginDate;
    private String endDate;
    /**
     * isFood is text, not boolean; its allowed values are not fixed here.
     */
    private String isFood;
    private String foodCategoryNameLst;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFoodCategoryNameLst() {
        return foodCategoryNameLst;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getIsFood() {
        return isFood;
    }

    public String getShopIDs() {
        return shopIDs;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFoodCategoryNameLst(String foodCategoryNameLst) {
        this.foodCategoryNameLst = foodCategoryNameLst;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setIsFood(String isFood) {
        this.isFood = isFood;
    }

    public void setShopIDs(String shopIDs) {
        this.shopIDs = shopIDs;
    }
}

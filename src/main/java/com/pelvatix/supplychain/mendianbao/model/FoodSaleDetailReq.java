/*
 * Carries the query for one dish's sales detail: group, shop list, date range with a date type,
 * and the dish named by name and unit. All fields are strings and start null; the class checks
 * none of them, including whether beginDate precedes endDate.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class FoodSaleDetailReq {
    private String groupID;
    /**
     * shopIDs is one string, not a list, so several shops must already be joined into it by the
     * caller.
     */
    private String shopIDs;
    private String beginDate;
    private String endDate;
    private String dateType;
    /**
     * The dish is picked by name plus unit, so the same name in two units gives two distinct
     * queries.
     */
    private String foodName;
    private String unit;

    public String getBeginDate() {
        return beginDate;
    }

    public String getDateType() {
        return dateType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShopIDs() {
        return shopIDs;
    }

    public String getUnit() {
        return unit;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setShopIDs(String shopIDs) {
        this.shopIDs = shopIDs;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Carries the gain/loss query: group and shop IDs, an isDay switch and a start and end date, all
 * strings with no validation.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class GainLossReq {
    private String groupID;
    private String shopID;
    /**
     * isDay is a string flag rather than a boolean, and nothing here ties its value to the span
     * between startDate and endDate.
     */
    private String isDay;
    private String startDate;
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getIsDay() {
        return isDay;
    }

    public String getShopID() {
        return shopID;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}

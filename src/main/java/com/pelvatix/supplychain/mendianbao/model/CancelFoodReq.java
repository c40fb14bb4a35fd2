/*
 * Carries filters and paging for the cancelled or sent food reports as strings set one at a time.
 * foodName and foodCategoryNameLst start as empty strings, while every other field starts as null.
 * Reading those two without setting them therefore yields an empty string, never null.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Filter of the cancelled/sent food reports (退菜/赠菜); sent as form fields.
 */
public class CancelFoodReq {
    private String groupID;
    private String shopIDs;
    private String beginDate;
    private String endDate;
    /**
     * reportType is plain text here; no constant or check limits it to particular report kinds.
     */
    private String reportType;
    // optional filters, sent as form fields: empty for no filter
    private String foodName = "";
    private String foodCategoryNameLst = "";
    /**
     * pageNo and pageSize are Strings, not ints, so nothing here stops zero, negative or
     * non-numeric values.
     */
    private String pageNo;
    private String pageSize;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFoodCategoryNameLst() {
        return foodCategoryNameLst;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getReportType() {
        return reportType;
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

    /**
     * Passing null replaces the empty-string default with null, which differs from leaving the
     * field unset.
     */
    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setShopIDs(String shopIDs) {
        this.shopIDs = shopIDs;
    }
}

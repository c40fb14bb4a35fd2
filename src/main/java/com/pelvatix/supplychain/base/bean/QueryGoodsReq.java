/*
 * Request body for a goods query, filtered by group, demand, distribution point and category, with
 * paging. The IDs are boxed Longs, so an unset one stays null rather than 0, while the flags, the
 * level and the paging values are Strings. The class has no defaults or checks, so the caller
 * fills every field the query needs.
 */
package com.pelvatix.supplychain.base.bean;

/**
 * Query for the shop goods of a category.
 */
public class QueryGoodsReq {
    private Long groupID;
    private Long demandID;
    private String demandType;
    private Long distributionID;
    /**
     * Held as a String, although the other IDs are Longs.
     */
    private String categoryID;
    private String categoryLevel;
    /**
     * The is-flags are strings, not booleans; this class does not fix their accepted values.
     */
    private String isActive;
    private String isNeedImage;
    private String isOrdered;
    /**
     * The paging values are text as well, so numbers must be converted to strings before they are
     * set.
     */
    private String pageNo;
    private String pageSize;

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public Long getDemandID() {
        return demandID;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(String categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsNeedImage() {
        return isNeedImage;
    }

    public void setIsNeedImage(String isNeedImage) {
        this.isNeedImage = isNeedImage;
    }

    public String getIsOrdered() {
        return isOrdered;
    }

    public void setIsOrdered(String isOrdered) {
        this.isOrdered = isOrdered;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}

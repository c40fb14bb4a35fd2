/*
 * Collects the filters and paging for a goods query, mixing String, int, long and Integer fields.
 * The mix matters: primitive fields always send a value, 0 by default, while String fields and the
 * Integer categoryLevel can stay null.
 */
package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Query of the goods a shop can order.
 */
public class QueryGoodsReq {

    /**
     * A String here, while the TMS and purchase requests carry the same group id as a long, so
     * values passed between them need converting.
     */
    private String groupID;
    private long demandID;
    private int demandType;
    private long distributionID;
    /**
     * categoryID and categoryIDs are separate fields and nothing here makes them mutually
     * exclusive, so a caller can set both.
     */
    private String categoryID;
    private String categoryIDs;
    /**
     * The only boxed number in the class, so it can remain null when no level is chosen; the int
     * and long fields cannot.
     */
    private Integer categoryLevel;
    private String searchKey;
    private String isActive;
    private String isNeedImage;
    private String isOrdered;
    /**
     * An int, while the other is- flags (isActive, isNeedImage, isOrdered) are Strings, so set it
     * with a number rather than text.
     */
    private int isSuppositionalGoods;
    private String shopCustom;
    /**
     * pageNo and pageSize are strings, so a caller turns 2 into "2"; nothing here checks that they
     * are numeric or positive.
     */
    private String pageNo;
    private String pageSize;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryIDs() {
        return categoryIDs;
    }

    public void setCategoryIDs(String categoryIDs) {
        this.categoryIDs = categoryIDs;
    }

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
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

    public int getIsSuppositionalGoods() {
        return isSuppositionalGoods;
    }

    public void setIsSuppositionalGoods(int isSuppositionalGoods) {
        this.isSuppositionalGoods = isSuppositionalGoods;
    }

    public String getShopCustom() {
        return shopCustom;
    }

    public void setShopCustom(String shopCustom) {
        this.shopCustom = shopCustom;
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

/*
 * Collects the query parameters for a goods lookup: group, demand and distribution IDs, goods IDs,
 * category, paging, search key and several flag fields. Most values, flags and paging numbers
 * included, are held as Strings, and nothing here parses or checks them. equals and hashCode both
 * cover all fourteen fields, so two requests built with the same values count as equal.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.util.Objects;

public class TemplateGoodsReq {

    /**
     * groupID, demandID and distributionID are the only boxed Long fields; every other field is a
     * String.
     */
    private Long groupID;
    /**
     * 物品ID
     */
    private String goodsIDs;
    /**
     * 门店ID
     */
    private Long demandID;
    /**
     * 仓库ID
     */
    private Long distributionID;
    /**
     * 请求多少物品
     */
    private String pageSize;
    /**
     * 是否可点餐
     */
    private String isActive;
    /**
     * 是否入库
     */
    private String isInStorage;
    /**
     * 是否是模板添加物品
     */
    private String isSuppositionalGoods;
    /**
     * 类别ID
     */
    private String categoryID;

    private String categoryLevel;

    /**
     * 页数
     */
    private String pageNo;

    /**
     * 搜索关键字
     */
    private String searchKey;

    /**
     * 是否已经在模板内
     */
    private String isOrdered;

    private String shopCustom;


    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public Long getDemandID() {
        return demandID;
    }

    public Long getDistributionID() {
        return distributionID;
    }

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsInStorage() {
        return isInStorage;
    }

    public String getIsOrdered() {
        return isOrdered;
    }

    public String getIsSuppositionalGoods() {
        return isSuppositionalGoods;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getShopCustom() {
        return shopCustom;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryLevel(String categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDistributionID(Long distributionID) {
        this.distributionID = distributionID;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsInStorage(String isInStorage) {
        this.isInStorage = isInStorage;
    }

    public void setIsOrdered(String isOrdered) {
        this.isOrdered = isOrdered;
    }

    public void setIsSuppositionalGoods(String isSuppositionalGoods) {
        this.isSuppositionalGoods = isSuppositionalGoods;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Kept as a String, like pageNo, so a caller passes for example "20" rather than 20.
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setShopCustom(String shopCustom) {
        this.shopCustom = shopCustom;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once, skipping the field checks.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // TemplateGoodsReq, and null is never equal.
        if (o == null || getClass() != o.getClass()) return false;
        TemplateGoodsReq that = (TemplateGoodsReq) o;
        // Each of the fourteen fields is passed with its counterpart to Objects.a, and every call
        // must return true; adding a field here without adding it to hashCode breaks the rule that
        // equal objects share a hash code.
        return Objects.a(groupID, that.groupID) &&
                Objects.a(goodsIDs, that.goodsIDs) &&
                Objects.a(demandID, that.demandID) &&
                Objects.a(distributionID, that.distributionID) &&
                Objects.a(pageSize, that.pageSize) &&
                Objects.a(isActive, that.isActive) &&
                Objects.a(isInStorage, that.isInStorage) &&
                Objects.a(isSuppositionalGoods, that.isSuppositionalGoods) &&
                Objects.a(categoryID, that.categoryID) &&
                Objects.a(categoryLevel, that.categoryLevel) &&
                Objects.a(pageNo, that.pageNo) &&
                Objects.a(searchKey, that.searchKey) &&
                Objects.a(isOrdered, that.isOrdered) &&
                Objects.a(shopCustom, that.shopCustom);
    }

    @Override
    public int hashCode() {
        // Passes the same fourteen fields as equals; since all are mutable, changing any of them
        // after the object is put in a HashSet or used as a HashMap key leaves it stored under its
        // old hash.
        return Objects.a(groupID, goodsIDs, demandID, distributionID, pageSize, isActive, isInStorage, isSuppositionalGoods, categoryID, categoryLevel, pageNo, searchKey, isOrdered, shopCustom);
    }
}

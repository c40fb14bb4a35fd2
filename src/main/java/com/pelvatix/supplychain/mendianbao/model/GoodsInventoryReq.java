/*
 * Builds a paged inventory query. The category, goods and house lists start empty rather than
 * null, and paging starts at page 1 with 100 rows per page. getDefault fills goods, group and
 * house from UserConfig, the current month as yyyyMM, balanceStatus 0 and the service name.
 * Callers can then change houses with addHouseID and removeHouseID, which modify the same list
 * getHouseIDs returns, or replace any list through its setter.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsInventoryReq {
    /**
     * Starts as an empty list so add and remove calls do not meet null, unless a setter later
     * stores null.
     */
    List<Long> categoryIDs = new ArrayList<>();
    /**
     * Boxed and left unset, so it stays null unless setZeroFilter is called, unlike the paging
     * fields below.
     */
    Boolean zeroFilter;
    Integer pageNo = 1;
    Integer pageSize = 100;
    List<String> goodsID = new ArrayList<>();
    Long groupID;
    List<Long> houseIDs = new ArrayList<>();
    String year;
    Integer balanceStatus;
    Integer level;
    String serviceName;


    /**
     * Each call returns a new request; the house list receives exactly one id, the org id from
     * UserConfig, appended to the empty default list.
     */
    public static GoodsInventoryReq getDefault() {
        GoodsInventoryReq res = new GoodsInventoryReq();
        res.setGoodsID(CommonUitls.joinWithSeparator(UserConfig.getGoodsIDs(), ","));
        res.setGroupID(UserConfig.getGroupID());
        res.addHouseID(UserConfig.getOrgID());
        res.setYear(CalendarUtils.formatDate(new Date(), "yyyyMM"));
        res.setBalanceStatus(0);
        res.setServiceName("GoodsBalanceReport");
        return res;
    }

    /**
     * Appends without a duplicate check, so adding the same id twice leaves two entries.
     */
    public void addHouseID(Long orgID) {
        this.houseIDs.add(orgID);
    }

    public Integer getBalanceStatus() {
        return balanceStatus;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<Long> getCategoryIDs() {
        return categoryIDs;
    }

    public Boolean getZeroFilter() {
        return zeroFilter;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public List<String> getGoodsID() {
        return goodsID;
    }

    public Long getGroupID() {
        return groupID;
    }

    public List<Long> getHouseIDs() {
        return houseIDs;
    }

    public String getYear() {
        return year;
    }

    /**
     * Because the parameter is a Long, List.remove(Object) is chosen, so this removes the first
     * equal id rather than an element at an index; an absent id leaves the list unchanged.
     */
    public void removeHouseID(Long orgID) {
        this.houseIDs.remove(orgID);
    }

    public void setBalanceStatus(Integer balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public void setCategoryIDs(List<Long> categoryIDs) {
        this.categoryIDs = categoryIDs;
    }

    public void setGoodsID(List<String> goodsID) {
        this.goodsID = goodsID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setHouseIDs(List<Long> houseIDs) {
        this.houseIDs = houseIDs;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZeroFilter(Boolean zeroFilter) {
        this.zeroFilter = zeroFilter;
    }
}

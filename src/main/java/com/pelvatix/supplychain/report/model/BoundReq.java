/*
 * Carries a paged query for the goods balance analysis: group, shop, year and month, with optional
 * goods, warehouse and stock-limit filters. getDefault fills in the current user's group and shop,
 * the current year and month, and the first page of 20 rows; callers change only what their
 * filters set.
 */
package com.pelvatix.supplychain.report.model;

import com.pelvatix.supplychain.base.config.UserConfig;

import java.util.Calendar;

/**
 * Query for the goods balance analysis; stockLimit codes 1 to 4 come from the filter window.
 */
public class BoundReq {
    private long groupID;
    private long demandID;
    private String demandType;
    /**
     * Goods and warehouse filters are single strings, and getDefault leaves them and stockLimit
     * null.
     */
    private String goodsIDs;
    private String houseIDs;
    /**
     * Held as a string code, not a number.
     */
    private String stockLimit;
    private int yearID;
    private int month;
    private int pageNo;
    private int pageSize;

    /**
     * Current group and shop, current year and month, 20 rows a page.
     */
    public static BoundReq getDefault() {
        // Reads the calendar at call time, so an object built once keeps that month even after the
        // month changes.
        BoundReq req = new BoundReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        Calendar c = Calendar.getInstance();
        req.setYearID(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so May is stored as 5.
        req.setMonth(c.get(Calendar.MONTH) + 1);
        // Pages count from 1.
        req.setPageNo(1);
        req.setPageSize(20);
        return req;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDemandID() {
        return demandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }

    public String getHouseIDs() {
        return houseIDs;
    }

    public void setHouseIDs(String houseIDs) {
        this.houseIDs = houseIDs;
    }

    public String getStockLimit() {
        return stockLimit;
    }

    public void setStockLimit(String stockLimit) {
        this.stockLimit = stockLimit;
    }

    public int getYearID() {
        return yearID;
    }

    public void setYearID(int yearID) {
        this.yearID = yearID;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

/*
 * Carries a paged, sortable query for the expiring goods report: group, shop, a date range as
 * yyyyMMdd strings, goods and warehouse filters, a goods-type code and an expiration flag.
 * getDefault fills in the current user's group and shop, a range from the 1st of this month to
 * today, and the first page of 20 rows, leaving filters and sort unset.
 */
package com.pelvatix.supplychain.report.model;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;

/**
 * Query for the expiring goods report; goodsType is 0 expired, 1 not expired, or "0,1".
 */
public class ExpirationDateReq {
    private long groupID;
    private long demandID;
    /**
     * Dates are yyyyMMdd strings, as getDefault formats them.
     */
    private String bdate;
    private String edate;
    private String goodsIDs;
    private String houseIDs;
    /**
     * 0 for expired, 1 for not expired, or "0,1" for both.
     */
    private String goodsType;
    /**
     * Its getter is getIsNotExpiration rather than isNotExpiration, so anything that reads
     * properties by getter name sees it as isNotExpiration.
     */
    private boolean isNotExpiration;
    private int pageNo;
    private int pageSize;
    /**
     * Sort field and direction are left null by getDefault.
     */
    private String sortName;
    private String sortOrder;

    /**
     * Current group and shop, from the 1st of this month to today, 20 rows a page.
     */
    public static ExpirationDateReq getDefault() {
        ExpirationDateReq req = new ExpirationDateReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        Calendar c = Calendar.getInstance();
        // The end date has to be taken before the next line moves the calendar to day 1; on the
        // 17th, for example, edate ends in 17 and bdate in 01 of the same month.
        req.setEdate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
        c.set(Calendar.DATE, 1);
        req.setBdate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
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

    public String getBdate() {
        return bdate;
    }

    public void setBdate(String bdate) {
        this.bdate = bdate;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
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

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public boolean getIsNotExpiration() {
        return isNotExpiration;
    }

    public void setIsNotExpiration(boolean isNotExpiration) {
        this.isNotExpiration = isNotExpiration;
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

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}

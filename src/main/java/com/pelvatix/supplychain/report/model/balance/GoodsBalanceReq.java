/*
 * Builds the query for the stock balance report by month. getDefault fills in the group and org
 * from UserConfig and the year and month from the current date. It leaves the type and the ID
 * filters null for the caller to set.
 */
package com.pelvatix.supplychain.report.model.balance;

import com.pelvatix.supplychain.base.config.UserConfig;

import java.util.Calendar;

/**
 * Query for the stock balance report; demandType 0 shop, 1 distribution centre.
 */
public class GoodsBalanceReq {
    private long groupID;
    private long demandID;
    /**
     * A text code, so a caller sends "0" or "1"; getDefault leaves it null.
     */
    private String demandType;
    private String categoryIDs;
    private String goodsIDs;
    private String houseIDs;
    /**
     * yearID and month are ints, so a query that skips getDefault sends 0 for both.
     */
    private int yearID;
    private int month;

    /**
     * Current group and org, current year and month.
     */
    public static GoodsBalanceReq getDefault() {
        GoodsBalanceReq req = new GoodsBalanceReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        // A fresh Calendar in the default time zone supplies the year and month.
        Calendar c = Calendar.getInstance();
        req.setYearID(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 1 and December's 11 into
        // 12.
        req.setMonth(c.get(Calendar.MONTH) + 1);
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

    public String getCategoryIDs() {
        return categoryIDs;
    }

    public void setCategoryIDs(String categoryIDs) {
        this.categoryIDs = categoryIDs;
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
}

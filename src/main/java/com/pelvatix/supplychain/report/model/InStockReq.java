/*
 * Builds the query for the stock in/out detail report. getDefault creates an instance and hands it
 * to fillDefault, which fills in the current group and org from UserConfig and a date range from
 * the 1st of the current month to today. Because fillDefault is generic, InStockSumReq gets the
 * same defaults while keeping its own type.
 */
package com.pelvatix.supplychain.report.model;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;

/**
 * Query for the stock in/out detail report; dates are yyyyMMdd, IDs comma separated.
 */
public class InStockReq {
    private long groupID;
    private long demandID;
    private String bdate;
    private String edate;
    private String goodsIDs;
    private String houseIDs;
    private String supplierIDs;

    /**
     * Current group and shop, from the 1st of this month to today.
     */
    public static InStockReq getDefault() {
        return fillDefault(new InStockReq());
    }

    /**
     * Sets the defaults of getDefault on the given query (InStockSumReq shares them).
     */
    static <T extends InStockReq> T fillDefault(T req) {
        req.setGroupID(UserConfig.getGroupID());
        req.setDemandID(UserConfig.getOrgID());
        // The current date and time are taken once. The end date is formatted first, because the
        // next step moves this same Calendar back to day 1.
        Calendar c = Calendar.getInstance();
        req.setEdate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
        // Setting DATE to 1 keeps the month and year, so a run on day 17 gives a range from day 1
        // to day 17 of the same month. On day 1, both dates are equal.
        c.set(Calendar.DATE, 1);
        req.setBdate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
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

    public String getSupplierIDs() {
        return supplierIDs;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }
}

/*
 * Parameters of an inbound stock query over a date range. getDefault sets the group from
 * UserConfig and a range from the first of the current month to today, both as yyyyMMdd. The
 * goods, supplier and house id strings stay null, and voucherIDs keeps its preset comma-separated
 * list.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;

public class InStockReq {
    String beginDate;
    String endDate;
    Long groupID;
    String goodsIDs;
    String supplierIDs;
    String houseIDs;
    String voucherIDs = "1,2,3,4,5,10,13,15,17,18,19";

    public static InStockReq getDefault() {
        InStockReq res = new InStockReq();
        res.setGroupID(UserConfig.getGroupID());
        // One Calendar is reused, so endDate must be formatted before the day is set to 1, or both
        // dates would be the first. On day 17 the range runs from day 1 to day 17 of the same
        // month; on day 1 both dates are equal.
        Calendar c = Calendar.getInstance();
        res.setEndDate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
        c.set(Calendar.DATE, 1);
        res.setBeginDate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
        return res;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGoodsIDs() {
        return goodsIDs;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getHouseIDs() {
        return houseIDs;
    }

    public String getSupplierIDs() {
        return supplierIDs;
    }

    public String getVoucherIDs() {
        return voucherIDs;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGoodsIDs(String goodsIDs) {
        this.goodsIDs = goodsIDs;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public void setHouseIDs(String houseIDs) {
        this.houseIDs = houseIDs;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }

    public void setVoucherIDs(String voucherIDs) {
        this.voucherIDs = voucherIDs;
    }
}

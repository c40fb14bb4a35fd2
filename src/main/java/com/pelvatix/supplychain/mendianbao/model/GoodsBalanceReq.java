/*
 * Carries the parameters of a goods balance query: goods and house ids as single strings, a group
 * id, a month and a unit. getDefault fills only the month, from the current date.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Date;

public class GoodsBalanceReq {
    String goodsIDs;
    String houseIDs;
    Long groupID;
    String date;
    String unit = "0";

    /**
     * Sets date to the current month as yyyyMM, six digits for year then month; goodsIDs, houseIDs
     * and groupID stay null, and unit keeps its field default.
     */
    public static GoodsBalanceReq getDefault() {
        GoodsBalanceReq res = new GoodsBalanceReq();
        res.setDate(CalendarUtils.formatDate(new Date(), "yyyyMM"));
        return res;
    }

    public String getDate() {
        return date;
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

    public String getUnit() {
        return unit;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

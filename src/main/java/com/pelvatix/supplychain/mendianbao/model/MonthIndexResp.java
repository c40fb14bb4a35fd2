/*
 * Wraps the list of month index entries returned for a shop; MonthIndexBean declares no fields of
 * its own.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * The shop's monthly indexes of a year (/business/monthIndex/getByShop.svc).
 */
public class MonthIndexResp {
    /**
     * Null until setMonthIndexList is called; the list passed in is stored by reference.
     */
    private List<MonthIndexBean> monthIndexList;

    public List<MonthIndexBean> getMonthIndexList() {
        return monthIndexList;
    }

    public void setMonthIndexList(List<MonthIndexBean> monthIndexList) {
        this.monthIndexList = monthIndexList;
    }

    /**
     * The index of one month; the red line screen shows the list as it comes.
     */
    public static class MonthIndexBean {
    }
}

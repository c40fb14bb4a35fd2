/*
 * Holds a start and end date, fixed at construction.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A date range (yyyyMMdd) picked for the shipping and return-sign task lists.
 */
public class ShipOrderEvent {
    /**
     * Stored exactly as passed; nothing here checks the format or that the start precedes the end.
     */
    private String mStartDate;
    private String mEndDate;

    public ShipOrderEvent(String startDate, String endDate) {
        this.mStartDate = startDate;
        this.mEndDate = endDate;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public String getmEndDate() {
        return mEndDate;
    }
}

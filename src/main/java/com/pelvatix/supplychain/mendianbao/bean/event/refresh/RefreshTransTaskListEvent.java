/*
 * Optional start and end dates, stored as given.
 */
package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * The transport task list must reload; dates (yyyyMMdd), when given, replace the shown range.
 */
public class RefreshTransTaskListEvent {
    private String startDate;
    private String endDate;

    /**
     * Leaves both dates null, meaning no new range; receivers keep the one they show.
     */
    public RefreshTransTaskListEvent() {
    }

    public RefreshTransTaskListEvent(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}

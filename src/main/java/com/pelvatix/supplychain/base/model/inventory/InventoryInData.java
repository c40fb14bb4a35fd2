/*
 * Plain query holder for one month's report on a group and shop. Every field is primitive, so a
 * field left unset holds 0, not null.
 */
package com.pelvatix.supplychain.base.model.inventory;

/**
 * Query for the monthly reports: group, shop and the month asked for.
 */
public class InventoryInData {
    private long groupID;
    private long demandID;
    private int yearID;
    /**
     * Nothing here checks that month lies within 1 to 12 or that yearID is a full year.
     */
    private int month;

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

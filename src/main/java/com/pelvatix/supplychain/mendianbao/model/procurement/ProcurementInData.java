/*
 * Groups a shop's turnover records with the date range and timePRM value they belong to, all held
 * without checks.
 */
package com.pelvatix.supplychain.mendianbao.model.procurement;

import java.util.List;

public class ProcurementInData {

    /**
     * Start and end dates are strings, and no ordering between them is enforced.
     */
    private String endDate;

    /**
     * Each TurnOverData carries its own shopID; nothing here ensures it matches this object's
     * shopID.
     */
    private List<TurnOverData> records;

    private long shopID;

    private String startDate;

    private String timePRM;

    public String getEndDate() { return this.endDate; }

    public List<TurnOverData> getRecords() { return this.records; }

    public long getShopID() { return this.shopID; }

    public String getStartDate() { return this.startDate; }

    public String getTimePRM() { return this.timePRM; }

    public void setEndDate(String endDate) { this.endDate = endDate; }

    public void setRecords(List<TurnOverData> records) { this.records = records; }

    public void setShopID(long shopID) { this.shopID = shopID; }

    public void setStartDate(String startDate) { this.startDate = startDate; }

    public void setTimePRM(String timePRM) { this.timePRM = timePRM; }
}

/*
 * Holds the six request values of the channel breakdown: group, shops, date range, reportType and
 * targetType. All are strings set through setters before use.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * No defaults: every field is null until set, and nothing checks the date order or the allowed
 * values of reportType and targetType.
 */
public class ChannelStructureReq {
    private String groupID;
    private String shopIDs;
    private String beginDate;
    private String endDate;
    private String reportType;
    /**
     * targetType is stored as given; the class does not tie it to reportType.
     */
    private String targetType;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getReportType() {
        return reportType;
    }

    public String getShopIDs() {
        return shopIDs;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setShopIDs(String shopIDs) {
        this.shopIDs = shopIDs;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}

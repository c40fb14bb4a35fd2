/*
 * Holds the filter for the return list as Strings only: two IDs, a status, a free query value and
 * a send-date range. The accessors store and return values unchanged. Nothing here checks the date
 * format or that the start comes before the end.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the deliveries whose packages come back to the warehouse.
 */
public class TmsReturnHouseSignReq {

    /**
     * Unlike TmsLineReq, these IDs are Strings, so an unset ID is null rather than 0.
     */
    private String groupId;
    private String distributionId;
    /**
     * backStatus and queryCondition are passed through as text; this class never checks which
     * values they hold.
     */
    private String backStatus;
    private String queryCondition;
    // yyyyMMdd, empty for an open start
    private String sendDateStart;
    // yyyyMMdd, empty for an open end
    private String sendDateEnd;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(String distributionId) {
        this.distributionId = distributionId;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(String backStatus) {
        this.backStatus = backStatus;
    }

    public String getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(String queryCondition) {
        this.queryCondition = queryCondition;
    }

    public String getSendDateStart() {
        return sendDateStart;
    }

    public void setSendDateStart(String sendDateStart) {
        this.sendDateStart = sendDateStart;
    }

    public String getSendDateEnd() {
        return sendDateEnd;
    }

    public void setSendDateEnd(String sendDateEnd) {
        this.sendDateEnd = sendDateEnd;
    }
}

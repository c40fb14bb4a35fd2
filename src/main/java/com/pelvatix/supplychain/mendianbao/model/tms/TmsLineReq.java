/*
 * Holds the query values in a mutable bean with one getter and one setter per field. It has no
 * checks and no defaults of its own.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the delivery lines by dock type and shop. Body of POST
 * /line/selectLineByDockTypeAndDemandId.
 */
public class TmsLineReq {

    /**
     * The IDs are primitive longs, so an ID that is never set reads as 0, not null. A caller
     * cannot tell an unset ID from an explicit 0.
     */
    private long groupID;
    private long distributionId;
    private long outboundOrgId;
    private long demandId;
    /**
     * Unlike the IDs, sendTime is a String with no format check here, and it stays null until it
     * is set.
     */
    private String sendTime;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(long distributionId) {
        this.distributionId = distributionId;
    }

    public long getOutboundOrgId() {
        return outboundOrgId;
    }

    public void setOutboundOrgId(long outboundOrgId) {
        this.outboundOrgId = outboundOrgId;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}

/*
 * Request object carrying a group id, demand id and single-demand id. All three are primitive
 * longs, so an id that is never set reads as 0, never null.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class SupplyCategoryReq {
    private long groupID;
    private long demandID;
    private long singleDemandID;

    public long getDemandID() {
        return demandID;
    }

    public long getGroupID() {
        return groupID;
    }

    public long getSingleDemandID() {
        return singleDemandID;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setSingleDemandID(long singleDemandID) {
        this.singleDemandID = singleDemandID;
    }
}

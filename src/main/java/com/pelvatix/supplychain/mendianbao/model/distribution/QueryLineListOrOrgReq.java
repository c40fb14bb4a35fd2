/*
 * Request holder for a distributionID and a groupID, both plain longs that stay 0 unless their
 * setters are called.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

public class QueryLineListOrOrgReq {

    private long distributionID;
    private long groupID;

    public long getDistributionID() {
        return distributionID;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }
}

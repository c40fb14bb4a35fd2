/*
 * Carries a query for demand orgs and shops by group and distribution ID. Lombok generates equals
 * and hashCode from both fields, so two queries with the same IDs are equal and can share a cache
 * entry.
 */
package com.pelvatix.supplychain.report.model;

import lombok.EqualsAndHashCode;

/**
 * Query for demand orgs and shops; equal queries give equal hash codes, used as cache keys.
 */
@EqualsAndHashCode
public class DemandAndShopReq {
    /**
     * Both fields take part in equals and hashCode.
     */
    private long groupID;
    private long distributionID;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public long getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(long distributionID) {
        this.distributionID = distributionID;
    }
}

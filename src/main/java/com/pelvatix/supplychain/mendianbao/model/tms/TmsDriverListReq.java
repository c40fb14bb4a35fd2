/*
 * Request bean scoping a driver list to a group, a distribution centre and a carrier company.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the drivers of one carrier company.
 */
public class TmsDriverListReq {

    private long groupId;
    /**
     * Named as a condition, as in DriverListReq, but holds the distribution centre id as a long.
     */
    private long distributionCondition;
    /**
     * 0 when not set.
     */
    private long carrierCompanyId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getDistributionCondition() {
        return distributionCondition;
    }

    public void setDistributionCondition(long distributionCondition) {
        this.distributionCondition = distributionCondition;
    }

    public long getCarrierCompanyId() {
        return carrierCompanyId;
    }

    public void setCarrierCompanyId(long carrierCompanyId) {
        this.carrierCompanyId = carrierCompanyId;
    }
}

/*
 * Carries the filters of a shop-group query, keyed by groupID and distributionID. Every field is a
 * plain property with no checks, so the caller decides which fields are filled and in what format.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the shop groups of a distribution centre.
 */
public class QueryShopGroupReq {

    /**
     * Primitive long ids default to 0 when never set, so an unset id cannot be told apart from an
     * id of 0.
     */
    private long groupID;
    private long distributionID;
    private String isActive;
    private String orgDuty;
    private String returnOrgInfo;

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

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getOrgDuty() {
        return orgDuty;
    }

    public void setOrgDuty(String orgDuty) {
        this.orgDuty = orgDuty;
    }

    public String getReturnOrgInfo() {
        return returnOrgInfo;
    }

    public void setReturnOrgInfo(String returnOrgInfo) {
        this.returnOrgInfo = returnOrgInfo;
    }
}

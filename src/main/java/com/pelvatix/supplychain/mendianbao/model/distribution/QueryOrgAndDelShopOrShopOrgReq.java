/*
 * Filter for the organisations that one distribution centre serves within a group. The two ids are
 * longs and read as 0 when unset, while the other four fields are Strings passed as given. No
 * field is validated here.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Query of the organisations a distribution centre delivers to.
 */
public class QueryOrgAndDelShopOrShopOrgReq {

    private long groupID;
    /**
     * Primitive, so an unset centre id reads as 0 rather than null.
     */
    private long distributionID;
    // comma-separated org types
    private String demandType;
    /**
     * houseAuthority, isActive and orgDuty are flag-like Strings; this class accepts any text for
     * each, including null.
     */
    private String houseAuthority;
    private String isActive;
    private String orgDuty;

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

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        // Expects the types already joined with commas, for example two codes as "A,B". Nothing
        // here splits or checks them.
        this.demandType = demandType;
    }

    public String getHouseAuthority() {
        return houseAuthority;
    }

    public void setHouseAuthority(String houseAuthority) {
        this.houseAuthority = houseAuthority;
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
}

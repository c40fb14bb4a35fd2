/*
 * Carries five filter values for a shop request as a plain bean with getters and setters and no
 * logic. Four of them are strings that stay null until set, while groupID is a long that starts at
 * 0. distributionID and demandType are strings here, unlike the long and int with the same names
 * in PurchaseBill.
 */
package com.pelvatix.supplychain.base.model;

public class ShopReq {

    private String demandType;
    private String distributionID;
    private long groupID;
    private String isActive;
    private String orgDuty;

    public String getDemandType() {
        return demandType;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getOrgDuty() {
        return orgDuty;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setOrgDuty(String orgDuty) {
        this.orgDuty = orgDuty;
    }
}

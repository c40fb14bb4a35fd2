/*
 * Carries the group and distribution IDs for the org query as strings. A caller holding long IDs,
 * such as the groupID of InStockReq, must convert them first.
 */
package com.pelvatix.supplychain.report.model.distpurchasegroup;

/**
 * Query for logistics orgs; IDs are sent as text.
 */
public class OrgReq {
    private String groupID;
    private String distributionID;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getDistributionID() {
        return distributionID;
    }

    public void setDistributionID(String distributionID) {
        this.distributionID = distributionID;
    }
}

/*
 * Request bean scoping a lookup to a group and distribution centre, with an organisation id that
 * narrows it further.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the warehouses, shops or package types of a distribution centre. Body of POST
 * /orgnazation/tms/getHouse, /orgnazation/tms/getDemand, /package/tms/selectPackageType; orgID is the
 * warehouse whose shops are asked for (getDemand).
 */
public class HouseAndShopReq {

    private long groupID;
    private long distributionId;
    /**
     * A primitive, so it stays 0 when not set; the class comment ties it only to the shop lookup.
     */
    private long orgID;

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

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }
}

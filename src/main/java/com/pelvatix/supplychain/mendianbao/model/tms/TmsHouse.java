/*
 * One organisation, held as an id and a display name, both kept as set.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A warehouse or shop to ship from or to.
 */
public class TmsHouse {

    /**
     * Spelled orgID, like the orgID sent in HouseAndShopReq.
     */
    private long orgID;
    private String orgName;

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}

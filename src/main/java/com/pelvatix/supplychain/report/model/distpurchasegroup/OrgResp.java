/*
 * Holds one logistics org as an ID and a name, both as text, so an ID being compared with a long
 * must be parsed first.
 */
package com.pelvatix.supplychain.report.model.distpurchasegroup;

/**
 * A logistics org.
 */
public class OrgResp {
    private String orgID;
    private String orgName;

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}

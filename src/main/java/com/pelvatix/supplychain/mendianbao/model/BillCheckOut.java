/*
 * Carries the group id and two comma-separated lists of bill ids and bill numbers. Nothing here
 * checks that the two lists name the same bills or hold the same count.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Request to check out purchase bills; ids and numbers are comma-separated.
 */
public class BillCheckOut {
    private String groupID;
    private String billIDs;
    private String billNOs;

    public String getBillIDs() {
        return billIDs;
    }

    public String getBillNOs() {
        return billNOs;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setBillIDs(String billIDs) {
        this.billIDs = billIDs;
    }

    public void setBillNOs(String billNOs) {
        this.billNOs = billNOs;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }
}

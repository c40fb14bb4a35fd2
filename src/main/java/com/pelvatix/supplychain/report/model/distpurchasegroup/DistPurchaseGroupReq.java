/*
 * Carries the filters of the purchase group report by shop. It is a setter-filled holder with no
 * defaults, so every unset text filter is null and type is 0.
 */
package com.pelvatix.supplychain.report.model.distpurchasegroup;

/**
 * Query for the purchase group report by shop; IDs and states comma separated.
 */
public class DistPurchaseGroupReq {
    /**
     * The only numeric filter; all the others are text.
     */
    private int type;
    private String houseIDs;
    /**
     * agentRules, billStatus and isChecked are each a single string, so several values go into one
     * string, for example "1,2".
     */
    private String agentRules;
    private String billStatus;
    private String isChecked;
    private String supplierIDs;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHouseIDs() {
        return houseIDs;
    }

    public void setHouseIDs(String houseIDs) {
        this.houseIDs = houseIDs;
    }

    public String getAgentRules() {
        return agentRules;
    }

    public void setAgentRules(String agentRules) {
        this.agentRules = agentRules;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getSupplierIDs() {
        return supplierIDs;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }
}

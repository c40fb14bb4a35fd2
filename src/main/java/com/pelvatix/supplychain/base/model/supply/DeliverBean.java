/*
 * Plain holder for one org entry. Every field, IDs and flags included, is a String, so a missing
 * field is null, and comparing an ID with a numeric one means converting first.
 */
package com.pelvatix.supplychain.base.model.supply;

/**
 * A delivering or demanding org; IDs come as text.
 */
public class DeliverBean {
    private String orgID;
    private String orgName;
    private String alias;
    private String groupID;
    /**
     * Text like orgID, so a parent link is matched by string equality: "12" equals "12" but not
     * "012".
     */
    private String parentID;
    private String orgTypeID;
    private String orgMnemonicCode;
    /**
     * A flag carried as text. Nothing here says which strings mean yes, so callers must compare
     * the exact text.
     */
    private String isOpeningBalance;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getOrgTypeID() {
        return orgTypeID;
    }

    public void setOrgTypeID(String orgTypeID) {
        this.orgTypeID = orgTypeID;
    }

    public String getOrgMnemonicCode() {
        return orgMnemonicCode;
    }

    public void setOrgMnemonicCode(String orgMnemonicCode) {
        this.orgMnemonicCode = orgMnemonicCode;
    }

    public String getIsOpeningBalance() {
        return isOpeningBalance;
    }

    public void setIsOpeningBalance(String isOpeningBalance) {
        this.isOpeningBalance = isOpeningBalance;
    }
}

/*
 * Request object holding group, shop, demand and template ids, a string of template ids, an
 * ordered flag and two bill dates. It has no logic and checks nothing, so the caller decides which
 * fields a call needs.
 */
package com.pelvatix.supplychain.mendianbao.model;

public class TemplateReq {
    /**
     * These four ids are primitive longs, so any id left unset reads as 0, never null.
     */
    private long groupID;
    private long shopID;
    private long demandID;
    private long templateID;
    /**
     * templateIDs is kept apart from the single templateID. Both can be set at once and neither is
     * derived from the other.
     */
    private String templateIDs;
    /**
     * isOrdered is a String, not a boolean. Its values are whatever callers set, and nothing here
     * interprets them.
     */
    private String isOrdered;
    /**
     * Both dates are plain strings with no format check, and nothing ties nextbillDate to
     * billDate.
     */
    private String billDate;
    private String nextbillDate;

    public String getBillDate() {
        return billDate;
    }

    public long getDemandID() {
        return demandID;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getIsOrdered() {
        return isOrdered;
    }

    public String getNextbillDate() {
        return nextbillDate;
    }

    public long getShopID() {
        return shopID;
    }

    public long getTemplateID() {
        return templateID;
    }

    public String getTemplateIDs() {
        return templateIDs;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setIsOrdered(String isOrdered) {
        this.isOrdered = isOrdered;
    }

    public void setNextbillDate(String nextbillDate) {
        this.nextbillDate = nextbillDate;
    }

    public void setShopID(long shopID) {
        this.shopID = shopID;
    }

    public void setTemplateID(long templateID) {
        this.templateID = templateID;
    }

    public void setTemplateIDs(String templateIDs) {
        this.templateIDs = templateIDs;
    }
}

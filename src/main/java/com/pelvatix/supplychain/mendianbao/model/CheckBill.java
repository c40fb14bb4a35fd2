/*
 * Collects the fields of an order audit or submit call: the bill IDs in one string, the target
 * status, who audits, the group and the department type.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Audit/submit request for orders: billIDs comma-separated, billStatus the target status
 * (2 审核, 3 提交).
 */
public class CheckBill {
    private String billIDs;
    /**
     * An int, so an unset status reads as 0 rather than null. 0 is neither of the two listed
     * statuses, so an unset status can be told apart from a set one.
     */
    private int billStatus;
    private String auditBy;
    /**
     * A long, unlike the String group IDs of the report requests, and 0 when never set.
     */
    private long groupID;
    private String orderDepartmentType;

    public String getAuditBy() {
        return auditBy;
    }

    public String getBillIDs() {
        return billIDs;
    }

    public int getBillStatus() {
        return billStatus;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getOrderDepartmentType() {
        return orderDepartmentType;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public void setBillIDs(String billIDs) {
        this.billIDs = billIDs;
    }

    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setOrderDepartmentType(String orderDepartmentType) {
        this.orderDepartmentType = orderDepartmentType;
    }
}

/*
 * Holds the header of one delivery bill as a mutable bean: allot and demand sides by ID and name,
 * plus a bill ID, date, remark and type. Each getter returns its field and each setter replaces
 * it, with no validation, so values leave exactly as they were set.
 */
package com.pelvatix.supplychain.mendianbao.model.delivery;

public class AddDeliveryBill {

    private Long allotID;
    private String allotName;
    /**
     * The date is kept as a String, and no format is parsed or checked here.
     */
    private String billDate;
    private Long billID;
    private String billRemark;
    /**
     * billType is a primitive int, so an unset type reads as 0. The boxed Long IDs, by contrast,
     * stay null until they are set.
     */
    private int billType;
    private Long demandID;
    private String demandName;

    public Long getAllotID() {
        return allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getBillDate() {
        return billDate;
    }

    public Long getBillID() {
        return billID;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public int getBillType() {
        return billType;
    }

    public Long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setAllotID(Long allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillID(Long billID) {
        this.billID = billID;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setDemandID(Long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }
}

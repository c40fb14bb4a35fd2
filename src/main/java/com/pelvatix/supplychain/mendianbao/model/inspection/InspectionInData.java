/*
 * Query holder with bill, date, supplier and demand filters plus a groupID. The dates, the checked
 * value and the supplier IDs are all kept as raw Strings, with no format or range checks. The two
 * long IDs default to 0 and every String defaults to null until its setter is called.
 */
package com.pelvatix.supplychain.mendianbao.model.inspection;

public class InspectionInData {
    private String billID;
    private String billNo;
    private String billOrVoucher;
    /**
     * Held as a String, not a boolean, so whatever text it holds is passed on unchanged.
     */
    private String checked;
    private long demandID;
    /**
     * No check here that endDate comes after startDate or that either date parses.
     */
    private String endDate;
    private long groupID;
    private String startDate;
    /**
     * One String for what the plural name suggests may be several IDs; this class neither splits
     * nor checks it.
     */
    private String supplierIDs;

    public String getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillOrVoucher() {
        return billOrVoucher;
    }

    public String getChecked() {
        return checked;
    }

    public long getDemandID() {
        return demandID;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSupplierIDs() {
        return supplierIDs;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillOrVoucher(String billOrVoucher) {
        this.billOrVoucher = billOrVoucher;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }
}

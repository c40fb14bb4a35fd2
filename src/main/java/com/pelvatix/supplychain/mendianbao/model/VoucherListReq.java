/*
 * Holds the parameters of a voucher list query as strings: ids, voucher type, status and number,
 * creator, a start and end date, and a page number and page size. It implements Parcelable with 15
 * writeString calls that are mirrored by 15 readString calls in the same order. The accessors only
 * store and return values, so any range or format checks fall to the code that fills or sends the
 * request.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherListReq implements Parcelable {


    /**
     * Every parameter, including pageNum, pageSize and both dates, is a String with no default. A
     * value that is never set stays null, and the setters accept any text unchecked.
     */
    private String demandID;
    private String pageNum;
    private String pageSize;
    private String voucherType;
    private String createBy;
    private String voucherStatus;
    private String voucherNo;
    private String supplierID;
    private String houseID;
    private String allotID;
    private String endDate;
    private String startDate;
    private String groupID;
    private String voucherID;
    /**
     * Kept separate from voucherID; each is stored and parceled independently, and nothing here
     * keeps the two in step.
     */
    private String voucherIDs;

    /**
     * Creates a request with all 15 parameters null, to be filled through the setters.
     */
    public VoucherListReq() {
    }

    /**
     * Positional reads that must keep the exact order of writeToParcel. Note that endDate is read
     * before startDate, so a reorder in only one method would swap the two dates silently.
     */
    protected VoucherListReq(Parcel in) {
        demandID = in.readString();
        pageNum = in.readString();
        pageSize = in.readString();
        voucherType = in.readString();
        createBy = in.readString();
        voucherStatus = in.readString();
        voucherNo = in.readString();
        supplierID = in.readString();
        houseID = in.readString();
        allotID = in.readString();
        endDate = in.readString();
        startDate = in.readString();
        groupID = in.readString();
        voucherID = in.readString();
        voucherIDs = in.readString();
    }

    /**
     * Parcelable finds this field by the name CREATOR. newArray returns an array of null slots.
     */
    public static final Creator<VoucherListReq> CREATOR = new Creator<VoucherListReq>() {
        @Override
        public VoucherListReq createFromParcel(Parcel in) {
            return new VoucherListReq(in);
        }

        @Override
        public VoucherListReq[] newArray(int size) {
            return new VoucherListReq[size];
        }
    };

    public String getDemandID() {
        return demandID;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getHouseID() {
        return houseID;
    }

    public String getAllotID() {
        return allotID;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public String getVoucherIDs() {
        return voucherIDs;
    }

    public void setDemandID(String demandID) {
        this.demandID = demandID;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public void setAllotID(String allotID) {
        this.allotID = allotID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    public void setVoucherIDs(String voucherIDs) {
        this.voucherIDs = voucherIDs;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    /**
     * The flags argument is not used. As a worked order: demandID is the 1st string, endDate the
     * 11th, startDate the 12th and voucherIDs the 15th. The constructor must read them back in
     * exactly these positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(demandID);
        dest.writeString(pageNum);
        dest.writeString(pageSize);
        dest.writeString(voucherType);
        dest.writeString(createBy);
        dest.writeString(voucherStatus);
        dest.writeString(voucherNo);
        dest.writeString(supplierID);
        dest.writeString(houseID);
        dest.writeString(allotID);
        dest.writeString(endDate);
        dest.writeString(startDate);
        dest.writeString(groupID);
        dest.writeString(voucherID);
        dest.writeString(voucherIDs);
    }
}

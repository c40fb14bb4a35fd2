/*
 * Holds one voucher's summary values and a selection flag, and implements Parcelable.
 * writeToParcel writes 24 strings and then one byte, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The getters and setters only store and return
 * values, with no checks and no conversion. The Parcel constructor and writeToParcel are a matched
 * pair: any change to one must be made to the other in the same place.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherItem implements Parcelable {

    /**
     * Every voucher value is kept as a raw String, including totalPrice and the date and time
     * fields. Nothing in this class parses them, so callers must handle null, empty or non-numeric
     * text themselves.
     */
    private String supplierName;
    private String houseID;
    private String supplierID;
    private String flag;
    private String auditBy;
    private String voucherType;
    private String totalPrice;
    private String groupID;
    private String allotID;
    private String allotName;
    private String parentType;
    private String voucherNo;
    private String houseName;
    private String createBy;
    private String payType;
    private String voucherStatus;
    private String createTime;
    private String auditTime;
    private String voucherID;
    private String voucherDate;
    private String purchaseNo;
    private String voucherRemark;
    private String isInOut;
    private String isSubtracted;

    /**
     * Set and read only through its own accessors. Neither the Parcel constructor nor
     * writeToParcel touches it, so a copy rebuilt from a Parcel starts with this value null.
     */
    private String voucherTypeName;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A primitive, so it starts false. It is the only non-string value that crosses the Parcel,
     * where it is sent as a single byte after the 24 strings.
     */
    private boolean isSelected;

    public void setVoucherTypeName(String voucherTypeName) {
        this.voucherTypeName = voucherTypeName;
    }

    public String getVoucherTypeName() {
        return voucherTypeName;
    }

    /**
     * Leaves every string field null and isSelected false; values are filled in later through the
     * setters.
     */
    public VoucherItem() {
    }

    /**
     * Sets only voucherStatus. Every other string stays null and isSelected stays false.
     */
    public VoucherItem(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    /**
     * Reads are positional: the Parcel stores no field names, so each readString must be in the
     * same slot as its writeString in writeToParcel. If a field is added in only one of the two
     * methods, every later value shifts into the wrong field, and the final byte is read from the
     * wrong position.
     */
    protected VoucherItem(Parcel in) {
        supplierName = in.readString();
        houseID = in.readString();
        supplierID = in.readString();
        flag = in.readString();
        auditBy = in.readString();
        voucherType = in.readString();
        totalPrice = in.readString();
        groupID = in.readString();
        allotID = in.readString();
        allotName = in.readString();
        parentType = in.readString();
        voucherNo = in.readString();
        houseName = in.readString();
        createBy = in.readString();
        payType = in.readString();
        voucherStatus = in.readString();
        createTime = in.readString();
        auditTime = in.readString();
        voucherID = in.readString();
        voucherDate = in.readString();
        purchaseNo = in.readString();
        voucherRemark = in.readString();
        isInOut = in.readString();
        isSubtracted = in.readString();
        // Any non-zero byte counts as selected. writeToParcel only ever writes 1 or 0, so a round
        // trip keeps the flag unchanged.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable looks up this static field by the name CREATOR. newArray only allocates an array
     * whose slots are all null; it creates no items.
     */
    public static final Creator<VoucherItem> CREATOR = new Creator<VoucherItem>() {
        @Override
        public VoucherItem createFromParcel(Parcel in) {
            return new VoucherItem(in);
        }

        @Override
        public VoucherItem[] newArray(int size) {
            return new VoucherItem[size];
        }
    };

    public String getSupplierName() {
        return supplierName;
    }

    public String getHouseID() {
        return houseID;
    }

    public String getSupplierID() {
        return supplierID;
    }

    public String getFlag() {
        return flag;
    }

    public String getAuditBy() {
        return auditBy;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getAllotID() {
        return allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getParentType() {
        return parentType;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getPayType() {
        return payType;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public String getVoucherDate() {
        return voucherDate;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public String getVoucherRemark() {
        return voucherRemark;
    }

    public String getIsInOut() {
        return isInOut;
    }

    public String getIsSubtracted() {
        return isSubtracted;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public void setSupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setAllotID(String allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    public void setVoucherDate(String voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public void setVoucherRemark(String voucherRemark) {
        this.voucherRemark = voucherRemark;
    }

    public void setIsInOut(String isInOut) {
        this.isInOut = isInOut;
    }

    public void setIsSubtracted(String isSubtracted) {
        this.isSubtracted = isSubtracted;
    }

    /**
     * Returns 0 because the written contents hold only strings and a byte, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. As a worked order: supplierName is written first, voucherNo
     * is the 12th string, voucherStatus the 16th and isSubtracted the 24th. The selection byte
     * always comes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(supplierName);
        dest.writeString(houseID);
        dest.writeString(supplierID);
        dest.writeString(flag);
        dest.writeString(auditBy);
        dest.writeString(voucherType);
        dest.writeString(totalPrice);
        dest.writeString(groupID);
        dest.writeString(allotID);
        dest.writeString(allotName);
        dest.writeString(parentType);
        dest.writeString(voucherNo);
        dest.writeString(houseName);
        dest.writeString(createBy);
        dest.writeString(payType);
        dest.writeString(voucherStatus);
        dest.writeString(createTime);
        dest.writeString(auditTime);
        dest.writeString(voucherID);
        dest.writeString(voucherDate);
        dest.writeString(purchaseNo);
        dest.writeString(voucherRemark);
        dest.writeString(isInOut);
        dest.writeString(isSubtracted);
        // A boolean is written as one byte, 1 for true and 0 for false, which the constructor
        // decodes with != 0.
        dest.writeByte(this.isSelected?(byte)1:(byte)0);
    }
}

/*
 * Holds one order header and its lines, with a getter and setter for every field so JSON can fill
 * and read it, plus a Parcelable form for handing a bill between screens. The Parcel constructor
 * and writeToParcel handle the fields in one fixed order, and CREATOR rebuilds a Bill through that
 * constructor, so the two sequences must change together. The checked flag is ignored by JSON but
 * still parceled, so a selection survives the handoff. billStatus can be set from an int or from
 * text, and the text form parses the number first.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * Order (订货单) header as sent to and returned by the bill services; records holds its lines.
 * Parcelable so a bill can be handed to the pay screen.
 */
public class Bill implements Parcelable {
    /**
     * The numeric ids billID, groupID, demandID, allotID and supplierID are primitive longs, so an
     * id that is absent reads as 0; shopID alone is kept as a String.
     */
    private long billID;
    private String billNo;
    private String billDate;
    private String billExecuteDate;
    private String billRemark;
    private String billCategory;
    private String billCategoryName;
    /**
     * billType and billStatus are primitive ints and default to 0 on a fresh bill.
     */
    private int billType;
    private int billStatus;
    private String billCreateBy;
    private int billCount; // 商品种数
    /**
     * The total is held as a double, so it carries binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalPrice;
    private String auditFlag; // "0" 可审核
    private String action;
    private String reason; // 驳回原因
    private String sourceTemplate;
    private String traceID;
    private String imageUrl;
    private long groupID;
    private String shopID;
    private String shopName;
    private int demandType;
    private long demandID;
    private String demandName;
    private long allotID;
    private String allotName;
    private long supplierID;
    private String supplierName;
    private String payeeType;
    private String sellerType;
    private String mallCompanyID;
    private String mallSellerCode;
    private String mallSellerName;
    /**
     * Holds the lines of this bill; the getter and setter pass this list reference itself, so
     * changes made through either one reach this bill.
     */
    private List<BillDetail> records;
    /**
     * Selection state that exists only on the client: JsonIgnore keeps it out of JSON, while
     * writeToParcel still carries it.
     */
    @JsonIgnore
    private boolean checked;

    public Bill() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added,
     * removed or moved on one side only, every later read shifts; for example, skipping billNo
     * here would load billDate's string into billNo.
     */
    protected Bill(Parcel in) {
        billID = in.readLong();
        billNo = in.readString();
        billDate = in.readString();
        billExecuteDate = in.readString();
        billRemark = in.readString();
        billCategory = in.readString();
        billCategoryName = in.readString();
        billType = in.readInt();
        billStatus = in.readInt();
        billCreateBy = in.readString();
        billCount = in.readInt();
        totalPrice = in.readDouble();
        auditFlag = in.readString();
        action = in.readString();
        reason = in.readString();
        sourceTemplate = in.readString();
        traceID = in.readString();
        imageUrl = in.readString();
        groupID = in.readLong();
        shopID = in.readString();
        shopName = in.readString();
        demandType = in.readInt();
        demandID = in.readLong();
        demandName = in.readString();
        allotID = in.readLong();
        allotName = in.readString();
        supplierID = in.readLong();
        supplierName = in.readString();
        payeeType = in.readString();
        sellerType = in.readString();
        mallCompanyID = in.readString();
        mallSellerCode = in.readString();
        mallSellerName = in.readString();
        // Rebuilds the lines through BillDetail.CREATOR to match writeTypedList; a null list
        // written there comes back as null.
        records = in.createTypedArrayList(BillDetail.CREATOR);
        // The flag travels as one byte, and any non-zero byte reads as true.
        checked = in.readByte() != 0;
    }

    /**
     * Status as text, as the bill lines carry it; a non-numeric value leaves the status unchanged.
     */
    public void setBillStatus(String billStatus) {
        // Integer.parseInt turns "3" into 3. Input such as "abc", "", " 3", "3.0" or null throws
        // NumberFormatException, which keeps the earlier status, for example 0 on a fresh bill.
        try {
            this.billStatus = Integer.parseInt(billStatus);
        } catch (NumberFormatException e) {
            // 保留原状态
        }
    }

    public String getAction() {
        return action;
    }

    public long getAllotID() {
        return allotID;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getAuditFlag() {
        return auditFlag;
    }

    public String getBillCategory() {
        return billCategory;
    }

    public String getBillCategoryName() {
        return billCategoryName;
    }

    public int getBillCount() {
        return billCount;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillExecuteDate() {
        return billExecuteDate;
    }

    public long getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillRemark() {
        return billRemark;
    }

    /**
     * Returns the int form, whichever of the two setters ran last.
     */
    public int getBillStatus() {
        return billStatus;
    }

    public int getBillType() {
        return billType;
    }

    public long getDemandID() {
        return demandID;
    }

    public String getDemandName() {
        return demandName;
    }

    public int getDemandType() {
        return demandType;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMallCompanyID() {
        return mallCompanyID;
    }

    public String getMallSellerCode() {
        return mallSellerCode;
    }

    public String getMallSellerName() {
        return mallSellerName;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns null when no lines were set, or when a null list was parceled.
     */
    public List<BillDetail> getRecords() {
        return records;
    }

    public String getSellerType() {
        return sellerType;
    }

    public String getShopID() {
        return shopID;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public long getSupplierID() {
        return supplierID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getTraceID() {
        return traceID;
    }

    /**
     * The getter is ignored as well, so JSON output never contains a checked property.
     */
    @JsonIgnore
    public boolean isChecked() {
        return checked;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllotID(long allotID) {
        this.allotID = allotID;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setAuditFlag(String auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setBillCategory(String billCategory) {
        this.billCategory = billCategory;
    }

    public void setBillCategoryName(String billCategoryName) {
        this.billCategoryName = billCategoryName;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillExecuteDate(String billExecuteDate) {
        this.billExecuteDate = billExecuteDate;
    }

    public void setBillID(long billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    /**
     * This numeric overload stores the value as given, with no range check.
     */
    public void setBillStatus(int billStatus) {
        this.billStatus = billStatus;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    /**
     * JsonIgnore here stops an incoming checked property from setting the flag.
     */
    @JsonIgnore
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDemandID(long demandID) {
        this.demandID = demandID;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMallCompanyID(String mallCompanyID) {
        this.mallCompanyID = mallCompanyID;
    }

    public void setMallSellerCode(String mallSellerCode) {
        this.mallSellerCode = mallSellerCode;
    }

    public void setMallSellerName(String mallSellerName) {
        this.mallSellerName = mallSellerName;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecords(List<BillDetail> records) {
        this.records = records;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    public void setSupplierID(long supplierID) {
        this.supplierID = supplierID;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing parceled here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the order the Parcel constructor reads them; flags is unused.
        // Strings may be null, and writeString and readString carry null through.
        dest.writeLong(billID);
        dest.writeString(billNo);
        dest.writeString(billDate);
        dest.writeString(billExecuteDate);
        dest.writeString(billRemark);
        dest.writeString(billCategory);
        dest.writeString(billCategoryName);
        dest.writeInt(billType);
        dest.writeInt(billStatus);
        dest.writeString(billCreateBy);
        dest.writeInt(billCount);
        dest.writeDouble(totalPrice);
        dest.writeString(auditFlag);
        dest.writeString(action);
        dest.writeString(reason);
        dest.writeString(sourceTemplate);
        dest.writeString(traceID);
        dest.writeString(imageUrl);
        dest.writeLong(groupID);
        dest.writeString(shopID);
        dest.writeString(shopName);
        dest.writeInt(demandType);
        dest.writeLong(demandID);
        dest.writeString(demandName);
        dest.writeLong(allotID);
        dest.writeString(allotName);
        dest.writeLong(supplierID);
        dest.writeString(supplierName);
        dest.writeString(payeeType);
        dest.writeString(sellerType);
        dest.writeString(mallCompanyID);
        dest.writeString(mallSellerCode);
        dest.writeString(mallSellerName);
        // writeTypedList writes the count and then each BillDetail through that class's own
        // parceling; a null list is written as a marker that reads back as null.
        dest.writeTypedList(records);
        // The boolean is written as byte 1 or 0, to match the != 0 test in the constructor.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Parcelable requires this field: createFromParcel rebuilds one Bill and newArray sizes arrays
     * of them.
     */
    public static final Creator<Bill> CREATOR = new Creator<Bill>() {
        @Override
        public Bill createFromParcel(Parcel in) {
            return new Bill(in);
        }

        @Override
        public Bill[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the caller then fills.
            return new Bill[size];
        }
    };
}

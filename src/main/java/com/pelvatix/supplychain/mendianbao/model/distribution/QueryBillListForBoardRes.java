/*
 * A bill row for a board list that keeps every server-supplied value as a String and adds a local
 * boolean selection flag. Jackson fills the String fields through the setters, while the boolean
 * is kept out of JSON and carried only through an Android Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order so that an instance passed between
 * components comes back with every field in place. CREATOR is the entry point Android uses to
 * rebuild instances from that Parcel.
 */
package com.pelvatix.supplychain.mendianbao.model.distribution;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class QueryBillListForBoardRes implements Parcelable{

    /**
     * Counts, amounts and times are all held as text, so any arithmetic or date handling needs the
     * caller to parse them first, and any of them may be null if the response omits it.
     */
    private String allotName;
    private String auditTime;
    private String billCount;
    private String billCreateBy;
    private String billCreateTime;
    private String billDate;
    private String billID;
    private String billNo;
    private String billRemark;
    private String deliveryCostAmount;
    private String demandName;
    /**
     * This String is separate from the boolean checked below: setIsChecked never changes checked,
     * setChecked never changes this field, and the two can disagree.
     */
    private String isChecked;
    private String reason;
    private String sourceTemplate;
    private String subTotal;
    private String totalGoodsNum;
    private String totalPrice;
    private String totalTransNum;

    @JsonIgnore
    boolean checked;

    /**
     * Jackson needs this no-argument constructor because the only other constructor takes a
     * Parcel.
     */
    public QueryBillListForBoardRes(){}
    /**
     * Reads the values in the exact order that writeToParcel writes them. If a field is added,
     * removed or moved in one method but not in the other, every later value lands in the wrong
     * field.
     */
    protected QueryBillListForBoardRes(Parcel in) {
        allotName = in.readString();
        auditTime = in.readString();
        billCount = in.readString();
        billCreateBy = in.readString();
        billCreateTime = in.readString();
        billDate = in.readString();
        billID = in.readString();
        billNo = in.readString();
        billRemark = in.readString();
        deliveryCostAmount = in.readString();
        demandName = in.readString();
        isChecked = in.readString();
        reason = in.readString();
        sourceTemplate = in.readString();
        subTotal = in.readString();
        totalGoodsNum = in.readString();
        totalPrice = in.readString();
        totalTransNum = in.readString();
        // Any nonzero byte gives true. writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
    }

    public String getAllotName() {
        return allotName;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getBillCount() {
        return billCount;
    }

    public String getBillCreateBy() {
        return billCreateBy;
    }

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillID() {
        return billID;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillRemark() {
        return billRemark;
    }

    public String getDeliveryCostAmount() {
        return deliveryCostAmount;
    }

    public String getDemandName() {
        return demandName;
    }

    /**
     * Returns the String field, not the boolean; the boolean is read through isChecked().
     */
    public String getIsChecked() {
        return isChecked;
    }

    public String getReason() {
        return reason;
    }

    public String getSourceTemplate() {
        return sourceTemplate;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getTotalGoodsNum() {
        return totalGoodsNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalTransNum() {
        return totalTransNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setAllotName(String allotName) {
        this.allotName = allotName;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setBillCount(String billCount) {
        this.billCount = billCount;
    }

    public void setBillCreateBy(String billCreateBy) {
        this.billCreateBy = billCreateBy;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillRemark(String billRemark) {
        this.billRemark = billRemark;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDeliveryCostAmount(String deliveryCostAmount) {
        this.deliveryCostAmount = deliveryCostAmount;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSourceTemplate(String sourceTemplate) {
        this.sourceTemplate = sourceTemplate;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTotalGoodsNum(String totalGoodsNum) {
        this.totalGoodsNum = totalGoodsNum;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalTransNum(String totalTransNum) {
        this.totalTransNum = totalTransNum;
    }

    /**
     * Android finds this field by name to rebuild instances. newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<QueryBillListForBoardRes> CREATOR = new Creator<QueryBillListForBoardRes>() {
        @Override
        public QueryBillListForBoardRes createFromParcel(Parcel in) {
            return new QueryBillListForBoardRes(in);
        }

        @Override
        public QueryBillListForBoardRes[] newArray(int size) {
            return new QueryBillListForBoardRes[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(allotName);
        parcel.writeString(auditTime);
        parcel.writeString(billCount);
        parcel.writeString(billCreateBy);
        parcel.writeString(billCreateTime);
        parcel.writeString(billDate);
        parcel.writeString(billID);
        parcel.writeString(billNo);
        parcel.writeString(billRemark);
        parcel.writeString(deliveryCostAmount);
        parcel.writeString(demandName);
        parcel.writeString(isChecked);
        parcel.writeString(reason);
        parcel.writeString(sourceTemplate);
        parcel.writeString(subTotal);
        parcel.writeString(totalGoodsNum);
        parcel.writeString(totalPrice);
        parcel.writeString(totalTransNum);
        // Writes true as 1 and false as 0; the constructor turns this byte back into the boolean.
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}

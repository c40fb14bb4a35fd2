/*
 * Holds one balance record as strings (amounts, balance, recharge, payment way, dates, remark and
 * type) and lets Android pass it between components as a Parcelable. writeToParcel writes nine
 * fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR connects that constructor to the platform's unparceling.
 */
package com.pelvatix.supplychain.mendianbao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BalanceRecord implements Parcelable {
    private String actionDate;
    private String arrivalAmount;
    private String balance;
    private String createTime;
    private String infoType;
    private String monetary;
    private String paymentWay;
    private String recharge;
    private String recordID;
    private String remark;

    public BalanceRecord() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly, because a Parcel stores no field
     * names; swapping two lines would silently swap their values. infoType is neither written nor
     * read, so a record rebuilt from a parcel has infoType null.
     */
    protected BalanceRecord(Parcel in) {
        recordID = in.readString();
        monetary = in.readString();
        balance = in.readString();
        arrivalAmount = in.readString();
        recharge = in.readString();
        remark = in.readString();
        paymentWay = in.readString();
        actionDate = in.readString();
        createTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild records and typed arrays; newArray
     * returns an array of nulls for the platform to fill.
     */
    public static final Creator<BalanceRecord> CREATOR = new Creator<BalanceRecord>() {
        @Override
        public BalanceRecord createFromParcel(Parcel in) {
            return new BalanceRecord(in);
        }

        @Override
        public BalanceRecord[] newArray(int size) {
            return new BalanceRecord[size];
        }
    };

    public String getActionDate() {
        return actionDate;
    }

    public String getArrivalAmount() {
        return arrivalAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getMonetary() {
        return monetary;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public String getRecharge() {
        return recharge;
    }

    public String getRecordID() {
        return recordID;
    }

    public String getRemark() {
        return remark;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setArrivalAmount(String arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setMonetary(String monetary) {
        this.monetary = monetary;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order matches the Parcel constructor; a new field must be added at the same
        // position in both methods.
        dest.writeString(recordID);
        dest.writeString(monetary);
        dest.writeString(balance);
        dest.writeString(arrivalAmount);
        dest.writeString(recharge);
        dest.writeString(remark);
        dest.writeString(paymentWay);
        dest.writeString(actionDate);
        dest.writeString(createTime);
    }
}

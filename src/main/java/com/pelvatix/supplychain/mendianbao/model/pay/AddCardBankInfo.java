/*
 * Carries the details of a newly added card between Android components as a Parcelable.
 * writeToParcel flattens the six fields, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. The no-argument constructor plus the setters build the object
 * before it is sent.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newly added card, returned by the add-card screen.
 */
public class AddCardBankInfo implements Parcelable {

    private String accNo;
    private int dcType;
    private int cardType;
    private String bankCode;
    private String bankNo;
    private String bankName;

    public AddCardBankInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later value is read into the wrong
     * field.
     */
    protected AddCardBankInfo(Parcel in) {
        accNo = in.readString();
        dcType = in.readInt();
        cardType = in.readInt();
        bankCode = in.readString();
        bankNo = in.readString();
        bankName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel and to allocate typed arrays.
     */
    public static final Creator<AddCardBankInfo> CREATOR = new Creator<AddCardBankInfo>() {
        @Override
        public AddCardBankInfo createFromParcel(Parcel in) {
            return new AddCardBankInfo(in);
        }

        @Override
        public AddCardBankInfo[] newArray(int size) {
            return new AddCardBankInfo[size];
        }
    };

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public int getDcType() {
        return dcType;
    }

    public void setDcType(int dcType) {
        this.dcType = dcType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accNo);
        dest.writeInt(dcType);
        dest.writeInt(cardType);
        dest.writeString(bankCode);
        dest.writeString(bankNo);
        dest.writeString(bankName);
    }
}

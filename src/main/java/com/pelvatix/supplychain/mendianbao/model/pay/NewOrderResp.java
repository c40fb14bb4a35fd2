/*
 * Holds the created payment order and passes it between Android screens as a Parcelable.
 * writeToParcel writes the nine string fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that order. userCardList and supportBankList stay as
 * raw JSON text, so they are parsed into CardInfo and BankInfo outside this class.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The created payment order.
 */
public class NewOrderResp implements Parcelable {

    private String respCode;
    private String respMsg;
    // transaction number
    private String tn;
    /**
     * The amount is kept as the text received; nothing here parses or formats it.
     */
    private String txnAmt;
    // yyyyMMddHHmmss
    private String txnTime;
    private String subject;
    private String merName;
    // JSON list of CardInfo
    private String userCardList;
    // JSON list of BankInfo
    private String supportBankList;

    public NewOrderResp() {
    }

    /**
     * The order must match writeToParcel exactly: nine strings from respCode to supportBankList. A
     * field inserted in only one of the two methods shifts every later value into the wrong field.
     */
    protected NewOrderResp(Parcel in) {
        respCode = in.readString();
        respMsg = in.readString();
        tn = in.readString();
        txnAmt = in.readString();
        txnTime = in.readString();
        subject = in.readString();
        merName = in.readString();
        userCardList = in.readString();
        supportBankList = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the order
     * from a Parcel.
     */
    public static final Creator<NewOrderResp> CREATOR = new Creator<NewOrderResp>() {
        @Override
        public NewOrderResp createFromParcel(Parcel in) {
            return new NewOrderResp(in);
        }

        @Override
        public NewOrderResp[] newArray(int size) {
            return new NewOrderResp[size];
        }
    };

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    /**
     * Returns the unparsed JSON text, or null if it was never set.
     */
    public String getUserCardList() {
        return userCardList;
    }

    public void setUserCardList(String userCardList) {
        this.userCardList = userCardList;
    }

    public String getSupportBankList() {
        return supportBankList;
    }

    public void setSupportBankList(String supportBankList) {
        this.supportBankList = supportBankList;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written too, and readString returns them as null, so unset fields come
     * through a round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(respCode);
        dest.writeString(respMsg);
        dest.writeString(tn);
        dest.writeString(txnAmt);
        dest.writeString(txnTime);
        dest.writeString(subject);
        dest.writeString(merName);
        dest.writeString(userCardList);
        dest.writeString(supportBankList);
    }
}

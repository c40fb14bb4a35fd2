/*
 * Carries the confirmation reply, plus the order's txnAmt, subject and merName, to the result
 * screen as a Parcelable. writeToParcel writes six strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. data stays encoded, so it
 * is turned into PayConfirmData outside this class.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to the confirmation; handed to the result screen with the order amount.
 */
public class PayConfirmResp implements Parcelable {

    private String respCode;
    private String respMsg;
    // Base64 of the PayConfirmData JSON
    private String data;
    private String txnAmt;
    private String subject;
    private String merName;

    public PayConfirmResp() {
    }

    /**
     * Must read in writeToParcel's order, from respCode to merName; a field added to only one of
     * the two methods shifts all later values.
     */
    protected PayConfirmResp(Parcel in) {
        respCode = in.readString();
        respMsg = in.readString();
        data = in.readString();
        txnAmt = in.readString();
        subject = in.readString();
        merName = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR to rebuild instances and to allocate
     * typed arrays.
     */
    public static final Creator<PayConfirmResp> CREATOR = new Creator<PayConfirmResp>() {
        @Override
        public PayConfirmResp createFromParcel(Parcel in) {
            return new PayConfirmResp(in);
        }

        @Override
        public PayConfirmResp[] newArray(int size) {
            return new PayConfirmResp[size];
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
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
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written too and are read back as null.
        dest.writeString(respCode);
        dest.writeString(respMsg);
        dest.writeString(data);
        dest.writeString(txnAmt);
        dest.writeString(subject);
        dest.writeString(merName);
    }
}

/*
 * Gathers a merchant id, a card account number with its debit/credit and card type, the bank's
 * code, number and name, and a CustomerInfo object into one mutable holder. Every field starts as
 * null and changes only through its setter. No setter validates or normalises its input.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Payment order data and the card it is paid with.
 */
public class TransData {

    private String merId;
    private String accNo;
    // "0" debit, "1" credit
    private String dcType;
    private String cardType;
    private String bankCode;
    private String bankNo;
    private String bankName;
    private CustomerInfo customerInfo;

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getDcType() {
        return dcType;
    }

    /**
     * Any string is stored, including null or values other than "0" and "1"; because dcType is a
     * String, compare it with equals, not ==.
     */
    public void setDcType(String dcType) {
        this.dcType = dcType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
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

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    /**
     * Stores the given object itself and the getter returns that same object, so a change made
     * through either reference is seen by both.
     */
    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }
}

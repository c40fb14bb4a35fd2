/*
 * One entry of NewOrderResp.userCardList: account number, card kind, bank id and name, and the
 * holder's name and phone, all as strings. Unlike in AddCardBankInfo, dcType here is a string, so
 * code that moves a card between the two classes must convert it.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * A card the user has paid with before.
 */
public class CardInfo {

    private String accNo;
    // "0" debit, "1" credit
    private String dcType;
    private String bankId;
    private String bankName;
    private String customerNm;
    private String phoneNo;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    /**
     * Returned unchecked, so values other than "0" or "1" reach the caller unchanged.
     */
    public String getDcType() {
        return dcType;
    }

    public void setDcType(String dcType) {
        this.dcType = dcType;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}

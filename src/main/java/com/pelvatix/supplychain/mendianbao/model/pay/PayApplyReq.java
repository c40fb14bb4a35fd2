/*
 * Carries the request to pay order tn with a card: accNo and newCard select the card, and the
 * holder fields, cvv2 and expired give its details. All fields are plain values with no checks, so
 * nothing here enforces which fields a new card needs and which a saved card needs.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * Applies for paying the order with a card.
 */
public class PayApplyReq {

    private String version;
    private String tn;
    private String accNo;
    /**
     * A primitive boolean that is false unless set, so a request for a new card has to set it
     * explicitly.
     */
    private boolean newCard;
    /**
     * Named with an underscore, unlike the other fields, so a name-based mapper uses certify_id as
     * written.
     */
    private String certify_id;
    private String customerNm;
    private String phoneNo;
    private String cvv2;
    private String expired;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public boolean isNewCard() {
        return newCard;
    }

    public void setNewCard(boolean newCard) {
        this.newCard = newCard;
    }

    public String getCertify_id() {
        return certify_id;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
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

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}

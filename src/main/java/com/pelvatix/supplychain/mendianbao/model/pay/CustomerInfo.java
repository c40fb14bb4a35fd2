/*
 * Holds the card holder's name and phone number as unchecked strings; CardInfo and PayApplyReq
 * also carry the name in a customerNm field.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * The card holder.
 */
public class CustomerInfo {

    private String customerNm;
    private String userPhone;

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}

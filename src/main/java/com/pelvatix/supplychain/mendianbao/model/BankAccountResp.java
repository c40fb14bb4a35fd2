/*
 * Holds the single card number string used for the bank lookup, stored exactly as set.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of the bank info query (/shopsettle/queryBankInfo): the card number whose bank is looked up
 * (AddCardActivity).
 */
public class BankAccountResp {

    private String accNo;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }
}

/*
 * With no setter, bankName can be filled only by reflective parsing; otherwise it stays null.
 */
package com.pelvatix.supplychain.mendianbao.model.pay;

/**
 * A bank that the payment service supports, parsed from NewOrderResp.supportBankList.
 */
public class BankInfo {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}

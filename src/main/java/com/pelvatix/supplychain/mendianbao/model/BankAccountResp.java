package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of the bank info query (/shopsettle/queryBankInfo); no caller fills it yet.
 */
public class BankAccountResp {
}

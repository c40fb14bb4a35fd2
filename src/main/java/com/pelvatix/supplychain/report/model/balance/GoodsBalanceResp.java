package com.pelvatix.supplychain.report.model.balance;

/**
 * Stock balance report.
 */
public class GoodsBalanceResp {
}

package com.pelvatix.supplychain.mendianbao.model;

/**
 * Withdrawal info of the shop's fund account (/fsm/queryFsmSettleUnit.ajax); no caller reads
 * it yet.
 */
public class WithDrawResp {
}

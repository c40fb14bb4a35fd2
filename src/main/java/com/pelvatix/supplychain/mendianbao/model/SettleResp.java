package com.pelvatix.supplychain.mendianbao.model;

/**
 * Settle units of the shop's fund account (/fsm/queryFsmSettleUnit.ajax); no caller reads it
 * yet.
 */
public class SettleResp {
}

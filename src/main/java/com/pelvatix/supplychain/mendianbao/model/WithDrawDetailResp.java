package com.pelvatix.supplychain.mendianbao.model;

/**
 * Transaction details of the shop's fund account (/fsm/queryFsmAccountTransDetail.ajax); no
 * caller reads it yet.
 */
public class WithDrawDetailResp {
}

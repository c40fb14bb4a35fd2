package com.pelvatix.supplychain.mendianbao.model;

/**
 * A payment relation (/stocks/payment/queryPaymentRelation); no caller reads it yet.
 */
public class RelationItem {
}

package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * The reason a board bill was rejected. Reply of POST /purchaseBill/queryRejectPurchaseBillReason.
 * No caller reads or sets a field yet.
 */
public class QueryRejectPurchaseBillReasonRes {
}

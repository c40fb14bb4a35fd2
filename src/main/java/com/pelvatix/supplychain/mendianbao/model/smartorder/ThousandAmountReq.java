package com.pelvatix.supplychain.mendianbao.model.smartorder;

/**
 * Query of the amounts per thousand of goods. Body of POST /estimate/queryPurchaseThousandAmount.
 * No caller reads or sets a field yet.
 */
public class ThousandAmountReq {
}

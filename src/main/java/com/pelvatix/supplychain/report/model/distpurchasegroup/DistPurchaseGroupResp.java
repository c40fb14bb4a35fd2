package com.pelvatix.supplychain.report.model.distpurchasegroup;

/**
 * Purchase group report by shop.
 */
public class DistPurchaseGroupResp {
}

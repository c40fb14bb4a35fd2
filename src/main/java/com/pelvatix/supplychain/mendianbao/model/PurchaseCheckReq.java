package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of checking in a purchase voucher; no caller fills it yet.
 */
public class PurchaseCheckReq {
}

package com.pelvatix.supplychain.mendianbao.model;

/**
 * The check-in lines of a purchase bill; no caller reads it yet.
 */
public class PurchaseCheckResp {
}

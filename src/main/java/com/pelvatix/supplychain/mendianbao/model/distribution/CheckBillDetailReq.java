package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Checks the lines of a distribution bill. Body of POST /bill/checkBillDetail. No caller reads or
 * sets a field yet.
 */
public class CheckBillDetailReq {
}

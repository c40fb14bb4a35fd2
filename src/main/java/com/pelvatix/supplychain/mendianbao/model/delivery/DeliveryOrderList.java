package com.pelvatix.supplychain.mendianbao.model.delivery;

/**
 * A page of rejected delivery bills. Reply of POST /rejectbill/queryRejectBillList. No caller reads
 * or sets a field yet.
 */
public class DeliveryOrderList {
}

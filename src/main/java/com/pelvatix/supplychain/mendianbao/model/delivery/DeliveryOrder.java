package com.pelvatix.supplychain.mendianbao.model.delivery;

/**
 * A delivery order with its lines. Reply of POST /bill/queryBillDetail. No caller reads or sets a
 * field yet.
 */
public class DeliveryOrder {
}

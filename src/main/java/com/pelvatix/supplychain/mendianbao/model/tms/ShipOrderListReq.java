package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of ship orders. Body of POST /package/listData, /package/mendianbao/selectDeliveryList. No
 * caller reads or sets a field yet.
 */
public class ShipOrderListReq {
}

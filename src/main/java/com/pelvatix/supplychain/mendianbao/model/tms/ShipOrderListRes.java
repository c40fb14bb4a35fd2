package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A ship order row. Reply of POST /package/listData. No caller reads or sets a field yet.
 */
public class ShipOrderListRes {
}

package com.pelvatix.supplychain.mendianbao.model.delivery;

/**
 * The goods of a delivery order. Reply of POST stocks/voucherDetail/selectTongReverse. No caller
 * reads or sets a field yet.
 */
public class DeliveryOrderGoodsList {
}

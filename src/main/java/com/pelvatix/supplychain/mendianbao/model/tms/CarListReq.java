package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the car list. Body of POST /car/listData. No caller reads or sets a field yet.
 */
public class CarListReq {
}

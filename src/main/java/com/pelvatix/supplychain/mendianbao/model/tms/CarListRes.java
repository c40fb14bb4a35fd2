package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A row of the car list. Reply of POST /car/listData. No caller reads or sets a field yet.
 */
public class CarListRes {
}

package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of a car\'s location. Body of POST /locus/mendianbao/carLocation. No caller reads or sets a
 * field yet.
 */
public class CarLocationReq {
}

package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * The location of a car. Reply of POST /locus/mendianbao/carLocation. No caller reads or sets a
 * field yet.
 */
public class CarLocationRes {
}

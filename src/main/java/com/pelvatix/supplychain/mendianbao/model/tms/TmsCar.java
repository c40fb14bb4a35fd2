package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A car that can take a transport task. Reply of POST car/selectCarList. No caller reads or sets a
 * field yet.
 */
public class TmsCar {
}

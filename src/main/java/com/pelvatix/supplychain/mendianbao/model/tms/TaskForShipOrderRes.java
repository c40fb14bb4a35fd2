package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A delivery that packages can be shipped with. Reply of POST
 * /package/mendianbao/selectDeliveryList. No caller reads or sets a field yet.
 */
public class TaskForShipOrderRes {
}

package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the cars that can take a transport task. Body of POST car/selectCarList. No caller reads
 * or sets a field yet.
 */
public class TmsCarListReq {
}

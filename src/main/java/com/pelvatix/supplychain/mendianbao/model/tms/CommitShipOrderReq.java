package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Adds or updates a ship order with its packages. Body of POST /package/insert, /package/update. No
 * caller reads or sets a field yet.
 */
public class CommitShipOrderReq {
}

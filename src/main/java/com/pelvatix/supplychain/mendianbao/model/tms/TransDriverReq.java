package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the drivers that can take a transport task. Body of POST driver/selectDriverList. No
 * caller reads or sets a field yet.
 */
public class TransDriverReq {
}

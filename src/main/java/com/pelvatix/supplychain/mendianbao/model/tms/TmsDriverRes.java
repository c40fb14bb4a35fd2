package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A driver that can take a transport task. Reply of POST driver/selectDriverList. No caller reads
 * or sets a field yet.
 */
public class TmsDriverRes {
}

package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A package of a transport task. Reply of POST package/mendianbao/selectPackageList. No caller
 * reads or sets a field yet.
 */
public class TransTaskDetailRes {
}

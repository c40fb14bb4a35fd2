package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A package to sign back in. Reply of POST /package/listData. No caller reads or sets a field yet.
 */
public class TmsReturnHouseSignRes {
}

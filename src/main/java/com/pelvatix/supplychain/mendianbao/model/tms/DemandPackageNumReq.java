package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the package numbers of a shop. Body of POST /package/tms/selectDemandPackageNum. No
 * caller reads or sets a field yet.
 */
public class DemandPackageNumReq {
}

package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Package numbers of a shop. Reply of POST /package/tms/selectDemandPackageNum. No caller reads or
 * sets a field yet.
 */
public class DemandPackageNumRes {
}

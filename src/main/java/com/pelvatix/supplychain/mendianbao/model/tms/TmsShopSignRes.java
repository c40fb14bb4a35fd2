package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A package to sign for a shop. Reply of POST /taskPackage/tms/waitToSignList,
 * /package/tms/alreadySignList. No caller reads or sets a field yet.
 */
public class TmsShopSignRes {
}

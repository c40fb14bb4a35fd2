package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the packages waiting for, or signed by, shops. Body of POST
 * /taskPackage/tms/waitToSignList, /package/tms/alreadySignList. No caller reads or sets a field
 * yet.
 */
public class TmsShopSignListReq {
}

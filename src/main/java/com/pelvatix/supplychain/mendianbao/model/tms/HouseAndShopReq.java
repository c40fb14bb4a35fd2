package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * Query of the warehouses, shops or package types of a distribution centre. Body of POST
 * /orgnazation/tms/getHouse, /orgnazation/tms/getDemand, /package/tms/selectPackageType. No caller
 * reads or sets a field yet.
 */
public class HouseAndShopReq {
}

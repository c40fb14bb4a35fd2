package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of linking a mall supplier to the shop; no caller fills it yet.
 */
public class SetRelationShopMaillSupplierReq {
}

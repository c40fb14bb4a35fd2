package com.pelvatix.supplychain.mendianbao.model;

/**
 * A shop's business figures (/bizapi/getShopBussiness.svc); no caller reads it yet.
 */
public class ShopBusinessResp {
}

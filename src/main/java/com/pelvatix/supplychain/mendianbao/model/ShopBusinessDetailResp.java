package com.pelvatix.supplychain.mendianbao.model;

/**
 * Business detail of a shop (/bizapi/getShopBussinessDetail.svc); no caller reads it yet.
 */
public class ShopBusinessDetailResp {
}

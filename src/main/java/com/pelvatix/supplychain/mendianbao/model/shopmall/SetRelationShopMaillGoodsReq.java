package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Relates shop goods to shop-mall goods. Body of POST /chainShop/setRelationShopMaillGoods. No
 * caller reads or sets a field yet.
 */
public class SetRelationShopMaillGoodsReq {
}

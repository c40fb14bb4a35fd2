package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Adds chain goods to a shop. Body of POST /chainShop/addChainShopGoods. No caller reads or sets a
 * field yet.
 */
public class AddChainShopGoodsReq {
}

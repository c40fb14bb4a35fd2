package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Search of the chain shop goods. Body of POST chainShop/queryChainShopGoods. No caller reads or
 * sets a field yet.
 */
public class SearchChainShopGoodsInData {
}

package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * A chain-shop goods found by search, sent along when it is added to the shop. Reply of POST
 * chainShop/queryChainShopGoods. No caller reads or sets a field yet.
 */
public class SearchGoodsOutData {
}

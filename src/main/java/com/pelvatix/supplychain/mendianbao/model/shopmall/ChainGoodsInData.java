package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Query of the chain goods. Body of POST chainShop/queryAllChainShopGoods. No caller reads or sets
 * a field yet.
 */
public class ChainGoodsInData {
}

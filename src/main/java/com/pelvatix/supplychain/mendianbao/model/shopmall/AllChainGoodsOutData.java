package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * A chain goods. Reply of POST chainShop/queryAllChainShopGoods. No caller reads or sets a field
 * yet.
 */
public class AllChainGoodsOutData {
}

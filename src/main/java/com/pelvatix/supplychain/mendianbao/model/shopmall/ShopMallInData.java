package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Query of the shop mall. Body of POST shopSupplier/queryChainShopSupplier. No caller reads or sets
 * a field yet.
 */
public class ShopMallInData {
}

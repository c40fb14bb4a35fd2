package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Query of the shop suppliers. Body of POST shopSupplier/queryAllshopSupplier. No caller reads or
 * sets a field yet.
 */
public class AllShopSupplierInData {
}

package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Adds a shop-mall supplier. Body of POST /shopSupplier/addShopMallSupplier. No caller reads or
 * sets a field yet.
 */
public class AddShopMallSupplierReq {
}

package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * A shop supplier. Reply of POST shopSupplier/queryAllshopSupplier. No caller reads or sets a field
 * yet.
 */
public class AllShopSupplierOutData {
}

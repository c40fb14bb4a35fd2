package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * A supplier of the chain shop. Reply of POST shopSupplier/queryChainShopSupplier. No caller reads
 * or sets a field yet.
 */
public class QueryChainShopSupplierRes {
}

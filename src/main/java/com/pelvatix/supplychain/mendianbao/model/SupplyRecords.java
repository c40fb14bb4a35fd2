package com.pelvatix.supplychain.mendianbao.model;

/**
 * Suppliers and houses of the shop (/shop/check/getSupplierAndHouse); no caller reads it yet.
 */
public class SupplyRecords {
}

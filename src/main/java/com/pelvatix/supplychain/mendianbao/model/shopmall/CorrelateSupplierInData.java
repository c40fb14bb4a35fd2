package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * Query of the suppliers related to shop-mall suppliers. Body of POST
 * /shopSupplier/querySupplierRelationList, /shopSupplier/deleteSupplierRelation. No caller reads or
 * sets a field yet.
 */
public class CorrelateSupplierInData {
}

package com.pelvatix.supplychain.mendianbao.model.shopmall;

/**
 * A supplier related to a shop-mall supplier. Reply of POST
 * /shopSupplier/querySupplierRelationList. No caller reads or sets a field yet.
 */
public class CorrelateSupplierOutData {
}

package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Changes the supplier of goods lines. Body of POST /bill/changeSupplier. No caller reads or sets a
 * field yet.
 */
public class ChangeSupplierReq {
}

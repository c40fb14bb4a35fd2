package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * A supplier of the group. Reply of POST /basic/supplierCategory/queryGroupSupplierList. No caller
 * reads or sets a field yet.
 */
public class GroupSupplierRes {
}

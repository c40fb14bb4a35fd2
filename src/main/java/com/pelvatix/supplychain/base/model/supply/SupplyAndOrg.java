package com.pelvatix.supplychain.base.model.supply;

/**
 * A supplier or org entry.
 */
public class SupplyAndOrg {
}

package com.pelvatix.supplychain.base.model.inventory;

/**
 * Query for the monthly reports.
 */
public class InventoryInData {
}

package com.pelvatix.supplychain.mendianbao.model;

/**
 * A kitchen printer of the shop (/saas/base/kitchenPrinterQuery.ajax); no caller reads it yet.
 */
public class FoodMenuPrinterBean {
}

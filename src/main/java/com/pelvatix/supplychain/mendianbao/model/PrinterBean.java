package com.pelvatix.supplychain.mendianbao.model;

/**
 * A printer of the shop (/saas/base/printerQuery.ajax); no caller reads it yet.
 */
public class PrinterBean {
}

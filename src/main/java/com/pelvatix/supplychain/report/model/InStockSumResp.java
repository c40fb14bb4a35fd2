package com.pelvatix.supplychain.report.model;

/**
 * Stock in/out summary.
 */
public class InStockSumResp {
}

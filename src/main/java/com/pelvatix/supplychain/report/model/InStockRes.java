package com.pelvatix.supplychain.report.model;

/**
 * One row of the stock in/out detail report.
 */
public class InStockRes {
}

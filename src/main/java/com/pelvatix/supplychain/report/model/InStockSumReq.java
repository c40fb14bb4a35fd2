/*
 * Gives the summary report a query type of its own. getDefault passes a new instance through
 * InStockReq.fillDefault, which returns it already typed as InStockSumReq.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Query for the stock in/out summary report: the same fields and defaults as InStockReq.
 */
public class InStockSumReq extends InStockReq {

    /**
     * Current group and shop, from the 1st of this month to today.
     */
    public static InStockSumReq getDefault() {
        return fillDefault(new InStockSumReq());
    }
}

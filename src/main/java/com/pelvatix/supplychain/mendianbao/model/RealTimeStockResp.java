package com.pelvatix.supplychain.mendianbao.model;

/**
 * Real-time stock report (/esReport/stock/realTimeStock); no caller reads it yet.
 */
public class RealTimeStockResp {
}

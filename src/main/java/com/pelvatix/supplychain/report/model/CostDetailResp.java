package com.pelvatix.supplychain.report.model;

/**
 * Audit report: cost detail.
 */
public class CostDetailResp {
}

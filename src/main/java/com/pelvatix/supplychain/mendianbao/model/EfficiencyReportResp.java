package com.pelvatix.supplychain.mendianbao.model;

/**
 * Efficiency report of the gain/loss analysis; no screen reads its fields yet.
 */
public class EfficiencyReportResp {
}

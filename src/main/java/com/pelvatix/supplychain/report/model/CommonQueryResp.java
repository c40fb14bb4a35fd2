package com.pelvatix.supplychain.report.model;

/**
 * Result of the shop common query and shop balance analysis reports.
 */
public class CommonQueryResp {
}

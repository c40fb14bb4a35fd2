package com.pelvatix.supplychain.report.model;

/**
 * Query for the shop common query and shop balance analysis reports.
 */
public class CommonQueryReq {
}

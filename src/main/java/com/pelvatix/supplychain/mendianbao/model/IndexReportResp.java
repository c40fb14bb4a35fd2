package com.pelvatix.supplychain.mendianbao.model;

/**
 * Index report of the gain/loss analysis; no screen reads its fields yet.
 */
public class IndexReportResp {
}

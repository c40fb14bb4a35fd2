package com.pelvatix.supplychain.mendianbao.model;

/**
 * A row of the bill commit info (/bill/queryBillCommitInfo); no caller reads it yet.
 */
public class OdrDcReportResp {
}

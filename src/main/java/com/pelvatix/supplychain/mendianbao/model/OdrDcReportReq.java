package com.pelvatix.supplychain.mendianbao.model;

/**
 * Body of the bill commit info query (/bill/queryBillCommitInfo); no caller fills it yet.
 */
public class OdrDcReportReq {
}

package com.pelvatix.supplychain.mendianbao.model.distribution;

/**
 * Audits, counter-checks, rejects or deletes distribution bills. Body of POST /bill/checkBill,
 * /bill/counterCheckBill, /bill/rejectBillByDistribution, /bill/deleteBills. No caller reads or
 * sets a field yet.
 */
public class DistributionBillAuditReq {
}

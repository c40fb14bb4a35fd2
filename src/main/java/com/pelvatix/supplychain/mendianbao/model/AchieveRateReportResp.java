package com.pelvatix.supplychain.mendianbao.model;

/**
 * Achievement / gross profit rate report of the shop (audit report service). No screen in the
 * app reads its fields yet.
 */
public class AchieveRateReportResp {
}

package com.pelvatix.supplychain.mendianbao.model;

/**
 * An agent rule of an order (/bill/queryAgentRulesByBillIDs); no caller reads it yet.
 */
public class BillAgentRes {
}

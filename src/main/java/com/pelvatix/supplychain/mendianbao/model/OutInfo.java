package com.pelvatix.supplychain.mendianbao.model;

/**
 * Outbound info of a voucher payment (/stocks/voucher/queryOutInfo); no caller reads it yet.
 */
public class OutInfo {
}

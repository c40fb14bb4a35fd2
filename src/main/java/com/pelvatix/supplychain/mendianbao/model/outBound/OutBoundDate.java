package com.pelvatix.supplychain.mendianbao.model.outBound;

/**
 * Month and day data of the accounts. Reply of POST /basic/accounts/queryMonthDay. No caller reads
 * or sets a field yet.
 */
public class OutBoundDate {
}

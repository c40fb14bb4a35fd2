package com.pelvatix.supplychain.mendianbao.model.outBound;

/**
 * An automatic outbound voucher to a shop. Reply of POST /stocks/voucher/queryAutoToStore. No
 * caller reads or sets a field yet.
 */
public class OutBoundList {
}

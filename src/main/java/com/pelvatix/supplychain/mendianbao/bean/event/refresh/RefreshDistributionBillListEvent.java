package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * The distribution bill list must reload.
 */
public class RefreshDistributionBillListEvent {
}

package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * Past orders changed; the history list reloads.
 */
public class RefreshHistoryOrder {
}

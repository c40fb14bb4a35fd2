package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A shipping order changed; its list reloads.
 */
public class RefreshShipOrderEvent {
}

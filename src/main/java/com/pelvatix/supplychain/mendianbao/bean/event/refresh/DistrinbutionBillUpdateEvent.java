package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A distribution bill was saved.
 */
public class DistrinbutionBillUpdateEvent {
}

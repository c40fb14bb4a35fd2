package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A driver was added, changed or removed; the driver list reloads.
 */
public class RefreshTmsDriverListEvent {
}

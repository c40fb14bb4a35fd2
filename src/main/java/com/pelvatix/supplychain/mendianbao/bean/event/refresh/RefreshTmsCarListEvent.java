package com.pelvatix.supplychain.mendianbao.bean.event.refresh;

/**
 * A car was added, changed or enabled/disabled; the car list reloads.
 */
public class RefreshTmsCarListEvent {
}

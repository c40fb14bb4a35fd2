/*
 * Selection modes: one date at a time, or a start-to-end range.
 */
package com.pelvatix.supplychain.dateselector;

public enum DMode{
    SINGLE,
    INTERVAL,
}

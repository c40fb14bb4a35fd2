package com.pelvatix.supplychain.base.model.event;

/**
 * The current user is gone and must log off.
 */
public class LogOffEvent {
}

/*
 * Immutable pair of an event key and a display name. toString lists both for logging.
 */
package com.pelvatix.supplychain.mendianbao.logevent;

/**
 * The event an API path is logged under: a key (also the Countly event key) and a name.
 */
public class LogEvent {

    private final String eventKey;
    private final String eventName;

    public LogEvent(String eventKey, String eventName) {
        this.eventKey = eventKey;
        this.eventName = eventName;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        // For example, key "a" and name "b" give "LogEvent(eventKey=a, eventName=b)".
        return "LogEvent(eventKey=" + eventKey + ", eventName=" + eventName + ")";
    }
}

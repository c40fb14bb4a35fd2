/*
 * Immutable record of one logged call. All five fields are final and set only by the constructor,
 * and they hold Strings and a boolean, so no subscriber that receives a posted event can change
 * it.
 */
package com.pelvatix.supplychain.base.model.log;

/**
 * One occurrence of a logged API call, posted (sticky) on EventBus by the HTTP interceptors and
 * stored by LogService as a LogEventBean.
 */
public class LogEvent {

    private final String eventID;
    private final String eventName;
    private final String eventBody;
    private final boolean eventSuccess;
    private final String eventTraceID;

    /**
     * No checks: any string may be null, and toString then prints it as "null".
     */
    public LogEvent(String eventID, String eventName, String eventBody, boolean eventSuccess, String eventTraceID) {
        this.eventID = eventID;
        this.eventName = eventName;
        this.eventBody = eventBody;
        this.eventSuccess = eventSuccess;
        this.eventTraceID = eventTraceID;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventBody() {
        return eventBody;
    }

    public boolean isEventSuccess() {
        return eventSuccess;
    }

    public String getEventTraceID() {
        return eventTraceID;
    }

    @Override
    public String toString() {
        // Builds the text from all five fields in declaration order, with the body in full, so
        // logging an event can print a long request or reply body.
        return "LogEvent(eventID=" + eventID + ", eventName=" + eventName + ", eventBody=" + eventBody
                + ", eventSuccess=" + eventSuccess + ", eventTraceID=" + eventTraceID + ")";
    }
}

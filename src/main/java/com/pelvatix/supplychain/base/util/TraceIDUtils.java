/*
 * Stateless helper that returns a fresh random trace ID on every call.
 */
package com.pelvatix.supplychain.base.util;

import java.util.UUID;

/**
 * Trace IDs for the "traceID" request header, so one user action can be followed across the
 * server logs.
 */
public class TraceIDUtils {

    private TraceIDUtils() {
    }

    /**
     * A new random ID, 32 hex digits.
     */
    public static String getTraceID() {
        // UUID.toString gives five hyphen-separated hex groups; dropping the hyphens leaves 32
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}

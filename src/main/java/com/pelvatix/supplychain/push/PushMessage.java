/*
 * Holds one payload unchanged; data may be null, and toString prints it in full.
 */
package com.pelvatix.supplychain.push;

/**
 * A message from the in-house push channel; data is its JSON payload.
 */
public class PushMessage {

    private final String data;

    public PushMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PushMessage(data=" + data + ")";
    }
}

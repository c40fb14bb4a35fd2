/*
 * Collects the texts in one StringBuilder and writes the delimiter before every text but the
 * first. The empty flag, not the builder's length, makes that choice, so an empty first text still
 * puts a delimiter before the second.
 */
package com.pelvatix.supplychain.util;

/**
 * Joins texts with a delimiter, e.g. a, b and "," give "a,b"; nothing added gives "".
 * The app's own, because java.util.StringJoiner is missing on the Android versions it supports.
 */
public class StringJoiner {

    private final String delimiter;
    private final StringBuilder value = new StringBuilder();
    private boolean empty = true;

    public StringJoiner(CharSequence delimiter) {
        // Read once into a String, so a null delimiter becomes the text "null".
        this.delimiter = String.valueOf(delimiter);
    }

    public StringJoiner add(CharSequence text) {
        if (!empty) {
            value.append(delimiter);
        }
        // StringBuilder writes a null text as "null".
        value.append(text);
        empty = false;
        return this;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}

/*
 * Wraps a regex check for decimal text and formatting delegated to CommonUitls.
 */
package com.pelvatix.supplychain.util;

import java.util.regex.Pattern;

/**
 * Number text checks and display formatting, as plain decimal text without grouping.
 */
public class NumberUtils {

    /**
     * Anchored at both ends: an optional minus, digits, and a dot only if digits follow it, so
     * "1.", ".5", "+1" and "1e3" do not match.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private NumberUtils() {
    }

    /**
     * Whether the text is a plain decimal number, e.g. "12" or "-3.5".
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * Numeric text with at most two decimals, e.g. "12.345" gives "12.35" and "3.0" gives "3";
     * null gives "" and other text is returned as it is.
     */
    public static String formatNumber(String text) {
        // The place count of 2 is fixed here; CommonUitls does the rounding and the fallbacks.
        return CommonUitls.formatNumber(text, 2);
    }
}

/*
 * Formats a boxed epoch-millisecond value with a caller's pattern and turns a missing value into a
 * checked ParseException.
 */
package com.pelvatix.supplychain.mendianbao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers of the app module.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats epoch milliseconds with the given pattern in the device time zone, e.g.
     * 1500000000000 with "yyyy.MM.dd" gives "2017.07.14" in UTC+8.
     *
     * @throws ParseException when the millis are missing
     */
    public static String formatMillis(Long millis, String pattern) throws ParseException {
        if (millis == null) {
            // Without this check, unboxing a null Long would throw NullPointerException; callers
            // get a checked ParseException at offset 0 instead.
            throw new ParseException("no time given", 0);
        }
        // A new SimpleDateFormat on each call, so no instance of that non-thread-safe class is
        // shared; Locale.CHINA changes only locale-dependent text such as month names, not the
        // time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

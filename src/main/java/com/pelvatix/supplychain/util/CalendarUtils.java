/*
 * Turns dates into text and back with SimpleDateFormat, and does day, week and month arithmetic
 * with Calendar. Most public methods are aliases that pass straight to formatDate, parseDate,
 * addDays or getWeekDay, so a change to those cores reaches all of them. The arithmetic keeps the
 * input's time of day and returns null for a null date. A null can therefore pass through a chain
 * of calls and end in a format that gives "".
 */
package com.pelvatix.supplychain.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. A null date formats to "" and text that does not parse gives null, so callers can
 * pass a failed parse straight on to a format. Weeks run Monday (day 1) to Sunday (day 7).
 * The default pattern, used wherever no pattern is given, is the server's "yyyyMMdd".
 */
public class CalendarUtils {

    /**
     * parseDate(String) also uses this pattern, so the text that formatDate(Date) writes parses
     * back with the default.
     */
    private static final String DEFAULT_PATTERN = "yyyyMMdd";
    private static final String DISPLAY_PATTERN = "MM.dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first here even though weeks elsewhere
     * in this class start on Monday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private CalendarUtils() {
    }

    // ---------------------------------------------------------------------------------------------
    // formatting

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        // A new formatter is made on each call, so no formatter is shared between threads; the
        // default locale decides localized fields.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String format(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    public static String formatTime(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatCalendar(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String dateToString(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String toDateString(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * Same as formatDate: a missing date gives an empty string.
     */
    public static String formatDateOrEmpty(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatDefault(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    public static String formatYyyyMMdd(Date date) {
        return formatDate(date, "yyyyMMdd");
    }

    /**
     * Date as sent in queries, e.g. "20240105".
     */
    public static String toQueryDate(Date date) {
        return formatDate(date, "yyyyMMdd");
    }

    public static String a(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String b(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    /**
     * Query date for the customer data of one day, as yyyyMMdd.
     */
    public static String e(Date date) {
        return formatDate(date, "yyyyMMdd");
    }

    /**
     * A duration in milliseconds as seconds, e.g. 4500 gives "4.5".
     */
    public static String a(long millis) {
        // movePointLeft(3) turns milliseconds into seconds, and toPlainString keeps the text free
        // of an exponent, e.g. 60000 gives "60" and 0 gives "0".
        return BigDecimal.valueOf(millis).movePointLeft(3).stripTrailingZeros().toPlainString();
    }

    /**
     * A day given as yyyyMMdd, shown as "M.d", e.g. "20240305" gives "3.5". Text that does not
     * parse is returned as it is.
     */
    public static String formatDateString(String yyyyMMdd) {
        Date date = parseDate(yyyyMMdd, "yyyyMMdd");
        // A null argument is passed back as null, unlike formatDisplayDate, which gives "".
        return date == null ? yyyyMMdd : formatDate(date, "M.d");
    }

    /**
     * An estimate date given as yyyyMMdd, shown as "MM.dd"; text that does not parse is returned
     * as it is.
     */
    public static String formatDisplayDate(String yyyyMMdd) {
        Date date = parseDate(yyyyMMdd, "yyyyMMdd");
        return date == null ? (yyyyMMdd == null ? "" : yyyyMMdd) : formatDate(date, DISPLAY_PATTERN);
    }

    public static String toDisplayDate(String yyyyMMdd) {
        return formatDisplayDate(yyyyMMdd);
    }

    // ---------------------------------------------------------------------------------------------
    // parsing

    public static Date parseDate(String text, String pattern) {
        // Null and "" give null here without reaching the formatter.
        if (TextUtils.isEmpty(text)) return null;
        try {
            // The default formatter is lenient, so out-of-range fields roll over, e.g. "20240230"
            // gives 2024.03.01.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text) {
        return parseDate(text, DEFAULT_PATTERN);
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static Date a(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static Date parseCalendar(String text, String pattern) {
        return parseDate(text, pattern);
    }

    public static Date getCalendar(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /**
     * A calendar at midnight of the given day; month is zero-based, as in Calendar.MONTH.
     */
    public static Calendar create(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields, so the result is midnight rather than the current
        // time of day; out-of-range days roll over, e.g. (2024, 1, 30) gives 2024.03.01.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    // ---------------------------------------------------------------------------------------------
    // arithmetic

    public static Date addDays(Date date, int days) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add carries into the month and year, e.g. 2024.12.30 plus 3 gives 2025.01.02, and a
        // negative count moves back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date offsetDate(Date date, int days) {
        return addDays(date, days);
    }

    /**
     * Moves the date by whole months and then by days, e.g. (2024.03.04, 0, 7) gives 2024.03.11.
     */
    public static Date offsetDate(Date date, int months, int days) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Months are added before days, and a month add clamps to the month's last day, e.g.
        // 2024.01.31 with (1, 1) gives 02.29 and then 03.01.
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Day dayOfWeek (1 = Monday ... 7 = Sunday) of the week that lies weekOffset weeks from the
     * week holding the date. For example 2020.01.08 with (0, 1) and (0, 7) gives 2020.01.06 and
     * 2020.01.12.
     */
    public static Date getWeekDay(Date date, int weekOffset, int dayOfWeek) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // days since Monday: Calendar counts Sunday as 1
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // One add covers the whole move; for 2020.01.08 with (1, 3) it is -2 + 7 + 2 = 7 days,
        // giving 2020.01.15.
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday + weekOffset * 7 + (dayOfWeek - 1));
        return calendar.getTime();
    }

    public static Date getDayOfWeek(Date date, int weekOffset, int dayOfWeek) {
        return getWeekDay(date, weekOffset, dayOfWeek);
    }

    public static Date add(Date date, int weekOffset, int dayOfWeek) {
        return getWeekDay(date, weekOffset, dayOfWeek);
    }

    /**
     * Name of the weekday, e.g. "周一".
     */
    public static String getWeekDay(Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses Calendar's own Sunday-first numbering, so no Monday shift is applied here.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Last day of the seven-day week that starts on the date, e.g. 03.04 gives 03.10.
     */
    public static Date getWeekEndDate(Date date) {
        // The range counts the start day itself, so it adds 6 and not 7.
        return addDays(date, 6);
    }

    /**
     * End of the seven-day range that starts on the date.
     */
    public static Date getEndDate(Date date) {
        return addDays(date, 6);
    }

    public static Date getFirstDayOfMonth(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the day changes; the time of day of the input stays.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum follows the month and leap year, e.g. 2024.02.10 gives 02.29 and
        // 2023.02.10 gives 02.28.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date getMonthStart(Date date) {
        return getFirstDayOfMonth(date);
    }

    public static Date getMonthEnd(Date date) {
        return getLastDayOfMonth(date);
    }
}

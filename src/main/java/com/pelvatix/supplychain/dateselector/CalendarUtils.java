/*
 * Static date helpers for a month grid: day counts with Gregorian leap-year rules, formatting and
 * parsing with a caller-given pattern in the default locale, and the number of week rows a month
 * needs.
 */
package com.pelvatix.supplychain.dateselector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class CalendarUtils {
    /**
     * @param monthOfYear zero-based month
     * @return days in the month, or -1 for an invalid month
     */
    public static int getDaysInMonth(int year, int monthOfYear) {
        int dim;
        // The switch works on the one-based month, so monthOfYear 1 is case 2, February.
        switch (monthOfYear+1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dim = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dim = 30;
                break;
            case 2:
                // A year is leap when it divides by 4 but not by 100, or divides by 400: 2000
                // gives 29, 1900 gives 28.
                dim = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
                break;
            default:
                dim = -1;
                break;
        }
        return dim;
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static Date parseDate(String date, String pattern) {
        // Null, empty or unparsable input all return null, so callers get no Date to work with in
        // those cases.
        if (date == null || date.equals("")) return null;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getFirstDayOfWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Result runs from 1 for SUNDAY to 7 for SATURDAY, per Calendar; the time of day stays at
        // now and does not change the weekday.
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getWeekCount(int year, int monthOfYear) {
        int firstDayOfWeek = getFirstDayOfWeek(year, monthOfYear);
        int daysInMonth = getDaysInMonth(year, monthOfYear);
        // Cells are the leading blanks (firstDayOfWeek - 1) plus the days: 31 days starting on a
        // Saturday (7) give 37 cells, and 37 / 7 is 5 with remainder 2, so 6 weeks.
        int weeks = daysInMonth + firstDayOfWeek - 1;
        int weekCount = weeks % 7 == 0 ? weeks / 7 : (weeks / 7) + 1;
        return weekCount;
    }
}

/*
 * Drives MonthManager with selectDate taps and checks the selection through isSelectionComplete,
 * getSelectedDates and the first and last checks. By default a first tap opens a range, a tap
 * earlier than the open start replaces it, a later tap closes an inclusive range listed day by
 * day, and a further tap starts over. Date strings are year-month-day without zero padding, which
 * is also the form getSelectedDates returns.
 */
package com.pelvatix.supplychain.dateselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvatix.supplychain.mendianbao.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** The date selector's interval rule, which the report and list filters rest on. */
@RunWith(AppTestRunner.class)
public class MonthManagerTest {

    @Test
    public void twoTapsMakeARangeAndATapBeforeTheStartRestartsIt() {
        MonthManager months = new MonthManager();
        months.selectDate("2026-12-5");
        assertFalse(months.isSelectionComplete());
        // A tap before the open start does not close the range backwards: the selection becomes
        // just that day and stays incomplete.
        months.selectDate("2026-12-3");
        assertEquals(Arrays.asList("2026-12-3"), months.getSelectedDates());
        months.selectDate("2026-12-6");
        assertTrue(months.isSelectionComplete());
        // The closed range lists every day from the start to the end, both included, in order.
        assertEquals(Arrays.asList("2026-12-3", "2026-12-4", "2026-12-5", "2026-12-6"), months.getSelectedDates());
        assertTrue(months.isFirstSelected("2026-12-3"));
        assertTrue(months.isLastSelected("2026-12-6"));
        // a third tap starts a new range
        months.selectDate("2026-12-20");
        assertEquals(Arrays.asList("2026-12-20"), months.getSelectedDates());
        assertFalse(months.isSelectionComplete());
    }

    @Test
    public void rangesCrossMonthsAndOneDayTwiceIsAOneDayRange() {
        MonthManager months = new MonthManager();
        months.selectDate("2026-11-29");
        months.selectDate("2026-12-2");
        assertEquals(Arrays.asList("2026-11-29", "2026-11-30", "2026-12-1", "2026-12-2"), months.getSelectedDates());
        // The month argument is one less than the calendar month of the dates it returns, so
        // months count from zero here; only the part of the range inside that month is returned.
        assertEquals(Arrays.asList("2026-11-29", "2026-11-30"), months.getDatesInMonth(2026, 10));

        months.selectDate("2026-12-8");
        // Tapping the open start day again closes a range of that single day.
        months.selectDate("2026-12-8");
        assertTrue(months.isSelectionComplete());
        assertEquals(Arrays.asList("2026-12-8"), months.getSelectedDates());
    }

    @Test
    public void singleModeKeepsOnlyTheLastTap() {
        MonthManager months = new MonthManager();
        // The mode is set before any tap; afterwards each tap completes the selection and replaces
        // the one before.
        months.setMode(DMode.SINGLE);
        months.selectDate("2026-12-5");
        months.selectDate("2026-12-9");
        assertTrue(months.isSelectionComplete());
        assertEquals(Arrays.asList("2026-12-9"), months.getSelectedDates());
    }
}

/*
 * Callback that hands over the selection mode together with the dates chosen.
 */
package com.pelvatix.supplychain.dateselector;

import java.util.List;

/**
 * Told of the selected dates ("yyyy-M-d", in order) after a tap or a confirm.
 */
public interface OnDateSelectListener {
    void onSelectDate(DMode mode, List<String> selectedDates);
}

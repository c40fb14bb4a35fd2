package com.pelvatix.supplychain.dateselector;

import android.view.View;

import java.util.List;

/**
 * Toggles OK button visibility on every selection, by reaching the fields of the window directly.
 */
class DateIntervalSelectWindow$3 implements OnDateSelectListener {
    final DateIntervalSelectWindow window;

    DateIntervalSelectWindow$3(DateIntervalSelectWindow window) {
        this.window = window;
    }

    @Override
    public void onSelectDate(DMode mode, List<String> selectedDates) {
        window.okButton.setVisibility(window.monthManager.isSelectionComplete()?View.VISIBLE : View.GONE);
    }
}

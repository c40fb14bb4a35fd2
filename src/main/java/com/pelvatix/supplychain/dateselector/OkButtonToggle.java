/*
 * After each selection callback, shows the window's OK button while its month manager reports a
 * complete selection, and removes it from layout otherwise.
 */
package com.pelvatix.supplychain.dateselector;

import android.view.View;

import java.util.List;

/**
 * Toggles OK button visibility on every selection, by reaching the fields of the window directly.
 */
class OkButtonToggle implements OnDateSelectListener {
    final DateIntervalSelectWindow window;

    OkButtonToggle(DateIntervalSelectWindow window) {
        this.window = window;
    }

    @Override
    public void onSelectDate(DMode mode, List<String> selectedDates) {
        window.okButton.setVisibility(window.monthManager.isSelectionComplete()?View.VISIBLE : View.GONE);
    }
}

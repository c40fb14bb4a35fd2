/*
 * A static, non-instantiable helper that converts dp to pixels for the date selector's drawing.
 */
package com.pelvatix.supplychain.dateselector;

import android.content.Context;

/**
 * Unit conversion for this module's views.
 */
class SystemUtils {

    private SystemUtils() {
    }

    /**
     * dp in pixels for the context's screen density, rounded to the nearest pixel.
     */
    static int dpToPx(Context context, int dp) {
        // At density 2.75, 15dp is 41.25 and rounds to 41, and 36dp gives 99.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

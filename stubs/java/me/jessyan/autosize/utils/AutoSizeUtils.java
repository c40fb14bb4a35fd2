// Stand-in for AndroidAutoSize, not served by any registry: only the members this app calls.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

/** Unit conversion against the context's display metrics. */
public class AutoSizeUtils {

    private AutoSizeUtils() {
    }

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}

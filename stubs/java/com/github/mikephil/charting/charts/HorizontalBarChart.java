// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/** Bar chart with horizontal bars. */
public class HorizontalBarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars = false;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the x range is widened by half a bar at each end so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        // Only stored; nothing here reads it.
        mFitBars = enabled;
    }
}

// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/** Pie / donut chart with its hole and centre-text settings. */
public class PieChart extends Chart<PieData> {
    /**
     * These settings are only stored, since nothing here draws a hole, centre text or percent
     * values, which the real chart renders from them.
     */
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** Values shown as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }
}

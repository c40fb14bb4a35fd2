/*
 * Subclasses the MPAndroidChart LineChart only to forward the three standard view constructors, so
 * it can be used in layouts. It adds no behaviour.
 */
package com.pelvatix.supplychain.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * The app's line chart; screens use it through the LineChart API only.
 */
public class CustomLineChart extends LineChart {

    public CustomLineChart(Context context) {
        super(context);
    }

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

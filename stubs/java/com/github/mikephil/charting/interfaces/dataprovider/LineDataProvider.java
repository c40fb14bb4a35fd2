// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

/** What a fill formatter may ask of the line chart. */
public interface LineDataProvider {
    /** Lowest y value the chart's (left) axis shows. */
    float getYChartMin();
}

// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.lang.ref.WeakReference;

/** View shown over a chart for a selected value, inflated from the given layout. */
public class MarkerView extends RelativeLayout {
    private WeakReference<Chart> mWeakChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // This stub only inflates, while MPAndroidChart also gives the inflated view wrap-content
        // layout params and measures and lays it out.
        LayoutInflater.from(getContext()).inflate(layoutResource, this);
    }

    public void setChartView(Chart chart) {
        mWeakChart = new WeakReference<>(chart);
    }

    /** Called with the pointed value before the marker is drawn. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    public Chart getChartView() {
        return mWeakChart == null ? null : mWeakChart.get();
    }
}

// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/** Line chart; also keeps the x/y axis captions the app sets with setXYDesc. */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private String mXDesc = "";
    private String mYDesc = "";
    private float mDescTextSize;
    private int mDescColor;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Captions of the x and y axes (e.g. the y unit), their text size (dp) and colour. */
    public void setXYDesc(String xDesc, String yDesc, float textSize, int color) {
        mXDesc = xDesc;
        mYDesc = yDesc;
        mDescTextSize = textSize;
        mDescColor = color;
    }
}

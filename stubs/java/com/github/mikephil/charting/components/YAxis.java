// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.components;

/** A y axis; without a fixed range it leaves space (percent of the range) below and above the data. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART,
        INSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** Space below the lowest value, in percent of the range. */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        // This range includes a fixed end, while MPAndroidChart pads by the data range alone: with
        // data 50–100 and min fixed at 0, max is 110 here but 105 there.
        float range = Math.abs(mAxisMaximum - mAxisMinimum);
        if (!mCustomAxisMin) {
            mAxisMinimum = mAxisMinimum - range / 100f * mSpacePercentBottom;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = mAxisMaximum + range / 100f * mSpacePercentTop;
        }
    }
}

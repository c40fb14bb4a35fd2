// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A pending "move the view to x/y" of a chart. One instance is pooled and reused; getInstance
 * fills it with the given values, so calling it with nulls drops the references the pooled job
 * held (the app does this when a screen pauses).
 */
public class MoveViewJob {
    private static MoveViewJob pool;

    protected ViewPortHandler mViewPortHandler;
    protected float xValue;
    protected float yValue;
    protected Object mTrans;
    protected View view;

    private MoveViewJob() {
    }

    /** trans is the chart's value-to-pixel transformer (unused by the stand-in charts). */
    public static synchronized MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                                       Object trans, View v) {
        // This stub always hands back one shared job, while MPAndroidChart hands out jobs from a
        // pool of two that are returned through recycleInstance.
        if (pool == null) {
            pool = new MoveViewJob();
        }
        MoveViewJob result = pool;
        result.mViewPortHandler = viewPortHandler;
        result.xValue = xValue;
        result.yValue = yValue;
        result.mTrans = trans;
        result.view = v;
        return result;
    }
}

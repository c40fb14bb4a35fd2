// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** The chart's zoom/scroll matrix. */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();

    /** Takes the given matrix as the chart's zoom/scroll state; returns it. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        // This stub leaves the matrix unclamped, while MPAndroidChart first limits its scale and
        // translation.
        if (invalidate) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }
}

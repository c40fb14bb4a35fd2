/*
 * Marker popup for the estimate charts. The chart calls refreshContent with the highlighted entry.
 * It forwards the entry's x, and its y as text, to the registered call-back before the base
 * MarkerView lays out. The call-back is expected to fill the three text views through the getters.
 * Without a call-back, the marker shows whatever text the views last held.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Marker of the estimate charts: three lines of text for the pointed day, filled by the screen
 * through the call-back (x is the day's index on the chart).
 */
public class BusinessEstimateMarkerView extends MarkerView {
    private final TextView txtDayIndex;
    private final TextView txtEstimate;
    private final TextView txtLastYear;
    private CallBack callBack;

    public BusinessEstimateMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        txtDayIndex = findViewById(R.id.txt_day_index);
        txtEstimate = findViewById(R.id.txt_estimate);
        txtLastYear = findViewById(R.id.txt_last_year);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (callBack != null) {
            // The y value goes out as String.valueOf of a float, e.g. "1250.0" for 1250, so any
            // rounding or formatting is left to the call-back.
            callBack.onCallBack(e.getX(), String.valueOf(e.getY()));
        }
        // Runs after the call-back so the texts it sets are in place when the base class measures
        // and lays out the marker.
        super.refreshContent(e, highlight);
    }

    public TextView getTxtDayIndex() {
        return txtDayIndex;
    }

    public TextView getTxtEstimate() {
        return txtEstimate;
    }

    public TextView getTxtLastYear() {
        return txtLastYear;
    }

    public interface CallBack {
        void onCallBack(float x, String value);
    }
}

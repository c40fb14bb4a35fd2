// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A series drawn as bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {
}

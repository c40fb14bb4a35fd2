// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** A series drawn as a line. */
public interface ILineDataSet extends IDataSet<Entry> {
}

/*
 * Adds no behaviour; the constructor passes orientation and reverse layout straight to the shared
 * base class.
 */
package com.pelvatix.supplychain.report;

import android.content.Context;

/**
 * The report module's name for the shared layout manager that survives adapter changes during
 * layout.
 */
public class WrapLinearLayoutManager extends com.pelvatix.supplychain.base.widget.WrapLinearLayoutManager {

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}

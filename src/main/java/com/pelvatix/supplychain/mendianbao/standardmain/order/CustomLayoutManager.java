/*
 * A plain vertical LinearLayoutManager that adds no behaviour of its own; the goods lists use it.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list layout of the ordering pages.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }
}

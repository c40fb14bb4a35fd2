/*
 * Connects DCategoryFragment's two RecyclerView fields to the views with the matching IDs in the
 * inflated layout, failing at bind time if either is missing or has the wrong type. unbind nulls
 * both fields again. It may run only once: a second call throws because the target reference has
 * already been cleared.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class DCategoryFragment_ViewBinding implements Unbinder {
  private DCategoryFragment target;

  @UiThread
  public DCategoryFragment_ViewBinding(DCategoryFragment target, View source) {
    this.target = target;

    target.mRecyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'mRecyclerGroup'", RecyclerView.class);
    target.mRecyclerItem = Utils.findRequiredViewAsType(source, R.id.recycler_item, "field 'mRecyclerItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerGroup = null;
    target.mRecyclerItem = null;
  }
}

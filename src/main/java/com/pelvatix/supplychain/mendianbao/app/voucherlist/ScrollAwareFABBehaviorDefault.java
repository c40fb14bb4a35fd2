/*
 * A CoordinatorLayout behavior that hides its floating action button while the content scrolls
 * forward and shows it again when it scrolls back. The two framework callbacks,
 * onStartNestedScroll and onNestedScroll, only forward to shouldAcceptNestedScroll and
 * handleNestedScroll. Accepting a purely vertical scroll is what lets the scroll deltas reach the
 * hide and show logic.
 */
package com.pelvatix.supplychain.mendianbao.app.voucherlist;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehaviorDefault extends FloatingActionButton.Behavior {
  /**
   * CoordinatorLayout uses this (Context, AttributeSet) signature when it builds a behavior named
   * in a layout attribute.
   */
  public ScrollAwareFABBehaviorDefault(Context context, AttributeSet attrs) {
  }

  public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dyConsumed,
      int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    // A positive dyConsumed means the scrolling view moved its content forward. The visibility
    // check keeps hide() from being started again while the button is already hidden.
    if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
      // Hidden, the button stays INVISIBLE: CoordinatorLayout hands no nested scroll to a GONE child, so it
      // would never be shown again.
      fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
        @Override
        public void onHidden(FloatingActionButton button) {
          button.setVisibility(View.INVISIBLE);
        }
      });
    } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
      fab.show();
    }
  }

  public boolean shouldAcceptNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target,
      int nestedScrollAxes) {
    // Only an axes mask exactly equal to SCROLL_AXIS_VERTICAL is accepted here. A combined or
    // horizontal mask falls through to the superclass.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
        nestedScrollAxes);
  }

  // bridge methods
  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed,
      int dxUnconsumed, int dyUnconsumed) {
    handleNestedScroll(coordinatorLayout, (FloatingActionButton) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
    return shouldAcceptNestedScroll(coordinatorLayout, (FloatingActionButton) child, directTargetChild, target, nestedScrollAxes);
  }
}

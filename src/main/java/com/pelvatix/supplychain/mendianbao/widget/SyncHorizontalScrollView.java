/*
 * Copies its own horizontal scroll onto up to two partner views each time it scrolls. A partner
 * that is a SyncHorizontalScrollView linked back to this one copies its scroll in return. Partners
 * are set by setScrollView and setScrollView2, and either may stay null. setFling(false) drops
 * flings, leaving only direct drags.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that moves up to two partner views to its own scroll position, so a table's
 * header, body and footer scroll as one. Fling can be turned off.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private HorizontalScrollView mScrollView;
    private HorizontalScrollView mScrollView2;
    private boolean mFling = true;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A partner already at this position does not report a change, so the views do not keep
        // scrolling each other.
        if (mScrollView != null && mScrollView.getScrollX() != l) {
            // The vertical offset t is passed on as well, so a partner takes this view's vertical
            // scroll along with the horizontal one.
            mScrollView.scrollTo(l, t);
        }
        if (mScrollView2 != null && mScrollView2.getScrollX() != l) {
            mScrollView2.scrollTo(l, t);
        }
    }

    @Override
    public void fling(int velocityX) {
        // When turned off the fling is dropped entirely, so scrolling stops as soon as the finger
        // lifts.
        if (mFling) {
            super.fling(velocityX);
        }
    }

    public void setFling(boolean fling) {
        mFling = fling;
    }

    public void setScrollView(SyncHorizontalScrollView scrollView) {
        mScrollView = scrollView;
    }

    public void setScrollView2(SyncHorizontalScrollView scrollView) {
        mScrollView2 = scrollView;
    }
}

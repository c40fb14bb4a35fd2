/*
 * Plugs a RecyclerView into the PullToRefreshBase library as a vertically refreshable view. The
 * start pull is allowed only at the top of the list and the end pull only at the bottom, judged
 * from the RecyclerView's scroll offset, extent and range. Static helpers expose the same tests,
 * plus checks for whether an AppBarLayout is open or closed, to other callers; the helpers that
 * take a view return false for null.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Passes attrs through so that layout XML attributes apply to the inner RecyclerView.
        return new RecyclerView(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isSlideToBottom(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isSlideToTop(getRefreshableView());
    }

    public static boolean isSlideToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // An offset of 0 or less means no content is scrolled above the viewport.
        return recyclerView.computeVerticalScrollOffset() <= 0;
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {

        if (recyclerView == null)
            return false;

        // For example, extent 800 plus offset 1200 reaches range 2000, so the list is at the
        // bottom; content shorter than the view also passes this test.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    public static boolean isAppBarLayoutOpen(int verticalOffset) {
        // AppBarLayout reports an offset of 0 when fully expanded and negative values while
        // collapsing.
        return verticalOffset >= 0;
    }

    public static boolean isAppBarLayoutClose(AppBarLayout appBarLayout, int verticalOffset) {
        if(appBarLayout == null) return false;
        // The bar counts as closed when the offset's magnitude equals the full scroll range, for
        // example range 300 with offset -300.
        return appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
    }

}

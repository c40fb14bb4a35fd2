// Stand-in for Android-PullToRefresh (the served 2.1.1 is an apklib without setLoadMore): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView: ready to pull at the first / last row (or when empty), with
 * an empty view and a last-item-visible listener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private View mEmptyView;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Like the library, the list carries a (here empty) header frame for the pull indicator, so
        // the list's item positions start at 1.
        listView.addHeaderView(new FrameLayout(context), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is set only once the very last row is in view. The library's version
                // already counts the last item as visible when firstVisibleItem + visibleItemCount
                // reaches totalItemCount - 1, so its onLastItemVisible can fire one row earlier
                // than it does here.
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }
        });
        return listView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** Shown in place of the list while its adapter is empty. */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null) {
            wrapper.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            wrapper.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    /** Sets the adapter of the list. */
    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) {
            return true;
        }
        int lastIndex = list.getCount() - 1;
        if (list.getLastVisiblePosition() < lastIndex) {
            return false;
        }
        View last = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
        return last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}

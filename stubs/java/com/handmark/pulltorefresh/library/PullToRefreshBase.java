// Stand-in for Android-PullToRefresh (the served 2.1.1 is an apklib without setLoadMore): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a scrollable view (the "refreshable view") between a header and a footer. Pulling down
 * while the view is at its start shows the header and, when released far enough, starts a
 * refresh (onPullDownToRefresh); pulling up at its end does the same with the footer and
 * onPullUpToRefresh, only while load-more is on ({@link #setLoadMore}). The refresh lasts until
 * {@link #onRefreshComplete()}. Views declared inside this one in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Look of the loading indicator (the stand-in has one look for both). */
    public enum AnimationStyle {
        ROTATE,
        FLIP
    }

    /** Direction in which the refreshable view scrolls, and so the direction of the pull. */
    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /** Told when a pull-down (start) or pull-up (end) refresh begins. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when the list has been scrolled to its last item. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private final Indicator mHeader;
    private final Indicator mFooter;
    private final int mTouchSlop;
    private final int mTriggerSize;
    private boolean mLayoutReady;

    /**
     * Defaults to BOTH in this stub, while the library's default mode is PULL_FROM_START.
     */
    private Mode mMode = Mode.BOTH;
    private boolean mLoadMore = true;
    private int mState = STATE_RESET;
    private boolean mPullFromStart;
    private boolean mIsBeingDragged;
    private float mInitialMotion;
    private float mInitialCross;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.BOTH);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.BOTH);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // This stub ignores animStyle, while the library draws its header and footer in that
        // style.
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        mMode = mode;
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        mRefreshableView = createRefreshableView(context, attrs);
        if (getId() != NO_ID && mRefreshableView.getId() == getId()) {
            mRefreshableView.setId(NO_ID);
        }
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mHeader = new Indicator(context, vertical, "下拉刷新", "松开刷新", "正在刷新…");
        mFooter = new Indicator(context, vertical, "上拉加载更多", "松开加载更多", "正在加载…");
        super.addView(mHeader, -1, mHeader.collapsedParams());
        super.addView(mRefreshableViewWrapper, -1, vertical
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        super.addView(mFooter, -1, mFooter.collapsedParams());
        mLayoutReady = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is at its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    /** Children added after construction (e.g. from XML) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!mLayoutReady) {
            super.addView(child, index, params);
            return;
        }
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public void setMode(Mode mode) {
        // This stub only stores the mode, while the library also rebuilds its header and footer
        // for the new mode.
        mMode = mode;
    }

    /** Turns pulling up from the end (load more) on or off. */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /**
     * true: shows the header refreshing and starts a pull-down refresh (the listener's
     * onPullDownToRefresh), as if the user had pulled; false: ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        // In this stub, false ends the refresh. In the library the argument is doScroll, so
        // setRefreshing(false) starts a refresh without scrolling to the header.
        if (!refreshing) {
            onRefreshComplete();
            return;
        }
        if (isRefreshing()) {
            return;
        }
        mPullFromStart = true;
        startRefreshing();
    }

    /** Ends the running refresh: header and footer are hidden again. */
    public void onRefreshComplete() {
        // This stub resets at once, with no scroll-back animation, even when no refresh is
        // running. The library's onRefreshComplete() does nothing unless a refresh is running, and
        // it scrolls the header or footer away.
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mHeader.reset();
        mFooter.reset();
    }

    private void startRefreshing() {
        mState = STATE_REFRESHING;
        final boolean fromStart = mPullFromStart;
        (fromStart ? mHeader : mFooter).showRefreshing(mTriggerSize);
        // Called back on the next main-loop turn, so the caller's own step finishes first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mOnRefreshListener2 == null || mState != STATE_REFRESHING) {
                    return;
                }
                if (fromStart) {
                    mOnRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    private boolean canPullFromStart() {
        return mMode.permitsPullFromStart() && isReadyForPullStart();
    }

    private boolean canPullFromEnd() {
        return mMode.permitsPullFromEnd() && mLoadMore && isReadyForPullEnd();
    }

    private float motion(MotionEvent ev) {
        return getOrientation() == VERTICAL ? ev.getY() : ev.getX();
    }

    private float cross(MotionEvent ev) {
        return getOrientation() == VERTICAL ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In this stub, touches reach the refreshable view while a refresh runs. The library by
        // default takes the move events itself, so the content does not scroll during a refresh.
        if (!isEnabled() || mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(ev);
                mInitialCross = cross(ev);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    return true;
                }
                float diff = motion(ev) - mInitialMotion;
                float crossDiff = Math.abs(cross(ev) - mInitialCross);
                if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > crossDiff) {
                    if (diff > 0 && canPullFromStart()) {
                        mPullFromStart = true;
                        mIsBeingDragged = true;
                    } else if (diff < 0 && canPullFromEnd()) {
                        mPullFromStart = false;
                        mIsBeingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(ev);
                mInitialCross = cross(ev);
                return canPullFromStart() || canPullFromEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float diff = motion(ev) - mInitialMotion;
                    if (diff > mTouchSlop && canPullFromStart()) {
                        mPullFromStart = true;
                        mIsBeingDragged = true;
                    } else if (diff < -mTouchSlop && canPullFromEnd()) {
                        mPullFromStart = false;
                        mIsBeingDragged = true;
                    } else {
                        return true;
                    }
                }
                float pulled = (mPullFromStart ? motion(ev) - mInitialMotion : mInitialMotion - motion(ev)) / FRICTION;
                int size = Math.max(0, Math.round(pulled));
                // In this stub a fixed 60 dp of pull (after FRICTION) arms the refresh, while the
                // library compares the pull with the header's or footer's own size.
                mState = size >= mTriggerSize ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
                (mPullFromStart ? mHeader : mFooter).showPull(size, mState == STATE_RELEASE_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // This stub starts a refresh even when no listener is set, and that refresh
                    // lasts until onRefreshComplete(). The library refreshes on release only if a
                    // refresh listener is set.
                    if (mState == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** Header or footer: a spinner and a line of text, sized by the pull. */
    private static class Indicator extends LinearLayout {
        private final boolean vertical;
        private final ProgressBar progress;
        private final TextView text;
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;

        Indicator(Context context, boolean vertical, String pullText, String releaseText, String refreshingText) {
            super(context);
            this.vertical = vertical;
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int spinner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    context.getResources().getDisplayMetrics());
            progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            progress.setVisibility(GONE);
            addView(progress, new LayoutParams(spinner, spinner));
            text = new TextView(context);
            text.setTextColor(Color.parseColor("#999999"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setPadding(spinner / 2, 0, 0, 0);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout.LayoutParams collapsedParams() {
            return vertical
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void setSize(int size) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp == null) {
                return;
            }
            if (vertical) {
                lp.height = size;
            } else {
                lp.width = size;
            }
            setLayoutParams(lp);
        }

        void showPull(int size, boolean releaseToRefresh) {
            progress.setVisibility(GONE);
            text.setText(releaseToRefresh ? releaseText : pullText);
            setSize(size);
        }

        void showRefreshing(int size) {
            progress.setVisibility(VISIBLE);
            text.setText(refreshingText);
            setSize(size);
        }

        void reset() {
            progress.setVisibility(GONE);
            setSize(0);
        }
    }
}

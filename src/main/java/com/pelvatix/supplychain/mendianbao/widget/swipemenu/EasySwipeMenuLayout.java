/*
 * Implements the swipe by scrolling the whole layout sideways rather than moving its children. The
 * content sits at the left padding, the left menu just left of it and the right menu just right of
 * it. So a positive scrollX shows the right menu and a negative one the left menu.
 * onInterceptTouchEvent decides when a horizontal drag belongs to this row, and onTouchEvent
 * follows the finger within minScrollX..maxScrollX. On release, settle, the Scroller and
 * computeScroll animate to the nearest open or closed position. Both touch handlers share mDownX,
 * mDownY, mLastX and mDragging.
 */
package com.pelvatix.supplychain.mendianbao.widget.swipemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * Row with menus hidden beside its content: a swipe to the left shows the right menu, a swipe to
 * the right the left one. A menu opens when dragged past half its width and closes again on a tap
 * on the content or a swipe back. The children are named by the contentView / leftMenuView /
 * rightMenuView attributes; without them the first child is the content and the second the right
 * menu.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Child ids read from the attributes; View.NO_ID means not given, and a content id switches
     * onFinishInflate from child order to lookup by id.
     */
    private int mContentViewId;
    private int mLeftMenuViewId;
    private int mRightMenuViewId;
    /**
     * Per-side switches: mCanLeftSwipe gates the right menu (positive scroll) and mCanRightSwipe
     * the left menu; both default to true here and in the attributes.
     */
    private boolean mCanLeftSwipe = true;
    private boolean mCanRightSwipe = true;

    private View mContentView;
    private View mLeftMenuView;
    private View mRightMenuView;

    /**
     * Drives the open and close animation; computeScroll reads its position on each frame.
     */
    private final Scroller mScroller;
    /**
     * The platform distance a finger must travel before a move counts as a drag, so taps and small
     * jitters still reach the children.
     */
    private final int mTouchSlop;
    /**
     * Down position of the current gesture, used for the slop and direction tests; mLastX is the
     * previous x, used for the per-move scroll delta.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * True once the gesture is a horizontal drag; either touch handler sets it, and it is cleared
     * on down in onInterceptTouchEvent and on up or cancel in onTouchEvent.
     */
    private boolean mDragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Reads the EasySwipeMenuLayout styleable; the TypedArray is recycled once all five values
        // are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout, defStyleAttr, 0);
        mContentViewId = a.getResourceId(R.styleable.EasySwipeMenuLayout_contentView, View.NO_ID);
        mLeftMenuViewId = a.getResourceId(R.styleable.EasySwipeMenuLayout_leftMenuView, View.NO_ID);
        mRightMenuViewId = a.getResourceId(R.styleable.EasySwipeMenuLayout_rightMenuView, View.NO_ID);
        mCanLeftSwipe = a.getBoolean(R.styleable.EasySwipeMenuLayout_canLeftSwipe, true);
        mCanRightSwipe = a.getBoolean(R.styleable.EasySwipeMenuLayout_canRightSwipe, true);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById searches all descendants; the left and right menus are only found when
        // their own ids are set too.
        if (mContentViewId != View.NO_ID) {
            mContentView = findViewById(mContentViewId);
            mLeftMenuView = mLeftMenuViewId == View.NO_ID ? null : findViewById(mLeftMenuViewId);
            mRightMenuView = mRightMenuViewId == View.NO_ID ? null : findViewById(mRightMenuViewId);
        } else {
            // Without a content id there is never a left menu. Children past the second are still
            // measured but never laid out.
            mContentView = getChildCount() > 0 ? getChildAt(0) : null;
            mRightMenuView = getChildCount() > 1 ? getChildAt(1) : null;
        }
    }

    /**
     * Turning left swipes off while the right menu shows (scrollX above zero) closes it at once,
     * without animation; turning them on changes nothing until the next drag.
     */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe && getScrollX() > 0) {
            scrollTo(0, 0);
        }
    }

    /**
     * Same as setCanLeftSwipe for the left menu, which shows at negative scrollX.
     */
    public void setCanRightSwipe(boolean canRightSwipe) {
        mCanRightSwipe = canRightSwipe;
        if (!canRightSwipe && getScrollX() < 0) {
            scrollTo(0, 0);
        }
    }

    /**
     * Upper end of the drag range: the right menu's measured width, so it is valid only after
     * measuring. A 160 px menu allows scrollX 0..160; 0 pins that side closed.
     */
    private int maxScrollX() {
        return mCanLeftSwipe && mRightMenuView != null ? mRightMenuView.getMeasuredWidth() : 0;
    }

    /**
     * Lower end, negative: a 120 px left menu allows scrollX down to -120.
     */
    private int minScrollX() {
        return mCanRightSwipe && mLeftMenuView != null ? -mLeftMenuView.getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the content decides this layout's size, as its measured size plus margins; a null
        // or gone content gives 0 x 0 before padding.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == mContentView) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        // Built after the first loop because it needs the content's final height; with no visible
        // content it is EXACTLY 0, so the menus get zero height.
        int contentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == mContentView) continue;
            // Menus take the content's height and their own width.
            LayoutParams lp = child.getLayoutParams();
            // Measuring against an unspecified parent lets a WRAP_CONTENT menu take its natural
            // width, while a fixed lp.width is used exactly.
            int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(childWidth, contentHeight);
        }
        // resolveSize honours the parent's spec: an EXACTLY width overrides the content width, and
        // an AT_MOST one caps it.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The menus are placed outside this view's own bounds and only come into sight through
        // scrollX.
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int contentRight = left;
        if (mContentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            mContentView.layout(cl, top + lp.topMargin, cl + mContentView.getMeasuredWidth(), top + lp.topMargin + mContentView.getMeasuredHeight());
            // Includes the right margin, so the right menu starts after the content's margin.
            contentRight = cl + mContentView.getMeasuredWidth() + lp.rightMargin;
        }
        if (mLeftMenuView != null) {
            // Ends at the left padding, so scrollX equal to minus its width brings it into view
            // starting at the left padding.
            mLeftMenuView.layout(left - mLeftMenuView.getMeasuredWidth(), top, left, top + mLeftMenuView.getMeasuredHeight());
        }
        if (mRightMenuView != null) {
            mRightMenuView.layout(contentRight, top, contentRight + mRightMenuView.getMeasuredWidth(), top + mRightMenuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on a move takes the gesture from the children: the rest goes to
        // onTouchEvent and the child gets a cancel.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A down during an animation stops it where it is, so the finger picks the row up
                // mid-way.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Intercepts only a clearly horizontal move past the slop while some menu can
                // open; otherwise vertical drags stay with the scrolling parent. Example: with a
                // slop of 8, dx 20 and dy 5 intercept, but dx 20 and dy 30 do not.
                if (dx > mTouchSlop && dx > dy && (maxScrollX() > 0 || minScrollX() < 0)) {
                    mDragging = true;
                    // Keeps the scrolling parent from taking the gesture back while the row is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes the row instead of reaching the content.
                if (getScrollX() != 0 && mContentView != null && isOnContent(ev.getX())) {
                    smoothScrollTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Converts the tap's view x to content coordinates by adding scrollX. Example: scrollX 160 and
     * a tap at x 40 test 200 against the content's left and right.
     */
    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= mContentView.getLeft() && contentX <= mContentView.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the following moves coming here when no child took
                // the down.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the down, so interception never claimed the drag;
                // here only the slop is tested, without the direction check.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left gives a positive delta that opens the right menu,
                    // clamped to minScrollX..maxScrollX. Example: scrollX 100, mLastX 300 and x
                    // 260 give 140, which is kept for a 160 px menu.
                    int target = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(minScrollX(), Math.min(maxScrollX(), target)), 0);
                }
                // Updated on every move, even before the drag starts, so the first drag step does
                // not jump by the whole slop.
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel settles too, so an interrupted drag does not leave the row half open.
                mDragging = false;
                settle();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Opens the menu that is more than half out, closes it otherwise.
     */
    private void settle() {
        int scrollX = getScrollX();
        // Uses integer halves: with a 160 px menu, scrollX 81 opens it and 80 closes it. When a
        // side has no range, the else branch scrolls back to 0.
        if (scrollX > 0 && scrollX > maxScrollX() / 2) {
            smoothScrollTo(maxScrollX());
        } else if (scrollX < 0 && -scrollX > -minScrollX() / 2) {
            smoothScrollTo(minScrollX());
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scrollX to x over 250 ms.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // Requests a redraw so that computeScroll runs on the next frame.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the animation lasts, each frame applies the new x and asks
        // for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params are needed because onMeasure and onLayout cast the content's params to
        // MarginLayoutParams; checkLayoutParams below makes other params get converted.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

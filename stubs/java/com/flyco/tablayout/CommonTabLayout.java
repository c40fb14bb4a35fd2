// Stand-in for FlycoTabLayout, not served by any registry: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equally wide tabs. The current tab shows its title in the accent colour, its selected
 * icon and an underline; a tap on a tab is reported to the {@link OnTabSelectListener}.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private final int mIndicatorHeight;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Colours come only from the theme accent and fixed values, and the layout attributes
        // passed in attrs are not read here, unlike the real view, which styles its tabs from
        // those attributes.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mSelectedColor = a.getColor(0, Color.parseColor("#2196F3"));
        a.recycle();
        mIndicatorPaint.setColor(mSelectedColor);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    /** Shows the given tabs, keeping the current tab index when it still exists. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(mTabEntitys.get(i).getTabTitle());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Makes the tab at position current, without telling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            tab.setTextColor(selected ? mSelectedColor : UNSELECTED_COLOR);
            tab.setSelected(selected);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // The icon goes to the right of the title here, while the real view puts it above the
            // title unless told otherwise.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(),
                    mIndicatorPaint);
        }
    }
}

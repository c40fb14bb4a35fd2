/*
 * A filter plugin that shows a date range; tapping it opens a right-side DateIntervalWindow. It
 * keeps three pairs of dates: the initial range from initDate, the committed range read by the
 * getters and setSelected, and a pending range written by the window callback. reset copies the
 * initial range into the other two pairs. setSelected commits the pending range and writes it to
 * the Selected object. It goes into that object's own start and end dates when no custom key was
 * set, or otherwise into its date map under the key. The constructor defaults to the past seven
 * days.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.widget.DateIntervalWindow;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

public class DateIntervalPluginView extends IPluginView {

    public enum Type {
        TYPE_WEEK, TYPE_CURRENT_WEEK, TYPE_MONTH, TYPE_CURRENT_MONTH, TYPE_CURRENT_DAY
    }

    private TextView mTxtDate;
    private TextView mTxtKey;
    /**
     * Range restored by reset.
     */
    private Date mInitStartDate;
    private Date mInitEndDate;
    /**
     * Committed range, returned by the getters.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Choices from the window, made the committed range only by setSelected.
     */
    private Date mTempStartDate;
    private Date mTempEndDate;
    private DateIntervalWindow mDateWindow;

    public DateIntervalPluginView(Context context) {
        super(context);
        initView();
        initDate(Type.TYPE_WEEK);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.base_view_plugin_date, this);
        mTxtDate = view.findViewById(R.id.txt_date);
        mTxtKey = view.findViewById(R.id.txt_key);
        reset();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWindow();
            }
        });
    }

    private void showDateWindow() {
        // The window is built once and reused; its callback changes only the pending dates and the
        // label.
        if (mDateWindow == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            mDateWindow = new DateIntervalWindow((Activity) getContext());
            mDateWindow.setOnDateIntervalSelectListener(new DateIntervalWindow.OnDateIntervalSelectListener() {
                @Override
                public void onIntervalSelected(Date startDate, Date endDate) {
                    mTempStartDate = startDate;
                    mTempEndDate = endDate;
                    String text = CalendarUtils.formatDate(mTempStartDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(mTempEndDate, "yyyy.MM.dd");
                    mTxtDate.setText(text);
                }
            });
            // The window width is this view's measured width at the first opening.
            mDateWindow.setWidth(getMeasuredWidth());
            mDateWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mDateWindow.setAnimationStyle(R.style.BaseRightAnimation);
        }
        Calendar startDate = Calendar.getInstance();
        // The selectable span runs from one year before now up to now.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 1);
        Calendar endDate = Calendar.getInstance();
        // The committed range is passed in yyyy-M-d form as the preselection.
        mDateWindow.initDate(startDate, endDate, CalendarUtils.formatDate(mStartDate, "yyyy-M-d"), CalendarUtils.formatDate(mEndDate, "yyyy-M-d"));
        mDateWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    private void showText() {
        String text = CalendarUtils.formatDate(mStartDate, "yyyy.MM.dd") + " ~ " + CalendarUtils.formatDate(mEndDate, "yyyy.MM.dd");
        mTxtDate.setText(text);
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public void initDate(Type type) {
        // The start is derived from the current moment and the end is always now, with the current
        // time of day kept, e.g. TYPE_WEEK on day 100 of the year starts on day 93; a lenient
        // Calendar carries a negative day back into the previous year.
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case TYPE_WEEK:
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                break;
            case TYPE_CURRENT_WEEK:
                calendar.set(Calendar.DAY_OF_WEEK, 0);
                break;
            case TYPE_MONTH:
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 30);
                break;
            case TYPE_CURRENT_MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                break;
            // Start and end are both the current moment.
            case TYPE_CURRENT_DAY:
                //do nothing
                break;
            default:
                return;
        }
        initDate(calendar.getTime(), Calendar.getInstance().getTime());
    }

    public void initDate(Date startDate, Date endDate) {
        mInitStartDate = startDate;
        mInitEndDate = endDate;
        // The new range becomes both committed and pending, and the label is refreshed.
        reset();
    }

    @Override
    public void onHide() {
    }


    @Override
    public void onShow() {
        showText();
        // The key label is set only when a custom key exists, because getKey otherwise returns
        // this class's simple name.
        if (!getClass().getSimpleName().equals(getKey())) {
            mTxtKey.setText(getKey());
        }
    }

    @Override
    public void reset() {
        mStartDate = mInitStartDate;
        mEndDate = mInitEndDate;
        mTempStartDate = mInitStartDate;
        mTempEndDate = mInitEndDate;
        showText();
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        mStartDate = mTempStartDate;
        mEndDate = mTempEndDate;
        // The same test decides whether the range goes to the dedicated fields or into the keyed
        // map.
        if (getClass().getSimpleName().equals(getKey())) {
            selected.setStartDate(mStartDate);
            selected.setEndDate(mEndDate);
        } else {
            // Each map entry is a two-element array holding start then end.
            selected.getDates().put(getKey(), new Date[]{mStartDate, mEndDate});
        }
    }
}

/*
 * Shows a date in a filter plugin; a tap on the view opens a DateWindow at the bottom of the
 * activity, preset to mDate. The window is created on the first tap and reused after that.
 * Whenever it closes, its date is read back into mDate. mInitDate holds the value that reset
 * restores, and setSelected copies mDate into the filter result.
 */
package com.pelvatix.supplychain.base.widget.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.Date;

/**
 * Filter plugin for a single day; reset goes back to the date given to setDate.
 */
public class DatePluginView extends IPluginView {

    private TextView mTxtDate;
    private TextView mTxtKey;
    private Date mInitDate;
    /**
     * Current value; it stays null until setDate is called and is passed unchanged to the
     * formatter and the window.
     */
    private Date mDate;
    private DateWindow mDateWindow;

    public DatePluginView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.base_view_plugin_date, this);
        mTxtDate = view.findViewById(R.id.txt_date);
        mTxtKey = view.findViewById(R.id.txt_key);
        mTxtKey.setText("日期");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateWindow();
            }
        });
    }

    private void showDateWindow() {
        if (mDateWindow == null) {
            // The context is cast to Activity, so this view must sit in an Activity.
            mDateWindow = new DateWindow((Activity) getContext());
            // Registered once, so every later show reuses this listener.
            mDateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Read on any dismiss, so closing the window without confirming still takes
                    // its current date.
                    mDate = mDateWindow.getSelectCalendar();
                    showText(mDate);
                }
            });
        }
        // Preset on every open, so the window starts from the current value, including right after
        // a reset.
        mDateWindow.setCalendar(mDate);
        mDateWindow.showAtLocation(((Activity) getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showText(Date date) {
        mTxtDate.setText(CalendarUtils.formatDate(date, "yyyy.MM.dd"));
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        showText(mDate);
        // The key label is replaced only when getKey differs from the class's simple name;
        // otherwise the default text stays.
        if (!getClass().getSimpleName().equals(getKey())) {
            mTxtKey.setText(getKey());
        }
    }

    @Override
    public void reset() {
        mDate = mInitDate;
        showText(mDate);
    }

    /**
     * Sets the date shown at first and restored by reset.
     */
    public void setDate(Date date) {
        mInitDate = date;
        // Goes through reset, so mDate and the shown text follow the new initial date.
        reset();
    }

    @Override
    public void setSelected(PluginWindow.Selected selected) {
        selected.setDate(mDate);
    }
}

/*
 * Binds each MonthBean in the list to the MonthView in its item layout and hands every month the
 * same MonthManager, so all months read and write one shared selection. Date taps from any month
 * are passed on to one outer listener, and in interval mode the whole list is redrawn first.
 * replaceData swaps the months in place and redraws.
 */
package com.pelvatix.supplychain.dateselector;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CalendarAdapter extends CommonAdapter {

    /**
     * The same instance is held by the view that creates this adapter, so a selection made in one
     * month is visible to every other month and to the OK button logic.
     */
    private MonthManager monthManager;
    private OnDateSelectListener dateSelectListener;

    public CalendarAdapter(Context context, int layoutId, List<MonthBean> datas, MonthManager monthManager) {
        super(context, layoutId, datas);
        this.monthManager = monthManager;
    }

    public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    protected void bindMonth(ViewHolder holder, MonthBean month, int position) {
        MonthView monthView = (MonthView) holder.getView(R.id.m_month);
        monthView.setMonthData(month, monthManager);
        monthView.setOnDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onSelectDate(DMode dMode, List<String> selectedDates) {
                // A range can cover months other than the tapped one, so every row is rebound to
                // show it.
                if (dMode == DMode.INTERVAL) {
                    notifyDataSetChanged();
                }
                if (dateSelectListener != null) {
                    dateSelectListener.onSelectDate(dMode, selectedDates);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas == null ? 0 : super.getItemViewType(position);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int postion) {
        bindMonth(viewHolder, (MonthBean) item, postion);
    }

    public void replaceData(List<MonthBean> datas) {
        // mDatas is the base adapter's own list, so it is refilled in place and must be a mutable
        // list.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}

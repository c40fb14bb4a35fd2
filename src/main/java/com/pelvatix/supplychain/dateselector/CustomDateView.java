/*
 * Embeds a vertically scrolling calendar of month rows that by default runs from the same month
 * last year to the same month next year and opens on the current month. Selection lives in a
 * MonthManager shared with the adapter. Each reported tap redraws the list and shows the OK button
 * only once the selection is complete, and OK passes the mode and the selected dates to the outer
 * listener. Scrolling to a month puts its row 36dp below the top, with a pending flag so
 * onScrolled can finish the job when the row was not yet laid out.
 */
package com.pelvatix.supplychain.dateselector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDateView extends FrameLayout {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CalendarAdapter adapter;
    /**
     * Created in init in single mode and passed to the adapter, so both work on one selection.
     */
    private MonthManager monthManager;
    private OnDateSelectListener dateSelectListener;
    private View btnOk;
    /**
     * pendingScroll and selectedPosition carry a scroll request across a layout pass;
     * alignToPosition sets them and onScrolled uses them once.
     */
    private boolean pendingScroll = false;
    private int selectedPosition = 0;
    /**
     * 36dp in pixels; a target row's top is moved to this distance below the list top, e.g. a top
     * at 500px with topOffset 108px scrolls by 392px.
     */
    private int topOffset;

    /**
     * Builds a MonthBean for the date's year and month, or today's when date is null, and relies
     * on MonthBean.equals; a month outside the list gives -1.
     */
    private int findMonthIndex(List<MonthBean> datas, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        MonthBean month = new MonthBean();
        month.setYear(calendar.get(Calendar.YEAR));
        month.setMonth(calendar.get(Calendar.MONTH));
        return datas.indexOf(month);
    }

    private List<MonthBean> buildMonths(Calendar start, Calendar end) {
        List<MonthBean> datas=new ArrayList<>();
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH);
        // Month distance between start and end: start month 3 of year Y to end month 3 of year Y+2
        // gives 24, so the loop builds 25 entries, both ends included.
        int monthCount = (endYear - startYear) * 12 + end.get(Calendar.MONTH) - startMonth;
        // i can run past 11; startYear + i / 12 and i % 12 wrap it, so i = 14 becomes month 2 of
        // startYear + 1.
        for (int i = startMonth; i <= startMonth + monthCount; ++i) {
            MonthBean month = new MonthBean();
            month.setYear(startYear + i / 12);
            month.setMonth(i % 12);
            datas.add(month);
        }
        return datas;
    }

    private void init() {
        monthManager = new MonthManager();
        monthManager.setMode(DMode.SINGLE);
        topOffset = SystemUtils.dpToPx(getContext(), 36);
        layoutManager = new LinearLayoutManager(getContext());
        // The views come from the layout inflated in the constructor, so init has to run after
        // inflate.
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerScrollListener());
        recyclerView.addItemDecoration(new MothDecoration(getContext(), new MothDecoration.ItemProvider() {
            public MonthBean getMonth(int position) {
                // adapter is assigned later in this method; this lookup only runs when the
                // decoration asks for a position.
                return (MonthBean) adapter.getDatas().get(position);
            }

            @Override
            public Object getItem(int position) {
                return getMonth(position);
            }
        }));
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateSelectListener != null) {
                    dateSelectListener.onSelectDate(monthManager.getMode(), monthManager.getSelectedDates());
                }
            }
        });

        Calendar start = Calendar.getInstance();
        // Default span is 25 months, from this month last year to this month next year.
        start.set(Calendar.YEAR, start.get(Calendar.YEAR) - 1);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, end.get(Calendar.YEAR) + 1);
        List<MonthBean> months = buildMonths(start, end);
        adapter = new CalendarAdapter(getContext(), R.layout.ds_item_calendar, months, monthManager);
        adapter.setDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onSelectDate(DMode dMode, List<String> selectedDates) {
                // The OK button appears only once MonthManager reports a complete selection, e.g.
                // in interval mode only after the end date is picked.
                btnOk.setVisibility(monthManager.isSelectionComplete()? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        // Opens on the current month right after the adapter is attached.
        int currentMonth = findMonthIndex(months, new Date());
        scrollToMonth(currentMonth);
    }

    public CustomDateView(@NonNull Context context) {
        this(context, null);
    }
    public CustomDateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomDateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ds_view_date_interval, this);
        init();
    }

    private void scrollToMonth(int position) {
        // The -1 that findMonthIndex gives for a month outside the list ends up here and shows a
        // toast instead of scrolling.
        if (position < 0 || position >= adapter.getItemCount()) {
            Toast.makeText(getContext(), "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedPosition = position;
        // Any running fling is stopped first so it does not carry the list away from the new
        // position.
        recyclerView.stopScroll();
        alignToPosition(position);
    }

    private void alignToPosition(int position) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row is brought into view by scrollToPosition
        // alone, without the topOffset adjustment.
        if (position <= firstPosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastPosition) {
            // The row is on screen, so its child index is position - firstPosition, and the list
            // scrolls by its top minus topOffset.
            int top = recyclerView.getChildAt(position - firstPosition).getTop();
            int offset = top - topOffset;
            recyclerView.scrollBy(0, offset);
        } else {
            // item not laid out yet; finish aligning in onScrolled
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    /**
     * Selects min, then max: in interval mode with no open range, min becomes the start and max
     * fills the range; in single mode only max is left. A null min or max formats to an empty
     * string and is ignored. Months are then rebuilt from start to end, and the list scrolls to
     * min's month.
     */
    public void setSelectedRange(Calendar start, Calendar end, Date min, Date max) {
            // 加入选择日期并创建新的 view
            monthManager.selectDate(CalendarUtils.formatDate(min, "yyyy-M-d"));
            monthManager.selectDate(CalendarUtils.formatDate(max, "yyyy-M-d"));
            List<MonthBean> months = buildMonths(start, end);
            adapter.replaceData(months);
            int monthIndex = findMonthIndex(months, min);
            scrollToMonth(monthIndex);
    }

    /**
     * Wraps setSelectedRange with the same 25-month span around today that init uses.
     */
    public void setSelectedDates(Date start, Date end) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 1);
        setSelectedRange(startCalendar, endCalendar, start, end);
    }

    public void setBtnOkVisible(boolean v) {
        btnOk.setVisibility(v?View.VISIBLE:View.GONE);
    }

    /**
     * Only changes how later taps are treated; dates already selected are kept.
     */
    public void setMode(DMode mode) {
        this.monthManager.setMode(mode);
    }

    public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    private class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                pendingScroll = false;
                // Runs on the first scroll event after a pending request; when the target row is
                // still not among the children, the alignment is dropped.
                int targetPosition = selectedPosition - layoutManager.findFirstVisibleItemPosition();
                if (targetPosition >= 0 && targetPosition < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(targetPosition).getTop();
                    int scrollY = top - topOffset;
                    recyclerView.scrollBy(0, scrollY);
                }
            }
        }
    }
}

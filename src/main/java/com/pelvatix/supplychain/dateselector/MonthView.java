/*
 * Draws one month as a seven-column grid of 44dp rows, with the row count taken from
 * CalendarUtils.getWeekCount and days placed after the leading blank cells. Days go to
 * MonthManager as "year-month-day" strings with a 1-based month and no zero padding, so these keys
 * must match the ones the manager stores. For each day, drawing asks the manager whether it is
 * selected and whether it is the first or last selected day. On ACTION_UP, the touch point is
 * mapped back to a day, which goes to the manager. Until setMonthData is called, the view measures
 * zero rows, draws nothing and passes touches to the parent.
 */
package com.pelvatix.supplychain.dateselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * Day grid of one month, Sunday first. A tap on a day goes to the shared MonthManager, which
 * applies the selection rule of its mode; the view then redraws and reports the selection.
 */
public class MonthView extends View {

    private static final int COLUMNS = 7;

    private MonthBean month;
    private MonthManager monthManager;
    private OnDateSelectListener onDateSelectListener;

    private final int cellHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor = Color.parseColor("#333333");
    private final int todayColor = Color.parseColor("#FF8A00");
    private final int selectedTextColor = Color.WHITE;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cell height is fixed in dp; cell width is worked out from the view width at draw time
        // and touch time.
        cellHeight = SystemUtils.dpToPx(context, 44);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SystemUtils.dpToPx(context, 15));
        selectedPaint.setColor(Color.parseColor("#2D8CF0"));
        rangePaint.setColor(Color.parseColor("#D5E8FC"));
    }

    public void setMonthData(MonthBean month, MonthManager monthManager) {
        this.month = month;
        this.monthManager = monthManager;
        // requestLayout is needed because the row count, and so the height, can differ from month
        // to month.
        requestLayout();
        invalidate();
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    private int getRows() {
        return month == null ? 0 : CalendarUtils.getWeekCount(month.getYear(), month.getMonth());
    }

    /**
     * Cells before the first day: 0 when the month starts on Sunday, 6 on Saturday.
     */
    private int getLeadingCells() {
        return CalendarUtils.getFirstDayOfWeek(month.getYear(), month.getMonth()) - 1;
    }

    private String dateOf(int day) {
        // Example: getMonth() 2 and day 5 give year + "-3-5".
        return month.getYear() + "-" + (month.getMonth() + 1) + "-" + day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent; height is rows times cellHeight plus vertical padding, for
        // example 5 rows give 220dp.
        int height = getRows() * cellHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (month == null) return;
        // Float division spreads the leftover pixels over the columns instead of leaving a strip
        // at the right edge.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        int days = CalendarUtils.getDaysInMonth(month.getYear(), month.getMonth());
        int leading = getLeadingCells();
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == month.getYear() && today.get(Calendar.MONTH) == month.getMonth();
        // The radius is 3dp less than half the shorter cell side, which leaves a 6dp gap between
        // circles in neighbouring cells.
        float radius = Math.min(cellWidth, cellHeight) / 2f - SystemUtils.dpToPx(getContext(), 3);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            // Example: with 3 leading cells, day 1 lands in cell 3 (row 0, column 3) and day 5 in
            // cell 7 (row 1, column 0).
            int cell = leading + day - 1;
            float left = getPaddingLeft() + (cell % COLUMNS) * cellWidth;
            float top = getPaddingTop() + (cell / COLUMNS) * cellHeight;
            float cx = left + cellWidth / 2f;
            float cy = top + cellHeight / 2f;
            String date = dateOf(day);
            boolean selected = monthManager != null && monthManager.containsDate(date);
            if (selected) {
                boolean first = monthManager.isFirstSelected(date);
                boolean last = monthManager.isLastSelected(date);
                if (first || last) {
                    // A band links the ends of a range to the days between them.
                    if (!last) {
                        // Right half only, when this day starts the selection but does not end it.
                        canvas.drawRect(cx, cy - radius, left + cellWidth, cy + radius, rangePaint);
                    }
                    if (!first) {
                        // Left half only, when this day ends the selection but does not start it;
                        // a single selected day is both first and last and gets only the circle.
                        canvas.drawRect(left, cy - radius, cx, cy + radius, rangePaint);
                    }
                    canvas.drawCircle(cx, cy, radius, selectedPaint);
                    textPaint.setColor(selectedTextColor);
                } else {
                    // Days inside a range get a full-width band and normal text, with no circle.
                    canvas.drawRect(left, cy - radius, left + cellWidth, cy + radius, rangePaint);
                    textPaint.setColor(textColor);
                }
            } else if (thisMonth && today.get(Calendar.DAY_OF_MONTH) == day) {
                textPaint.setColor(todayColor);
            } else {
                textPaint.setColor(textColor);
            }
            // Subtracting the mean of ascent and descent centres the digits vertically on cy,
            // because ascent is negative.
            canvas.drawText(String.valueOf(day), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (month == null || monthManager == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what lets this view receive the ACTION_UP that follows.
                return true;
            case MotionEvent.ACTION_UP:
                int day = dayAt(event.getX(), event.getY());
                if (day > 0) {
                    // performClick runs only for taps on a real day, not on blank cells.
                    performClick();
                    selectDay(day);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * @return the day under the point, or 0 for a blank cell or a point outside the grid
     */
    private int dayAt(float x, float y) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COLUMNS;
        if (cellWidth <= 0) return 0;
        // Casting truncates toward zero, so a point slightly left of or above the padding would
        // still give column or row 0; the next check rejects such points.
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= COLUMNS || row >= getRows()) return 0;
        // Example: with 3 leading cells, row 1, column 0 gives 7 - 3 + 1 = 5, while row 0, column
        // 1 gives -1 and counts as blank.
        int day = row * COLUMNS + column - getLeadingCells() + 1;
        if (day < 1 || day > CalendarUtils.getDaysInMonth(month.getYear(), month.getMonth())) return 0;
        return day;
    }

    private void selectDay(int day) {
        // The manager decides what the tap changes; the view then redraws and reports the
        // manager's whole selection, not just this day.
        monthManager.selectDate(dateOf(day));
        invalidate();
        if (onDateSelectListener != null) {
            List<String> selectedDates = monthManager.getSelectedDates();
            onDateSelectListener.onSelectDate(monthManager.getMode(), selectedDates);
        }
    }
}

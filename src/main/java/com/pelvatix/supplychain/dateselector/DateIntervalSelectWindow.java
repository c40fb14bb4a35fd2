/*
 * A deprecated popup that sets up a month RecyclerView with the same decoration and scroll
 * alignment as CustomDateView, but with its MonthManager in interval mode and a fixed 540dp
 * height. Showing and dismissing animate the host activity window's alpha between 1 and 0.5 over
 * 300 ms, and background dimming stays on while alpha is below 1. The OK button starts hidden;
 * when tapped it dismisses the popup and passes the mode and the selected dates to the listener.
 */
package com.pelvatix.supplychain.dateselector;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

@Deprecated
public class DateIntervalSelectWindow extends PopupWindow {
    /**
     * The host activity, whose window alpha and dim flag this popup changes while it is open.
     */
    protected Activity activity;
    TextView okButton;
    MonthManager monthManager;
    private RecyclerView recyclerView;
    private CalendarAdapter adapter;
    /**
     * Same pending-scroll pair as in CustomDateView, read and cleared in
     * RecyclerViewListener.onScrolled.
     */
    private boolean pendingScroll = false;
    private int selectedPosition = 0;
    private int topOffset;
    private LinearLayoutManager layoutManager;
    private OnDateSelectListener dateSelectListener;

    public DateIntervalSelectWindow(Activity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.ds_window_date_select, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(SystemUtils.dpToPx(activity, 540));
        setAnimationStyle(R.style.DSPopupAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background together with outside touch lets a tap outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        monthManager = new MonthManager();
        // Interval mode, where CustomDateView starts in single mode.
        monthManager.setMode(DMode.INTERVAL);
        initViews(view);
        // topOffset is read only in scroll callbacks, so setting it after initViews still works.
        topOffset = SystemUtils.dpToPx(activity, 36);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams l = activity.getWindow().getAttributes();
        l.alpha = alpha;
        // Full opacity clears FLAG_DIM_BEHIND, and any lower alpha sets it.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed params take effect only once they are set back on the window.
        activity.getWindow().setAttributes(l);
    }

    private void initViews(View view) {
        layoutManager = new LinearLayoutManager(activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MothDecoration(activity, new MothDecoration.ItemProvider() {
            public MonthBean getMonth(int position) {
                return (MonthBean) adapter.getDatas().get(position);
            }

            @Override
            public Object getItem(int position) {
                return getMonth(position);
            }
        }));
        recyclerView.addOnScrollListener(new RecyclerViewListener());

        okButton = (TextView) view.findViewById(R.id.txt_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so the fade back to full
                // opacity has already started.
                dismiss();
                if (dateSelectListener != null) {
                    dateSelectListener.onSelectDate(monthManager.getMode(), monthManager.getSelectedDates());
                }
            }
        });
        okButton.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // After super.dismiss the activity fades from 0.5 back to 1 over 300 ms, and each frame
        // goes through setWindowAlpha.
        super.dismiss();
        // 设置窗口透明度为完全不透明
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1f).setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowAlpha(value);
            }
        });
        animator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Fades the activity from 1 to 0.5 over 300 ms, starting just before the popup is shown.
        // Only this show method runs the fade; the other PopupWindow show methods leave alpha
        // alone.
        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.5f).setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowAlpha(value);
            }
        });
        animator.start();
        super.showAtLocation(parent, gravity, x, y);
    }

    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                pendingScroll = false;
                // Same alignment as CustomDateView: the target row's child index is
                // selectedPosition minus the first visible position, and the scroll is skipped if
                // that row is not among the children.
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

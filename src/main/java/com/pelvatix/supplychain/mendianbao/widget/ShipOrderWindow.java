/*
 * A popup for choosing a start and an end date and sending the range as a sticky ShipOrderEvent.
 * Each date has a label that toggles its own DatePicker. Both dates begin as today and are held as
 * yyyyMMdd strings. The pickers' listeners update those strings, reset puts both back to today,
 * and confirm checks their order before posting and closing.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.ShipOrderEvent;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ShipOrderWindow extends BaseShadowPopupWindow implements View.OnClickListener {

  private final View       mRootView;
  private       TextView   mTxtStartDate;
  private       DatePicker mStartPicker;
  private       TextView   mTxtEndDate;
  private       DatePicker mEndPicker;

  private String mStartDate;
  private String mEndDate;

  /**
   * The window fills the screen height, wraps its content width and uses the right-side enter and
   * exit animation.
   */
  public ShipOrderWindow(Activity activity) {
    super(activity);

    this.mActivity = activity;
    mRootView = View.inflate(activity, R.layout.window_ship_order, null);

    setContentView(mRootView);

    setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
    setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
    setAnimationStyle(R.style.BaseRightAnimation);

    // Focusable, outside-touchable and given a background drawable, so a touch outside the content
    // closes the popup.
    setFocusable(true);
    setOutsideTouchable(true);
    ColorDrawable dw = new ColorDrawable(0x0b000000);
    setBackgroundDrawable(dw);

    initView();
  }

  private void initView() {
    // The labels start with the raw yyyyMMdd text; picking a date switches them to the dotted
    // yyyy.MM.dd form.
    mEndDate = CalendarUtils.format(new Date(), "yyyyMMdd");
    mStartDate = CalendarUtils.format(new Date(), "yyyyMMdd");

    mTxtStartDate = mRootView.findViewById(R.id.txt_start_date);
    mStartPicker = mRootView.findViewById(R.id.start_picker);
    mTxtStartDate.setText(mStartDate);
    mStartPicker.setCalendar(new Date());

    mTxtEndDate = mRootView.findViewById(R.id.txt_end_date);
    mEndPicker = mRootView.findViewById(R.id.end_picker);
    mTxtEndDate.setText(mEndDate);
    mEndPicker.setCalendar(new Date());

    mStartPicker.setSelectListener(new StartDateSelectListener());
    mTxtStartDate.setOnClickListener(this);

    mEndPicker.setSelectListener(new EndDateSelectListener());
    mTxtEndDate.setOnClickListener(this);

    mRootView.findViewById(R.id.txt_reset_select).setOnClickListener(this);
    mRootView.findViewById(R.id.txt_ok_select).setOnClickListener(this);
  }

  /**
   * Each tap on a date label flips its picker between GONE and VISIBLE.
   */
  private void showStartPicker() {
    mStartPicker.setVisibility(mStartPicker.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
  }

  private void showEndPicker() {
    mEndPicker.setVisibility(mEndPicker.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.txt_start_date) {
      showStartPicker();
    } else if (v.getId() == R.id.txt_end_date) {
      showEndPicker();
    } else if (v.getId() == R.id.txt_reset_select) {
      reset();
    } else if (v.getId() == R.id.txt_ok_select) {
      clickConfirm();
    }
  }

  private void clickConfirm() {
    // Plain string comparison works because yyyyMMdd is fixed-width digits with the year first, so
    // text order matches calendar order. Equal dates pass.
    if (mStartDate.compareTo(mEndDate) > 0) {
      ToastUtils.showShortToast(mActivity, "开始时间应小于等于结束时间");
      return;
    }
    // The dates leave this window only through the sticky event; the window closes only when the
    // range is valid.
    EventBus.getDefault().postSticky(new ShipOrderEvent(mStartDate, mEndDate));
    dismiss();
  }

  /**
   * Puts both stored dates, both labels and both pickers back to today without closing the window.
   */
  private void reset(){
    mEndDate = CalendarUtils.format(new Date(), "yyyyMMdd");
    mStartDate = CalendarUtils.format(new Date(), "yyyyMMdd");
    mTxtStartDate.setText(mStartDate);
    mTxtEndDate.setText(mEndDate);
    mStartPicker.setCalendar(new Date());
    mEndPicker.setCalendar(new Date());
  }

  /**
   * Keeps two forms of the same day: dotted text for the label and compact yyyyMMdd for the stored
   * value that confirm compares.
   */
  private class StartDateSelectListener implements DatePicker.DateSelectListener {
    @Override
    public void onSelected(int year, int month, int day) {
      mTxtStartDate.setText(CalendarUtils.formatTime(CalendarUtils.create(year, month, day).getTime(), "yyyy.MM.dd"));
      mStartDate = CalendarUtils.formatTime(CalendarUtils.create(year, month, day).getTime(), "yyyyMMdd");
    }
  }

  private class EndDateSelectListener implements DatePicker.DateSelectListener {

    @Override
    public void onSelected(int year, int month, int day) {
      mTxtEndDate.setText(CalendarUtils.formatTime(CalendarUtils.create(year, month, day).getTime(), "yyyy.MM.dd"));
      mEndDate = CalendarUtils.formatTime(CalendarUtils.create(year, month, day).getTime(), "yyyyMMdd");
    }
  }
}

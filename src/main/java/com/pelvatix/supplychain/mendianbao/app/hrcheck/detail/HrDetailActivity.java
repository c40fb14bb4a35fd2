/*
 * Lets the user check one employee's work day, using the employee id, name and yyyyMMdd date
 * passed in as extras. The presenter holds the loaded detail and the holiday list and calls back
 * through the view methods. The user edits the hours and picks a holiday from a dropdown. On save,
 * these two values are written into the presenter's detail object before it is saved. Reset asks
 * the presenter for the detail again by its workId. A successful save closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.hrcheck.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.HrWorkDetail;
import com.pelvatix.supplychain.mendianbao.model.HrWorkHoliday;
import com.pelvatix.supplychain.mendianbao.model.HrWorkOrder;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

/**
 * One employee's work day to check (extras employeeId, employeeName, workDate yyyyMMdd): the
 * shift, the hours worked and the holiday; save or reset to what was recorded.
 */
@PageName("考勤详情")
public class HrDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        HrDetailContract.IHrDetailView {
    private HrDetailContract.IHrDetailPresenter presenter;
    private String employeeId;
    private String workDate;
    private TextView orderText;
    private EditText hoursEdit;
    private TextView holidayText;
    private SingleSelectWindow<HrWorkHoliday> holidayWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_detail);
        // These extras may be missing. The getters below turn null into an empty string for the
        // presenter.
        employeeId = getIntent().getStringExtra("employeeId");
        workDate = getIntent().getStringExtra("workDate");
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("考勤详情");
        toolbar.showLeft(this);
        setText(R.id.txt_employee_name, getIntent().getStringExtra("employeeName"));
        // Turns yyyyMMdd into yyyy.MM.dd for display. For example, 20240105 is shown as
        // 2024.01.05.
        setText(R.id.txt_work_date, CalendarUtils.formatDate(CalendarUtils.parseDate(workDate, "yyyyMMdd"), "yyyy.MM.dd"));
        orderText = findView(R.id.txt_work_order);
        hoursEdit = findView(R.id.edt_work_hours);
        holidayText = findView(R.id.txt_holiday);
        setOnClickListener(R.id.rlayout_holiday, this);
        setOnClickListener(R.id.btn_reset, this);
        setOnClickListener(R.id.btn_save, this);

        // The view is registered before start(), so the presenter already has the view to call
        // back when it begins.
        presenter = HrDetailPresenter.create();
        presenter.register(this);
        presenter.start();
    }

    @Override
    public String getEmployeeId() {
        // Never returns null; a missing extra becomes an empty string.
        return employeeId == null ? "" : employeeId;
    }

    @Override
    public String getWorkDate() {
        return workDate == null ? "" : workDate;
    }

    private void showHolidayWindow() {
        if (holidayWindow == null) {
            // Built once, on the first show, from the holiday list the presenter holds at that
            // moment. Later taps reuse the same window.
            holidayWindow = new SingleSelectWindow<>(this, presenter.getHolidays(), HrWorkHoliday::getHolidayName);
            // A pick only changes the label. The value is read back from the label at save time.
            holidayWindow.setOnSingleSelectListener(holiday -> holidayText.setText(holiday.getHolidayName()));
        }
        holidayWindow.showAsDropDownFix(findView(R.id.rlayout_holiday), Gravity.END);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rlayout_holiday) {
            // The first tap finds no holidays and asks for them; showHoliday then opens the
            // window. Once holidays are loaded, each tap opens the window straight away.
            if (CommonUitls.isCollectionEmpty(presenter.getHolidays())) {
                presenter.loadHolidays();
            } else {
                showHolidayWindow();
            }
        } else if (id == R.id.btn_reset) {
            // Reset needs a loaded detail, because the workId comes from it. Before any detail is
            // loaded the tap does nothing.
            if (presenter.getDetail() != null) {
                presenter.resetDetail(presenter.getDetail().getWorkId());
            }
        } else if (id == R.id.btn_save) {
            HrWorkDetail detail = presenter.getDetail();
            if (detail == null) {
                showToast("没有考勤数据");
                return;
            }
            // The edited values are written into the presenter's own detail object, so it changes
            // in place even if the save then fails.
            detail.setWorkHours(hoursEdit.getText().toString().trim());
            detail.setHolidayName(holidayText.getText().toString());
            presenter.saveDetail(detail);
        }
    }

    @Override
    public void showDetail(HrWorkDetail detail) {
        // With no detail the fields keep their current text and only a toast appears.
        if (detail == null) {
            showToast("没有考勤数据");
            return;
        }
        hoursEdit.setText(detail.getWorkHours());
        holidayText.setText(detail.getHolidayName());
    }

    @Override
    public void refreshDetail(HrWorkDetail detail) {
        // A refreshed detail, for example after a reset, is shown exactly like the first one.
        showDetail(detail);
    }

    @Override
    public void showOrder(HrWorkOrder order) {
        orderText.setText(order.getOrderName());
    }

    /**
     * The holidays are loaded: the first is offered as the day's holiday, and the choice opens.
     */
    @Override
    public void showHoliday(HrWorkHoliday holiday) {
        holidayText.setText(holiday.getHolidayName());
        showHolidayWindow();
    }

    @Override
    public void onSaveSuccess() {
        // The toast is shown before finishing, so it stays visible on the screen underneath.
        showToast("保存成功");
        finish();
    }
}

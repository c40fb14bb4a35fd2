/*
 * Shows the shop's audit report in sections for member marketing, food sales, business, costs,
 * assessment and staff. onCreate registers with the presenter, starts it, then checks the day
 * button, whose listener calls load. The presenter answers through the show methods of
 * AuditReportContract.IAuditReportView, each filling one section. It also supplies the marketing
 * activities and the top-N food result, which the popup windows read on demand.
 */
package com.pelvatix.supplychain.report.audit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.audit.view.ActivitiesWindow;
import com.pelvatix.supplychain.report.audit.view.AssessmentView;
import com.pelvatix.supplychain.report.audit.view.BusinessView;
import com.pelvatix.supplychain.report.audit.view.FoodSaleView;
import com.pelvatix.supplychain.report.audit.view.FsTopWindow;
import com.pelvatix.supplychain.report.audit.view.HrChartView;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.report.model.CostDetailResp;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.StringJoiner;

import java.util.Calendar;

/**
 * 门店稽核报告: the shop's audit report of today, this week or this month (isDay "1", "2", "3").
 */
public class AuditReportActivity extends BaseLoadActivity implements View.OnClickListener,
        AuditReportContract.IAuditReportView {

    private AuditReportContract.IAuditReportPresenter presenter;
    private BusinessView businessView;
    private FoodSaleView foodSaleView;
    private AssessmentView assessmentView;
    private HrChartView hrChartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_report);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("门店稽核报告");
        toolbar.showLeft(this);
        businessView = findView(R.id.view_business);
        foodSaleView = findView(R.id.view_food_sale);
        assessmentView = findView(R.id.view_assessment);
        hrChartView = findView(R.id.view_hr);
        setOnClickListener(R.id.txt_crm_more, this);
        foodSaleView.setOnFoodListClick(new FoodSaleView.OnFoodListClick() {
            @Override
            public void onMostFoodClick(String title) {
                showTopWindow(false, title);
            }

            @Override
            public void onPopularFoodClick(String title) {
                showTopWindow(true, title);
            }
        });

        // Registered and started before the button check below, so the first load it triggers has
        // a view to answer.
        presenter = AuditReportPresenter.create();
        presenter.register(this);
        presenter.start();

        RadioGroup dateGroup = findView(R.id.rg_date_type);
        dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                load(checkedId);
            }
        });
        // Checking the day button fires the change listener and so performs the first load.
        dateGroup.check(R.id.rb_day);
    }

    /**
     * Today for the day report; from Monday or from the 1st up to today for the week and month.
     */
    private void load(int checkedId) {
        // Start and end both begin as now; only the start date is moved.
        Calendar start = Calendar.getInstance();
        String isDay = "1";
        if (checkedId == R.id.rb_week) {
            isDay = "2";
            // With Monday as the first day, setting DAY_OF_WEEK gives the Monday of the current
            // week, so on a Sunday the start is six days earlier.
            start.setFirstDayOfWeek(Calendar.MONDAY);
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (checkedId == R.id.rb_month) {
            isDay = "3";
            // On the 1st itself, start and end are the same day.
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Dates go to the presenter as yyyyMMdd and are shown as yyyy.MM.dd.
        String startDate = CalendarUtils.format(start.getTime(), "yyyyMMdd");
        String endDate = CalendarUtils.format(Calendar.getInstance().getTime(), "yyyyMMdd");
        setText(R.id.txt_date_range, CalendarUtils.format(start.getTime(), "yyyy.MM.dd")
                + " ~ " + CalendarUtils.format(Calendar.getInstance().getTime(), "yyyy.MM.dd"));
        presenter.loadAllReports(isDay, startDate, endDate);
    }

    private void showTopWindow(boolean popular, String title) {
        // The window gets whatever top-N result the presenter holds from the last load; popular
        // tells it which of the two food lists was tapped.
        new FsTopWindow(this, popular, presenter.getTopNResult(), title)
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_crm_more) {
            // With no activities loaded, a toast is shown instead of the window.
            if (CommonUitls.isCollectionEmpty(presenter.getActivityBeans())) {
                showToast("暂无营销活动");
                return;
            }
            new ActivitiesWindow(this, presenter.getActivityBeans())
                    .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void showCrmReport(CrmResp data, String isDay) {
        // Any isDay other than "1" or "2" is labelled as the month.
        String period = "1".equals(isDay) ? "今日" : "2".equals(isDay) ? "本周" : "本月";
        setText(R.id.txt_crm_title, period + "会员营销");
    }

    @Override
    public void showCrmSummary(CrmResp data) {
        // Sums over the records: each record counts as one activity, and its executions and
        // consumption amounts add up; null data or records show zeros.
        int activityCount = 0;
        int executeCount = 0;
        double amount = 0;
        if (data != null && data.getRecords() != null) {
            for (CrmResp.ActivityBean bean : data.getRecords()) {
                activityCount++;
                executeCount += bean.getExecuteEventCount();
                amount += bean.getConsumptionMoneyAmount();
            }
        }
        setText(R.id.txt_crm_summary, "营销活动：" + activityCount + " 个\n执行次数：" + executeCount
                + " 次\n带动消费：￥" + CommonUitls.formatStripZeros(Double.valueOf(amount), 2));
    }

    @Override
    public void showFsAbnormal(FsAbnormalResp data) {
        foodSaleView.setFsAbnormalData(data);
    }

    @Override
    public void showFsDetail(FsDetailResp data, String isDay) {
        foodSaleView.bindFsDetail(data, isDay);
    }

    @Override
    public void showBusinessAbnormal(BusinessAbNormalResp data) {
        businessView.setAbNormalData(data);
    }

    @Override
    public void showBusinessDetail(BusinessDetailResp data, String isDay) {
        businessView.setDetailData(data, isDay);
    }

    @Override
    public void showCostDetail(CostDetailResp data) {
        // No data or an empty cost list clears the text, so an earlier period's costs do not stay
        // on screen.
        if (data == null || CommonUitls.isCollectionEmpty(data.getCostList())) {
            setText(R.id.txt_cost_detail, "");
            return;
        }
        StringJoiner joiner = new StringJoiner("\n");
        for (CostDetailResp.CostItem item : data.getCostList()) {
            // One line per cost item; a null amount prints as 0.
            joiner.add(item.getCostName() + "：￥" + (item.getAmount() == null ? "0" : item.getAmount()));
        }
        setText(R.id.txt_cost_detail, joiner.toString());
    }

    @Override
    public void showAssessment(AssessmentResp data, String isDay) {
        assessmentView.setAssessmentData(data, isDay);
    }

    @Override
    public void showHr(HrResp data, String isDay) {
        // Null data leaves the staff chart as it was, whereas the cost section clears.
        if (data != null) {
            hrChartView.bindData(data.getRecords(), isDay);
        }
    }

    @Override
    public String getPageID() {
        return "AuditReportActivity";
    }

    @Override
    public String getPageName() {
        return "门店稽核报告";
    }
}

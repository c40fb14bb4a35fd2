/*
 * Selecting a period type stores type and dateType and works out two starting points: the start of
 * the current period and the start of a seven-period trend. It then asks the presenter for both
 * ranges, always ending today. The presenter answers through showAmounts and showTrend. The metric
 * tiles show the last trend entry and open the details screen with the current type. The dish
 * screens receive the period as display text.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.composition.BusinessCompositionActivity;
import com.pelvatix.supplychain.mendianbao.app.analysis.detail.BusinessDataDetailsActivity;
import com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.FoodSummaryActivity;
import com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist.MonitorFoodListActivity;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Business data (module "sale_amount"): takings of today, this week or this month against the
 * period before and the day index, the trend of the recent periods, and the ways into the
 * metric details, the business composition, the dish sales summary and the cancelled/gifted dish monitor.
 */
@PageName("营业数据")
public class BusinessDataActivity extends BaseLoadActivity implements View.OnClickListener,
        BusinessDataContract.IAmountView {
    /**
     * Trend type sent to the server: 1 day, 2 week, 3 month; shown as 按日/按周/按月.
     */
    private String type = "1";
    /**
     * Label paired with type; it feeds the revenue title, the change text and the extras of every
     * screen opened from here.
     */
    private String dateType = "按日";
    private BusinessDataContract.IAmountPresenter presenter;
    private TrendAdapter adapter;
    /**
     * After showTrend this is the very list the adapter holds.
     */
    private List<BusinessSumResp> trend = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_data);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("营业数据");
        toolbar.showLeft(this);
        RadioGroup typeGroup = findView(R.id.rg_select_date);
        // Any checked id other than week or month falls back to the day type.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_select_week) {
                selectType("2", "按周");
            } else if (checkedId == R.id.rb_select_month) {
                selectType("3", "按月");
            } else {
                selectType("1", "按日");
            }
        });
        // The six metric tiles: showTrend fills their text and a click opens their details.
        int[] metricIds = {R.id.txt_customer_amt, R.id.txt_person_avg, R.id.txt_order_amt, R.id.txt_order_avg,
                R.id.txt_discount_amt, R.id.txt_income_amt};
        for (int id : metricIds) {
            setOnClickListener(id, this);
        }
        setOnClickListener(R.id.txt_composition, this);
        setOnClickListener(R.id.txt_food_summary, this);
        setOnClickListener(R.id.txt_cancel_food, this);
        setOnClickListener(R.id.txt_send_food, this);
        ListView listView = findView(R.id.list_trend);
        adapter = new TrendAdapter();
        listView.setAdapter(adapter);

        // The presenter must exist before this first selectType, since selectType calls into it;
        // the radio listener only reaches it on a later change.
        presenter = BusinessDataPresenter.create();
        presenter.register(this);
        selectType("1", "按日");
    }

    /**
     * Start of the current period: today, Monday of this week, the 1st of this month.
     */
    private static Date periodStart(String type, Date today) {
        if ("2".equals(type)) {
            return CalendarUtils.getWeekDay(today, 0, 1);
        } else if ("3".equals(type)) {
            return CalendarUtils.getFirstDayOfMonth(today);
        }
        // For the day type the period is today alone, so both ends of the range are today.
        return today;
    }

    /**
     * Start of the trend: seven periods ending with the current one.
     */
    private static Date trendStart(String type, Date today) {
        if ("2".equals(type)) {
            return CalendarUtils.getWeekDay(today, -6, 1);
        } else if ("3".equals(type)) {
            return CalendarUtils.getFirstDayOfMonth(CalendarUtils.offsetDate(today, -6, 0));
        }
        // Day type: today minus six days, which makes seven days counting today. Month type: the
        // first day of the month six months back.
        return CalendarUtils.addDays(today, -6);
    }

    private void selectType(String type, String dateType) {
        this.type = type;
        this.dateType = dateType;
        Date today = new Date();
        setText(R.id.txt_revenue_title, BusinessDataUtils.getRevenueTitle(dateType));
        // Both requests end on today, so the current period is counted up to today only.
        presenter.loadAmount(CalendarUtils.formatDate(periodStart(type, today)), CalendarUtils.formatDate(today));
        presenter.loadAmountTrend(type, CalendarUtils.formatDate(trendStart(type, today)), CalendarUtils.formatDate(today));
    }

    @Override
    public void showTrend(List<BusinessSumResp> sumRespList) {
        // A null answer becomes an empty list, and every tile then shows "--".
        trend = sumRespList == null ? new ArrayList<>() : sumRespList;
        adapter.setData(trend);
        // The last trend entry stands for the current period, so the tiles show its figures, with
        // no decimals.
        BusinessSumResp last = trend.isEmpty() ? null : trend.get(trend.size() - 1);
        setText(R.id.txt_customer_amt, "交易人数\n" + (last == null ? "--" : CommonUitls.formatNumber(last.getCustomerAmt(), 0)));
        setText(R.id.txt_person_avg, "客单价\n" + (last == null ? "--" : CommonUitls.formatNumber(last.getPersonAvg(), 0)));
        setText(R.id.txt_order_amt, "账单数\n" + (last == null ? "--" : CommonUitls.formatNumber(last.getOrderAmt(), 0)));
        setText(R.id.txt_order_avg, "桌单价\n" + (last == null ? "--" : CommonUitls.formatNumber(last.getOrderAvg(), 0)));
        setText(R.id.txt_discount_amt, "折扣额\n" + (last == null ? "--" : CommonUitls.formatNumber(last.getDiscountAmt(), 0)));
        setText(R.id.txt_income_amt, "总收入\n" + (last == null ? "--" : CommonUitls.formatNumber(last.getIncomeAmt(), 0)));
    }

    /**
     * ratio is the period's index (target) of the takings, current and previous the takings of this
     * and the period before.
     */
    @Override
    public void showAmounts(float ratio, float current, float previous) {
        setText(R.id.txt_revenue, CommonUitls.formatNumber(current, 2));
        // Takings of 1200 against 1000 give (1200 - 1000) / 1000 = 0.2. A previous value of zero
        // or below gives NaN, which is passed to formatDiff.
        double diff = previous > 0 ? (current - previous) / previous : Double.NaN;
        TextView changeText = findView(R.id.txt_revenue_change);
        changeText.setText(BusinessDataUtils.buildChangeSpan(BusinessDataUtils.formatDiff(diff, ""), dateType));
        setText(R.id.txt_day_index, "营业指标：" + CommonUitls.formatNumber(ratio, 2));
    }

    private void openDetails(int amountType, String title) {
        Intent intent = new Intent(this, BusinessDataDetailsActivity.class);
        intent.putExtra(BusinessDataDetailsActivity.EXTRA_AMOUNT_TYPE, amountType);
        intent.putExtra(BusinessDataDetailsActivity.EXTRA_TITLE, title);
        intent.putExtra(BusinessDataDetailsActivity.EXTRA_TYPE, type);
        intent.putExtra(BusinessDataDetailsActivity.EXTRA_DATE_TYPE, dateType);
        startActivity(intent);
    }

    /**
     * Opens a dish screen on the current period, written as those screens show it: 2024.03.05,
     * 2024.03.04-2024.03.10 or 2024.3; tag is the monitor's kind.
     */
    private void openDishes(Class<?> screen, String tag) {
        Date today = new Date();
        Intent intent = new Intent(this, screen);
        intent.putExtra("intent_date_type", dateType);
        // Week type uses BusinessDataUtils.weekLabel, month type uses "yyyy.M" and any other type
        // uses "yyyy.MM.dd".
        intent.putExtra("intent_date_time", "2".equals(type) ? BusinessDataUtils.weekLabel(today)
                : CalendarUtils.formatDate(today, "3".equals(type) ? "yyyy.M" : "yyyy.MM.dd"));
        intent.putExtra("intent_tag", tag);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.txt_customer_amt) {
            // Each tile passes its own code and title, plus the current type and dateType.
            openDetails(111, "交易人数");
        } else if (id == R.id.txt_person_avg) {
            openDetails(112, "客单价");
        } else if (id == R.id.txt_order_amt) {
            openDetails(113, "账单数");
        } else if (id == R.id.txt_order_avg) {
            openDetails(114, "桌单价");
        } else if (id == R.id.txt_discount_amt) {
            openDetails(116, "折扣额");
        } else if (id == R.id.txt_income_amt) {
            openDetails(117, "总收入");
        } else if (id == R.id.txt_composition) {
            startActivity(new Intent(this, BusinessCompositionActivity.class));
        } else if (id == R.id.txt_food_summary) {
            // The summary passes a null tag; only the monitor screens get a kind.
            openDishes(FoodSummaryActivity.class, null);
        } else if (id == R.id.txt_cancel_food) {
            openDishes(MonitorFoodListActivity.class, "intent_cancel_food");
        } else if (id == R.id.txt_send_food) {
            openDishes(MonitorFoodListActivity.class, "intent_send_food");
        }
    }

    private class TrendAdapter extends CommonAdapter<BusinessSumResp> {

        TrendAdapter() {
            super(BusinessDataActivity.this, R.layout.item_business_data_detail, new ArrayList<>());
        }

        void setData(List<BusinessSumResp> data) {
            // The adapter takes the caller's list itself, not a copy.
            mDatas = data;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, BusinessSumResp item, int position) {
            holder.setText(R.id.txt_date, item.getDate());
            holder.setText(R.id.txt_num, CommonUitls.formatNumber(item.getIncomeAmt(), 2));
            // The rate column uses calcChangeText with code 117, the same code the 总收入 tile opens,
            // and the row's position within the whole list.
            holder.setText(R.id.txt_rate, BusinessDataUtils.calcChangeText(117, position, mDatas));
        }
    }
}

/*
 * Lists one business metric over recent periods. onCreate reads the extras and builds the adapter.
 * It then picks a start date from the trend type and asks a local presenter for the trend from
 * that start to today. The presenter answers through showData, which hands the rows to the adapter
 * along with the amount type and period label it was created with.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One business metric period by period (extras: amount type 111-118, title, trend type 1/2/3 and
 * its label 按日/按周/按月), each row with its change against the row before.
 */
@PageName("营业数据详情")
public class BusinessDataDetailsActivity extends BaseLoadActivity implements View.OnClickListener,
        BusinessDataDetailsContract.IAmountDetailView {
    public static final String EXTRA_AMOUNT_TYPE = "amountType";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATE_TYPE = "dateType";

    private BusinessDataDetailsAdapter adapter;
    private int amountType;
    private String dateType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_data_details);
        // Amount type 117 is used when the extra is absent.
        amountType = getIntent().getIntExtra(EXTRA_AMOUNT_TYPE, 117);
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        dateType = getIntent().getStringExtra(EXTRA_DATE_TYPE);
        // If either the trend type or its label is missing, both fall back to daily together, so
        // the query and the row labels stay consistent.
        if (type == null || dateType == null) {
            type = "1";
            dateType = "按日";
        }
        Toolbar toolbar = findView(R.id.toolbar);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        toolbar.setTitle(title == null ? "营业数据详情" : title);
        toolbar.showLeft(this);
        ListView listView = findView(R.id.list_detail);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new BusinessDataDetailsAdapter(this, R.layout.item_business_data_detail, new ArrayList<>(), amountType, dateType);
        listView.setAdapter(adapter);

        // The presenter is held only in this method. Registering the view is what lets it call
        // showData later.
        BusinessDataDetailsContract.IAmountDetailPresenter presenter = BusinessDataDetailsPresenter.newInstance();
        presenter.register(this);
        Date today = new Date();
        // Type 2 takes its start from getWeekDay with -11 and 1. Type 3 takes the first day of the
        // month that offsetDate gives for -11. Anything else starts 29 days back, which with today
        // makes 30 daily rows; for example, today the 30th starts on the 1st.
        Date start;
        if ("2".equals(type)) {
            start = CalendarUtils.getWeekDay(today, -11, 1);
        } else if ("3".equals(type)) {
            start = CalendarUtils.getFirstDayOfMonth(CalendarUtils.offsetDate(today, -11, 0));
        } else {
            start = CalendarUtils.addDays(today, -29);
        }
        presenter.loadTendency(type, CalendarUtils.formatDate(start), CalendarUtils.formatDate(today));
    }

    @Override
    public void showData(List<BusinessSumResp> data) {
        adapter.updateData(data, amountType, dateType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}

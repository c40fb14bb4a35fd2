/*
 * Lists the expense entries of one chosen day through a presenter. A single selectedDate drives
 * both the date label and the query. The screen starts on today and reloads when the date window
 * closes or when a matching refresh event arrives. The presenter answers through showDetails or
 * refreshDetails. The screen listens on EventBus between onCreate and onDestroy.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.accountdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.RefreshAccountListEvent;
import com.pelvatix.supplychain.mendianbao.model.payout.PayOutByDayBean;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The expenses booked for one day (today first); the date can be changed.
 */
@PageName("支出明细")
public class PayoutDayDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        PayoutDayDetailContract.IPayoutDayDetailView {
    private PayoutDayDetailContract.IPayoutDayDetailPresenter presenter;
    private TextView dateText;
    private DateWindow dateWindow;
    /**
     * Every load formats this one value, so the label and the request always name the same day.
     */
    private Date selectedDate = new Date();
    private DetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_day_detail);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("支出明细");
        toolbar.showLeft(this);
        dateText = findView(R.id.txt_select_date);
        dateText.setOnClickListener(this);
        ListView listView = findView(R.id.list_detail);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);

        // The presenter is registered before the first load, because load calls into it.
        presenter = PayoutDayDetailPresenter.create();
        presenter.register(this);
        EventBus.getDefault().register(this);
        // true takes the first-load path, and every later reload passes false.
        load(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load(boolean firstLoad) {
        dateText.setText(CalendarUtils.format(selectedDate, "yyyy.MM.dd"));
        // The query uses the compact form, for example 20240305, while the label shows 2024.03.05.
        presenter.loadDayDetail(CalendarUtils.format(selectedDate, "yyyyMMdd"), firstLoad);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshAccountListEvent event) {
        // Only events of type "zuozhi" reload this list; events of any other type are ignored.
        if ("zuozhi".equals(event.getType())) {
            load(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_select_date) {
            // The window and its dismiss listener are built once, then reused on every later tap.
            if (dateWindow == null) {
                dateWindow = new DateWindow(this);
                dateWindow.setOnDismissListener(() -> {
                    // Any dismissal reloads, using whatever date the window holds at that moment.
                    selectedDate = dateWindow.getSelectCalendar();
                    load(false);
                });
            }
            // Each reopening starts the window on the date currently shown.
            dateWindow.setCalendar(selectedDate);
            dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showDetails(List<PayOutByDayBean.DayPayOutListBean> details) {
        // The first answer and later ones are handled alike: each replaces the whole list.
        adapter.setData(details);
    }

    @Override
    public void refreshDetails(List<PayOutByDayBean.DayPayOutListBean> details) {
        adapter.setData(details);
    }

    private class DetailAdapter extends CommonAdapter<PayOutByDayBean.DayPayOutListBean> {

        DetailAdapter() {
            super(PayoutDayDetailActivity.this, R.layout.item_payout_day_detail, new ArrayList<>());
        }

        /**
         * The new entries are copied into the adapter's own list, so a null answer leaves it empty
         * and the empty view shows.
         */
        void setData(List<PayOutByDayBean.DayPayOutListBean> data) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, PayOutByDayBean.DayPayOutListBean item, int position) {
            holder.setText(R.id.txt_cost_name, item.getCostName());
            holder.setText(R.id.txt_category_name, item.getCategoryName());
            holder.setText(R.id.txt_cost, CommonUitls.formatMoney(item.getCost()));
            holder.setText(R.id.txt_comments, item.getComments());
            // A null or empty comment hides its text view rather than leaving a blank line.
            holder.setVisible(R.id.txt_comments, item.getComments() != null && !item.getComments().isEmpty());
        }
    }
}

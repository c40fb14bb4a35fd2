/*
 * Shows a figure block for one dish and a per-day list of its sales. onCreate fills the header
 * from the summary row passed in. It then turns the period shown on the summary screen back into a
 * date range and asks the presenter for the detail. The answer comes back through showDetail into
 * DetailAdapter, which replaces its rows and formats each day.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.FoodSummaryActivity;
import com.pelvatix.supplychain.mendianbao.model.FoodSaleDetailResp;
import com.pelvatix.supplychain.mendianbao.model.FoodSummaryResp;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sales of one dish over the period chosen on the dish summary. Extras: intent_tag_detail (the
 * summary row), intent_date_type (1 day, 2 week, 3 month) and intent_date_time (the period as
 * shown there).
 */
@PageName("菜品销售详情")
public class FoodSaleDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        FoodSaleDetailContract.IBusinessCompositionView {
    private FoodSaleDetailContract.IBusinessCompositionPresenter presenter;
    private DetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_sale_detail);
        // The summary row arrives as a parcel. When it is missing, an empty bean takes its place
        // so the getters below still have an object to call.
        FoodSummaryResp.FoodInfoListBean food = getIntent().getParcelableExtra("intent_tag_detail");
        int dateType = getIntent().getIntExtra("intent_date_type", 1);
        String dateTime = getIntent().getStringExtra("intent_date_time");
        if (food == null) {
            food = new FoodSummaryResp.FoodInfoListBean();
        }

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("菜品销售详情");
        toolbar.showLeft(this);
        setText(R.id.txt_food_name, food.getFoodName());
        setText(R.id.txt_food_unit, food.getUnit());
        // The period text may span lines; newlines become dashes so it fits on one line.
        setText(R.id.txt_date, dateTime == null ? "" : dateTime.replace("\n", "-"));
        setText(R.id.txt_sale_num, CommonUitls.formatNumber(food.getSaleNum()));
        setText(R.id.txt_food_amount, CommonUitls.formatNumber(food.getFoodAmount()));
        // The click rate comes as a ratio. For example, 0.1234 times 100 is 12.34, shown with two
        // decimals as 12.34%.
        setText(R.id.txt_click_rate, CommonUitls.formatNumber(CommonUitls.parseDouble(food.getClickRate()) * 100, 2) + "%");

        ListView listView = findView(R.id.list_detail);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);

        presenter = FoodSaleDetailPresenter.create();
        presenter.register(this);
        // queryRange maps the date type and the period text from the summary back to start and end
        // for the request. A missing text is passed as empty.
        String[] range = FoodSummaryActivity.queryRange(dateType, dateTime == null ? "" : dateTime);
        presenter.loadDetail(range[0], range[1], String.valueOf(dateType), food.getFoodName(), food.getUnit());
    }

    @Override
    public void showDetail(FoodSaleDetailResp resp) {
        // A null response clears the list, so the empty tips view shows.
        adapter.setData(resp == null ? null : resp.getSaleDetailList());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    private class DetailAdapter extends CommonAdapter<FoodSaleDetailResp.SaleDetailBean> {

        DetailAdapter() {
            super(FoodSaleDetailActivity.this, R.layout.item_food_sale_detail, new ArrayList<>());
        }

        /**
         * Replaces the whole list; null counts as no rows.
         */
        void setData(List<FoodSaleDetailResp.SaleDetailBean> data) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, FoodSaleDetailResp.SaleDetailBean item, int position) {
            String date = item.getDate();
            // Dates come as yyyyMMdd and show as yyyy.MM.dd. When the text is empty or parsing
            // yields null, the raw text is shown instead.
            Date day = TextUtils.isEmpty(date) ? null : CalendarUtils.parseDate(date, "yyyyMMdd");
            holder.setText(R.id.txt_date, day == null ? date : CalendarUtils.formatDate(day, "yyyy.MM.dd"));
            holder.setText(R.id.txt_sale_num, CommonUitls.formatNumber(item.getSaleNum()));
            holder.setText(R.id.txt_food_amount, CommonUitls.formatNumber(item.getFoodAmount()));
        }
    }
}

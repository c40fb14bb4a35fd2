/*
 * Lists each cancellation or give-away of one dish with its time, count, amount and reason.
 * onCreate picks the mode from the tag and fills the header. It then builds a CancelFoodReq from
 * the user config and the period of the list screen, and calls load, which queries HomeRepository
 * directly with no presenter. The callback fills DetailAdapter, whose labels follow the same mode.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis.monitor.fooddetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist.MonitorFoodListActivity;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodDetailResp;
import com.pelvatix.supplychain.mendianbao.model.CancelFoodReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each time one dish was cancelled (extra intent_tag "intent_cancel_food") or given away
 * ("intent_send_food") in the period of the list screen (intent_date_type 按日/按周/按月,
 * intent_date_time as shown there).
 */
@PageName("退赠菜明细")
public class MonitorFoodDetailActivity extends BaseLoadActivity implements View.OnClickListener {
    private static final String TAG_CANCEL = "intent_cancel_food";

    private DetailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_food_detail);
        String foodName = getIntent().getStringExtra("intent_food_name");
        String tag = getIntent().getStringExtra("intent_tag");
        String dateType = getIntent().getStringExtra("intent_date_type");
        String dateValue = getIntent().getStringExtra("intent_date_time");
        // Any tag other than the cancel tag, null included, puts the screen in give-away mode.
        boolean cancel = TextUtils.equals(TAG_CANCEL, tag);

        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(cancel ? "退菜明细" : "赠菜明细");
        toolbar.showLeft(this);
        setText(R.id.txt_food_name, foodName);
        setText(R.id.txt_date, dateValue);
        ListView listView = findView(R.id.list_detail);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new DetailAdapter(cancel);
        listView.setAdapter(adapter);

        // The period text shown on the list screen is mapped back to begin and end dates. A
        // missing text is passed as empty.
        String[] range = MonitorFoodListActivity.queryRange(dateType, dateValue == null ? "" : dateValue);
        CancelFoodReq req = new CancelFoodReq();
        // Group and shop come from the signed-in user's config, sent as decimal strings.
        req.setGroupID(Long.toString(UserConfig.getGroupID()));
        req.setShopIDs(Long.toString(UserConfig.getShopID()));
        req.setBeginDate(range[0]);
        req.setEndDate(range[1]);
        // A missing dish name is sent as empty rather than null.
        req.setFoodName(foodName == null ? "" : foodName);
        req.setFoodCategoryNameLst("");
        req.setReportType("1");
        // Only the first page of up to 100 records is requested; nothing here asks for further
        // pages.
        req.setPageNo("1");
        req.setPageSize("100");
        load(req, cancel);
    }

    /**
     * Shows the loading state, then sends the same request to either the cancel query or the
     * give-away query. Both callback paths end the loading state.
     */
    private void load(CancelFoodReq req, boolean cancel) {
        Callback<CancelFoodDetailResp> callback = new Callback<CancelFoodDetailResp>() {
            @Override
            public void onLoaded(CancelFoodDetailResp data) {
                // A reply that arrives after the screen stops being active is dropped, so views of
                // a closed screen are never touched.
                if (!isActive()) {
                    return;
                }
                hideLoading();
                adapter.setData(data.getDataSource());
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showDialog(e);
            }
        };
        showLoading();
        if (cancel) {
            HomeRepository.getInstance().getCancelFoodDetail(req, callback);
        } else {
            HomeRepository.getInstance().getCancelFoodDetailByReq(req, callback);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    private class DetailAdapter extends CommonAdapter<CancelFoodDetailResp.DetailBean> {
        /**
         * Chooses the label text of every row; fixed for the life of the screen.
         */
        private final boolean cancel;

        DetailAdapter(boolean cancel) {
            super(MonitorFoodDetailActivity.this, R.layout.item_monitor_food_detail, new ArrayList<>());
            this.cancel = cancel;
        }

        void setData(List<CancelFoodDetailResp.DetailBean> data) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, CancelFoodDetailResp.DetailBean item, int position) {
            String time = item.getReportTime();
            // Report times come as yyyyMMddHHmmss and show to the minute. Empty text, or text
            // whose parse yields null, is shown as is.
            Date date = TextUtils.isEmpty(time) ? null : CalendarUtils.parseDate(time, "yyyyMMddHHmmss");
            holder.setText(R.id.txt_report_time, date == null ? time : CalendarUtils.formatDate(date, "yyyy.MM.dd HH:mm"));
            holder.setText(R.id.txt_cs_number, (cancel ? "退菜数量：" : "赠菜数量：") + CommonUitls.formatNumber(item.getCsNumber()));
            holder.setText(R.id.txt_cs_amount, (cancel ? "退菜金额：" : "赠菜金额：") + CommonUitls.formatNumber(item.getCsAmount()));
            // A missing reason shows as --.
            holder.setText(R.id.txt_cs_reason, "原因：" + (TextUtils.isEmpty(item.getCsReason()) ? "--" : item.getCsReason()));
        }
    }
}

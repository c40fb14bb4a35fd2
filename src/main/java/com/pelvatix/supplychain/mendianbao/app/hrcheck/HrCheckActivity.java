/*
 * Lists the employees who have work records on one chosen day, starting with today. load() posts
 * the group, the shop and the date to HomeRepository as a JSON body and fills the list adapter
 * with the records it returns. Picking a date in the shared DateWindow sets workDate and reloads
 * the list. A tap on a row opens HrDetailActivity for that employee and that date. The list is
 * loaded again whenever the screen comes back from the detail screen.
 */
package com.pelvatix.supplychain.mendianbao.app.hrcheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.hrcheck.detail.HrDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.HrCheckItem;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Attendance check (module "hrCheck"): the employees' work records of a day (today first); a
 * record opens its detail.
 */
@PageName("考勤审核")
public class HrCheckActivity extends BaseLoadActivity implements View.OnClickListener {
    private TextView dateText;
    private DateWindow dateWindow;
    /**
     * The one source of the day: load() sends it, the label shows it, and it is passed to each
     * opened detail screen.
     */
    private Date workDate = new Date();
    /**
     * Starts empty; load() replaces its contents, and the list shows its empty tips view until
     * records arrive.
     */
    private CheckItemAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_check);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("考勤审核");
        toolbar.showLeft(this);
        dateText = findView(R.id.txt_select_date);
        dateText.setOnClickListener(this);
        ListView listView = findView(R.id.list_check);
        listView.setEmptyView(findView(R.id.empty_tips));
        adapter = new CheckItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            HrCheckItem item = adapter.getItem(position);
            Intent intent = new Intent(this, HrDetailActivity.class);
            intent.putExtra("employeeId", item.getEmployeeId());
            intent.putExtra("employeeName", item.getEmployeeName());
            // Sent as yyyyMMdd, which HrDetailActivity parses back with the same pattern.
            intent.putExtra("workDate", CalendarUtils.format(workDate, "yyyyMMdd"));
            startActivity(intent);
        });
        load();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // a record may have been checked on the detail screen
        load();
    }

    private void load() {
        // The label is refreshed first, so it shows the new date while that day's records are
        // still loading.
        dateText.setText(CalendarUtils.format(workDate, "yyyy.MM.dd"));
        JSONObject params = new JSONObject();
        try {
            // The ids go in as strings, not numbers.
            params.put("groupID", String.valueOf(UserConfig.getGroupID()));
            params.put("orgID", String.valueOf(UserConfig.getOrgID()));
            params.put("workDate", CalendarUtils.format(workDate, "yyyyMMdd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object travels as the raw request body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        showLoading();
        HomeRepository.getInstance().getHrCheckItems(body, new Callback<HttpResult<HttpRecords<HrCheckItem>>>() {
            @Override
            public void onLoaded(HttpResult<HttpRecords<HrCheckItem>> result) {
                // The answer can arrive after the activity has finished; this guard stops it from
                // touching views that are gone.
                if (!isActive()) {
                    return;
                }
                hideLoading();
                // A null result or null data clears the list, which brings up the empty tips view.
                adapter.setData(result == null || result.getData() == null ? null : result.getData().getRecords());
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) {
                    return;
                }
                hideLoading();
                showDialog(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_select_date) {
            // The window is made once and reused. Its dismiss listener always takes the selected
            // calendar and reloads, even when the same day is kept.
            if (dateWindow == null) {
                dateWindow = new DateWindow(this);
                dateWindow.setOnDismissListener(() -> {
                    workDate = dateWindow.getSelectCalendar();
                    load();
                });
            }
            // Opens on the day currently shown, not on the day last picked.
            dateWindow.setCalendar(workDate);
            dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Keeps its own list and changes only its contents, so the list view always points at the same
     * data.
     */
    private class CheckItemAdapter extends CommonAdapter<HrCheckItem> {

        CheckItemAdapter() {
            super(HrCheckActivity.this, R.layout.item_hr_check, new ArrayList<>());
        }

        void setData(List<HrCheckItem> data) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, HrCheckItem item, int position) {
            // Each row shows only the employee name; the date is the same for every row.
            holder.setText(R.id.txt_employee_name, item.getEmployeeName());
        }
    }
}

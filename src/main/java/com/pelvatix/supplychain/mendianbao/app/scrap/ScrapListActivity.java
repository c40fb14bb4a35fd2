/*
 * Lists the scrap records of one selected date and lets the user audit all of that day's records
 * at once. The presenter owns loading and auditing; the activity tells it the date through
 * setSelectedDate and asks for reloads through loadScraps. Results come back through showScraps. A
 * reload happens after a date change and after the add screen returns RESULT_OK. refreshList is
 * also part of the view contract, so the presenter can trigger a reload after an audit.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.scrap.add.AddScrapActivity;
import com.pelvatix.supplychain.mendianbao.model.scrap.ScrapQueryListRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scrap records (报损) of one day; new ones are added on the add screen and audited here.
 */
@PageName("报损")
public class ScrapListActivity extends BaseLoadActivity implements View.OnClickListener,
        ScrapListContract.IScrapListView {

    private static final int REQUEST_ADD = 1;

    private ScrapListContract.IScrapListPresenter presenter;
    private ScrapAdapter adapter;
    private TextView dateText;
    private TextView emptyText;
    private DateWindow dateWindow;
    /**
     * Today by default. It is kept in step with the presenter's selected date and passed to the
     * add screen as "yyyyMMdd".
     */
    private Date scrapDate = new Date();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap_list);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("报损");
        toolbar.showLeft(this);
        dateText = findView(R.id.txt_date);
        emptyText = findView(R.id.txt_empty);
        setOnClickListener(R.id.rLayout_date, this);
        setOnClickListener(R.id.btn_add, this);
        setOnClickListener(R.id.btn_audit, this);
        ListView listView = findView(R.id.list_view);
        adapter = new ScrapAdapter();
        listView.setAdapter(adapter);
        dateText.setText(CalendarUtils.formatDate(scrapDate, "yyyy.MM.dd"));

        presenter = ScrapListPresenter.newInstance();
        presenter.register(this);
        // The date is given before start, so the first load uses today.
        presenter.setSelectedDate(scrapDate);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.rLayout_date) {
            showDateWindow();
        } else if (id == R.id.btn_add) {
            Intent intent = new Intent(this, AddScrapActivity.class);
            intent.putExtra("scrapDate", CalendarUtils.formatDate(scrapDate, "yyyyMMdd"));
            startActivityForResult(intent, REQUEST_ADD);
        } else if (id == R.id.btn_audit) {
            // Reads the presenter's current details rather than the adapter's data; an empty or
            // null list means nothing is left to audit.
            if (CommonUitls.isCollectionEmpty(presenter.getScrapDetails())) {
                showToast("已经全部审核，请添加数据再操作");
                return;
            }
            TipsDialog.newBuilder(this).setMessage("确定审核当日全部报损吗？")
                    .setButton(new TipsDialog.OnClickListener() {
                        @Override
                        public void onItem(TipsDialog dialog, int which) {
                            dialog.dismiss();
                            // The audit request is sent only when which is 1; any other choice
                            // just closes the dialog.
                            if (which == 1) {
                                presenter.auditScrap("1", null);
                            }
                        }
                    }, "取消", "确定").create().show();
        }
    }

    private void showDateWindow() {
        if (dateWindow == null) {
            dateWindow = new DateWindow(this);
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal reloads, even when the date did not change. The presenter's
                    // date is set before loadScraps so a later audit targets the day being shown.
                    scrapDate = dateWindow.getSelectCalendar();
                    dateText.setText(CalendarUtils.formatDate(scrapDate, "yyyy.MM.dd"));
                    presenter.setSelectedDate(scrapDate);
                    presenter.loadScraps(scrapDate);
                }
            });
        }
        dateWindow.setCalendar(scrapDate);
        dateWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen reports success; a cancelled add leaves the list as it
        // is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            refreshList();
        }
    }

    @Override
    public void showScraps(List<ScrapQueryListRes.ScrapDetail> scraps) {
        adapter.setScraps(scraps);
        // The empty text follows the same emptiness test as the audit check.
        emptyText.setVisibility(CommonUitls.isCollectionEmpty(scraps) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshList() {
        presenter.loadScraps(scrapDate);
    }

    private class ScrapAdapter extends CommonAdapter<ScrapQueryListRes.ScrapDetail> {

        ScrapAdapter() {
            super(ScrapListActivity.this, R.layout.item_scrap, new ArrayList<ScrapQueryListRes.ScrapDetail>());
        }

        void setScraps(List<ScrapQueryListRes.ScrapDetail> scraps) {
            // Replaces the CommonAdapter's backing list with the caller's list (or a new empty
            // list for null) instead of copying it.
            mDatas = scraps == null ? new ArrayList<ScrapQueryListRes.ScrapDetail>() : scraps;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, ScrapQueryListRes.ScrapDetail item, int position) {
            holder.setText(R.id.txt_item_name, item.getItemName());
            // Quantity and unit are joined with no space; a null unit adds nothing, so a quantity
            // of 3 with unit "kg" shows "3kg".
            holder.setText(R.id.txt_num, item.getNum() + (item.getItemUnit() == null ? "" : item.getItemUnit()));
            holder.setText(R.id.txt_type, item.getScrapTypeName());
            holder.setText(R.id.txt_house, item.getHouseName());
            holder.setText(R.id.txt_reason, item.getScrapReasonName());
            // Records still to audit have status 1.
            holder.setText(R.id.txt_status, item.getStatus() == 1 ? "未审核" : "已审核");
        }
    }
}

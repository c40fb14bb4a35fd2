/*
 * Shows the expiry warning list through the shared report screen, with an extra sort label for the
 * remaining days. The presenter is created from the launching intent's FROM extra, builds requests
 * and loads pages. The view exposes the current sort order through getSource. A tap on the sort
 * label flips the order and reloads page one, and filter choices go to the presenter directly.
 */
package com.pelvatix.supplychain.report.expiration;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.report.BaseReportListActivity;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.ReportRowAdapter;
import com.pelvatix.supplychain.report.model.ExpirationDateReq;
import com.pelvatix.supplychain.report.model.ExpirationDateResp;

import java.util.List;

/**
 * 保质期预警: stock by expiry date with the days left. Opened from the home's turnover card with
 * FROM = "TURN_OVER_VIEW", it starts on not-expired stock of the last three months.
 */
@Route(path = "/report/expirationDate")
public class ExpirationDateActivity extends BaseReportListActivity<ExpirationDateResp.ExpirationDateItem>
        implements ExpirationDateContract.IReportInStockView {

    private ExpirationDateContract.IReportInStockPresenter presenter;
    private ExpirationDateSelectWindow selectWindow;
    /**
     * "" none, then "asc" and "desc" on each tap of the sort label.
     */
    private String sortOrder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the sort label and routes its taps to this activity's onClick, which passes other
        // views to the base handler.
        setVisible(R.id.txt_sort, true);
        setOnClickListener(R.id.txt_sort, this);
        // A missing FROM extra passes null to create.
        presenter = ExpirationDatePresenter.create(getIntent().getStringExtra("FROM"));
        presenter.register(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_sort) {
            // The first tap turns "" into "asc", and every tap after that swaps asc and desc, so
            // the unsorted state never comes back once left. The label shows ↑ for asc and ↓ for
            // desc.
            sortOrder = "asc".equals(sortOrder) ? "desc" : "asc";
            setText(R.id.txt_sort, "asc".equals(sortOrder) ? "剩余天数 ↑" : "剩余天数 ↓");
            load(true, false);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected String getReportTitle() {
        return "保质期预警";
    }

    @Override
    protected ReportRowAdapter.RowFormat<ExpirationDateResp.ExpirationDateItem> getRowFormat() {
        return new ReportRowAdapter.RowFormat<ExpirationDateResp.ExpirationDateItem>() {
            @Override
            public String title(ExpirationDateResp.ExpirationDateItem item) {
                return ReportRowAdapter.text(item.getGoodsName());
            }

            @Override
            public String detail(ExpirationDateResp.ExpirationDateItem item) {
                return "仓位：" + ReportRowAdapter.text(item.getHouseName())
                        + "    数量：" + ReportRowAdapter.text(item.getNum()) + ReportRowAdapter.text(item.getUnit())
                        + "\n到期日：" + ReportRowAdapter.text(item.getExpirationDate())
                        + "    剩余天数：" + ReportRowAdapter.text(item.getDays());
            }
        };
    }

    @Override
    protected void load(boolean showLoading, boolean loadMore) {
        // A fresh request is built on each load. Filter choices skip this path and go to query
        // directly.
        presenter.query(presenter.buildRequest(), showLoading, loadMore);
    }

    @Override
    protected PopupWindow getFilterWindow() {
        if (selectWindow == null) {
            // The window is seeded with the request built when it is first opened, and then
            // reused.
            selectWindow = new ExpirationDateSelectWindow(this, presenter.buildRequest());
            selectWindow.setSelectListener(new ExpirationDateSelectWindow.ExpirationSelectListener() {
                @Override
                public void onExpirationSelected(ExpirationDateReq req) {
                    presenter.query(req, true, false);
                }
            });
        }
        return selectWindow;
    }

    @Override
    public String getSource() {
        return sortOrder;
    }

    @Override
    public void showList(List<ExpirationDateResp.ExpirationDateItem> items, boolean hasMore) {
        showRows(items, hasMore);
        // A null list counts as 0 rows in the summary.
        setSummary("已加载 " + (items == null ? 0 : items.size()) + " 条");
    }
}

/*
 * Shows the over/under-limit stock list through the shared report list screen. The base class
 * draws rows with getRowFormat and asks load for data, while a BoundPresenter fetches the data and
 * calls back showRecords and showFootStats. Refreshes and pages reload with whatever getQuery
 * returns, and choices made on the filter window go straight to the presenter.
 */
package com.pelvatix.supplychain.report.bound;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.report.BaseReportListActivity;
import com.pelvatix.supplychain.report.ReportRowAdapter;
import com.pelvatix.supplychain.report.model.BoundReq;
import com.pelvatix.supplychain.report.model.BoundResp;

import java.util.List;

/**
 * 超上下限: goods whose stock of the month is above its upper or below its lower limit.
 */
@Route(path = "/report/bound")
public class BoundActivity extends BaseReportListActivity<BoundResp.RecordsBean> implements BoundContract.IReportBoundView {

    private BoundContract.IReportBoundPresenter presenter;
    private BoundSelectWindow selectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and registered before start, so the first load has this view to
        // report to.
        presenter = BoundPresenter.create();
        presenter.register(this);
        presenter.start();
    }

    @Override
    protected String getReportTitle() {
        return "超上下限";
    }

    @Override
    protected ReportRowAdapter.RowFormat<BoundResp.RecordsBean> getRowFormat() {
        return new ReportRowAdapter.RowFormat<BoundResp.RecordsBean>() {
            @Override
            public String title(BoundResp.RecordsBean item) {
                return ReportRowAdapter.text(item.getGoodsName());
            }

            @Override
            public String detail(BoundResp.RecordsBean item) {
                // Gives two lines, warehouse first, then stock with its unit beside the lower and
                // upper limits, e.g. 仓位：A1\n库存：120箱    下限：20    上限：100.
                return "仓位：" + ReportRowAdapter.text(item.getHouseName())
                        + "\n库存：" + ReportRowAdapter.text(item.getEndNum()) + ReportRowAdapter.text(item.getUnit())
                        + "    下限：" + ReportRowAdapter.text(item.getStockMin())
                        + "    上限：" + ReportRowAdapter.text(item.getStockMax());
            }
        };
    }

    @Override
    protected void load(boolean showLoading, boolean loadMore) {
        // Both refresh and load-more use the presenter's current query, and the spinner and
        // load-more flags pass through unchanged.
        presenter.loadData(presenter.getQuery(), showLoading, loadMore);
    }

    @Override
    protected PopupWindow getFilterWindow() {
        // The window is built lazily on first use and reused after that. A selection always
        // reloads from the first page with a spinner.
        if (selectWindow == null) {
            selectWindow = new BoundSelectWindow(this);
            selectWindow.setOnSelectedListener(new BoundSelectWindow.OnSelectedListener() {
                @Override
                public void onSelected(BoundReq req) {
                    presenter.loadData(req, true, false);
                }
            });
        }
        return selectWindow;
    }

    @Override
    public void showRecords(List<BoundResp.RecordsBean> records, boolean hasMore) {
        showRows(records, hasMore);
    }

    @Override
    public void showFootStats(BoundResp.FootBean foot) {
        // A missing foot still yields a summary line, using a fresh FootBean's default counts
        // instead of failing on null.
        if (foot == null) {
            foot = new BoundResp.FootBean();
        }
        setSummary("超上限 " + foot.getOverMaxCount() + " 种，低于下限 " + foot.getUnderMinCount() + " 种");
    }
}

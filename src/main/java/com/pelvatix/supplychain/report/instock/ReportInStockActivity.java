/*
 * Lists every stock-in and stock-out line of a period, loading through ReportHomeSource instead of
 * calling the report API directly. The activity owns the request and starts from InStockReq's
 * default. Each load puts the period in the summary, asks the source for data and shows the
 * returned rows as one complete list. The filter window replaces the request and reloads.
 */
package com.pelvatix.supplychain.report.instock;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.report.BaseReportListActivity;
import com.pelvatix.supplychain.report.ReportRowAdapter;
import com.pelvatix.supplychain.report.model.InStockReq;
import com.pelvatix.supplychain.report.model.InStockRes;
import com.pelvatix.supplychain.report.source.ReportHomeSource;

import java.util.List;

/**
 * 出入库明细: every stock in and out line of the period, filtered by goods, suppliers and stalls.
 */
public class ReportInStockActivity extends BaseReportListActivity<InStockRes> {

    private InStockReq request;
    private ReportInStockSelectWindow selectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = InStockReq.getDefault();
        // The first load runs at once with the default period.
        load(true, false);
    }

    @Override
    protected String getReportTitle() {
        return "出入库明细";
    }

    @Override
    protected ReportRowAdapter.RowFormat<InStockRes> getRowFormat() {
        return new ReportRowAdapter.RowFormat<InStockRes>() {
            @Override
            public String title(InStockRes item) {
                return ReportRowAdapter.text(item.getGoodsName());
            }

            @Override
            public String detail(InStockRes item) {
                // Gives bill type, bill number and bill date on one line, then 供应商：name, then
                // quantity and amount, e.g. 数量：5箱    金额：60.
                return ReportRowAdapter.text(item.getBillTypeName()) + "  " + ReportRowAdapter.text(item.getBillNo())
                        + "  " + ReportRowAdapter.text(item.getBillDate())
                        + "\n供应商：" + ReportRowAdapter.text(item.getSupplierName())
                        + "\n数量：" + ReportRowAdapter.text(item.getNum()) + ReportRowAdapter.text(item.getUnit())
                        + "    金额：" + ReportRowAdapter.text(item.getAmount());
            }
        };
    }

    @Override
    protected void load(boolean showLoading, boolean loadMore) {
        if (showLoading) {
            showLoading();
        }
        // The summary shows the bdate ~ edate of the request being sent, before the reply arrives.
        setSummary(request.getBdate() + " ~ " + request.getEdate());
        ReportHomeSource.create().queryInStock(request, new Callback<List<InStockRes>>() {
            @Override
            public void onLoaded(List<InStockRes> rows) {
                // Replies that arrive after the screen stops being active are ignored.
                if (!isActive()) {
                    return;
                }
                hideLoading();
                // hasMore is false, so the list the source returns stands as the whole period.
                showRows(rows, false);
            }

            @Override
            public void onError(UseCaseException e) {
                // The spinner is hidden and a dialog shown only while active; the existing rows
                // stay.
                if (isActive()) {
                    hideLoading();
                    showDialog(e);
                }
            }
        });
    }

    @Override
    protected PopupWindow getFilterWindow() {
        if (selectWindow == null) {
            selectWindow = new ReportInStockSelectWindow(this);
            // Built once. The chosen request replaces the field and reloads from the first page.
            selectWindow.setSelectListener(new ReportInStockSelectWindow.InStockSelectListener() {
                @Override
                public void onInStockSelected(InStockReq req) {
                    request = req;
                    load(true, false);
                }
            });
        }
        return selectWindow;
    }
}

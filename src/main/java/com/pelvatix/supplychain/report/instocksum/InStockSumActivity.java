/*
 * Lists the period's receipts summed per supplier and goods, calling the report API directly with
 * the request held in this activity. onCreate starts from InStockSumReq's default and loads at
 * once. Each load puts the period in the summary, then shows all returned records without paging.
 * The filter window hands back a new request, which replaces the field and reloads.
 */
package com.pelvatix.supplychain.report.instocksum;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.report.BaseReportListActivity;
import com.pelvatix.supplychain.report.ReportRowAdapter;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.InStockSumReq;
import com.pelvatix.supplychain.report.model.InStockSumResp;

/**
 * 入库汇总: stock received in the period, summed per supplier and goods.
 */
public class InStockSumActivity extends BaseReportListActivity<InStockSumResp.SumItem> {

    private InStockSumReq request;
    private InStockSumSelectWindow selectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = InStockSumReq.getDefault();
        load(true, false);
    }

    @Override
    protected String getReportTitle() {
        return "入库汇总";
    }

    @Override
    protected ReportRowAdapter.RowFormat<InStockSumResp.SumItem> getRowFormat() {
        return new ReportRowAdapter.RowFormat<InStockSumResp.SumItem>() {
            @Override
            public String title(InStockSumResp.SumItem item) {
                return ReportRowAdapter.text(item.getGoodsName());
            }

            @Override
            public String detail(InStockSumResp.SumItem item) {
                // The supplier goes first, then quantity with unit and amount, e.g.
                // 供应商：name\n数量：12箱    金额：360.
                return "供应商：" + ReportRowAdapter.text(item.getSupplierName())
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
        // The period label comes from the request before it is sent, so it shows even if the call
        // fails.
        setSummary(request.getBdate() + " ~ " + request.getEdate());
        RetrofitServiceFactory.create(APIReportService.class)
                .getInStockSummary(request, UserConfig.accessToken())
                .enqueue(new ReportCallback<InStockSumResp>() {
                    @Override
                    public void onSuccess(HttpResult<InStockSumResp> result) {
                        // A reply after the screen is no longer active is dropped before any view
                        // is touched.
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // Null data passes null rows, and hasMore is false because the whole
                        // summary comes in one reply.
                        showRows(result.getData() == null ? null : result.getData().getRecords(), false);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        // Errors are shown only while the screen is active, and the previous rows
                        // remain.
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
            // Created on first opening and reused after that; it is not passed the current
            // request.
            selectWindow = new InStockSumSelectWindow(this);
            selectWindow.setSelectListener(new InStockSumSelectWindow.InStockSelectListener() {
                @Override
                public void onSelected(InStockSumReq req) {
                    request = req;
                    load(true, false);
                }
            });
        }
        return selectWindow;
    }
}

/*
 * Lists the distribution centre's goods totals per shop without a presenter: the activity holds
 * the request, calls the report API directly and pushes the records to the shared list screen. The
 * filter window hands back a new request, which replaces the field and triggers a fresh load.
 * Every load shows the full result, so paging is never offered.
 */
package com.pelvatix.supplychain.report.distpuchasegroup;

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
import com.pelvatix.supplychain.report.model.distpurchasegroup.DistPurchaseGroupReq;
import com.pelvatix.supplychain.report.model.distpurchasegroup.DistPurchaseGroupResp;

/**
 * 分店分进货组: the distribution centre's goods per shop, filtered on its panel (date type, bill
 * type, audit status, checked flag, warehouses, suppliers).
 */
public class DistPurGroupActivity extends BaseReportListActivity<DistPurchaseGroupResp.GroupItem> {

    /**
     * Starts as a freshly built request so the first load in onCreate has something to send. The
     * filter window receives this same instance.
     */
    private DistPurchaseGroupReq request = new DistPurchaseGroupReq();
    private DistPurGroupSelectWindow selectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads at once with a spinner, since no presenter exists to start the first query.
        load(true, false);
    }

    @Override
    protected String getReportTitle() {
        return "分店分进货组";
    }

    @Override
    protected ReportRowAdapter.RowFormat<DistPurchaseGroupResp.GroupItem> getRowFormat() {
        return new ReportRowAdapter.RowFormat<DistPurchaseGroupResp.GroupItem>() {
            @Override
            public String title(DistPurchaseGroupResp.GroupItem item) {
                return ReportRowAdapter.text(item.getOrgName());
            }

            @Override
            public String detail(DistPurchaseGroupResp.GroupItem item) {
                // Gives the goods name, then quantity with unit and amount on a second line, e.g.
                // 大米\n数量：10袋    金额：250.00.
                return ReportRowAdapter.text(item.getGoodsName())
                        + "\n数量：" + ReportRowAdapter.text(item.getNum()) + ReportRowAdapter.text(item.getUnit())
                        + "    金额：" + ReportRowAdapter.text(item.getAmount());
            }
        };
    }

    @Override
    protected void load(boolean showLoading, boolean loadMore) {
        // loadMore is ignored: each call sends the current request with the user's access token.
        if (showLoading) {
            showLoading();
        }
        RetrofitServiceFactory.create(APIReportService.class)
                .getGoodsBillSum(request, UserConfig.accessToken())
                .enqueue(new ReportCallback<DistPurchaseGroupResp>() {
                    @Override
                    public void onSuccess(HttpResult<DistPurchaseGroupResp> result) {
                        // A reply that lands after the screen is no longer active is dropped
                        // without touching any view.
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        // Null data passes null rows to showRows, and hasMore false keeps the list
                        // from asking for a next page.
                        showRows(result.getData() == null ? null : result.getData().getRecords(), false);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        // An error hides the spinner and shows a dialog, but only while the screen
                        // is active; showRows is not called, so the earlier rows stay.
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
            selectWindow = new DistPurGroupSelectWindow(this);
            // The request is handed over only once, when the window is first built; requests
            // chosen later replace the field but are not passed back in here.
            selectWindow.setRequest(request);
            selectWindow.setOnSelectedListener(new DistPurGroupSelectWindow.OnSelectedListener() {
                @Override
                public void onSelected(DistPurchaseGroupReq req) {
                    request = req;
                    load(true, false);
                }
            });
        }
        return selectWindow;
    }
}

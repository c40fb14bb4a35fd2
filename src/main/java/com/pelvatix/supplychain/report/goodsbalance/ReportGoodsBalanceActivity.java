/*
 * Lists monthly stock balances per goods, for either a shop or the distribution centre, without a
 * presenter. onCreate reads the TYPE extra to choose which one and sets the request's demand type
 * to match. Each load sends the request and shows all returned rows at once. The same flag chooses
 * the filter panel, and either panel replaces the request and reloads.
 */
package com.pelvatix.supplychain.report.goodsbalance;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.report.BaseReportListActivity;
import com.pelvatix.supplychain.report.ReportRowAdapter;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.balance.GoodsBalanceReq;
import com.pelvatix.supplychain.report.model.balance.GoodsBalanceResp;

import java.util.List;

/**
 * 库存余额: opening, in, out and closing stock of each goods for a month. Extra TYPE "1" is the
 * distribution centre's report (demand type "1", its own filter panel); otherwise the shop's.
 */
@Route(path = "/report/ReportGoodsBalance")
public class ReportGoodsBalanceActivity extends BaseReportListActivity<GoodsBalanceResp.BalanceItem> {

    /**
     * Set only in onCreate and used both for the demand type and for choosing the filter panel.
     */
    private boolean isDist;
    private GoodsBalanceReq request;
    private PopupWindow selectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any TYPE other than "1", a missing extra included, counts as the shop report.
        isDist = "1".equals(getIntent().getStringExtra("TYPE"));
        request = GoodsBalanceReq.getDefault();
        // Set before the first load. A request returned by a filter panel replaces this one
        // entirely, demand type included.
        request.setDemandType(isDist ? "1" : "0");
        load(true, false);
    }

    @Override
    protected String getReportTitle() {
        return "库存余额";
    }

    @Override
    protected ReportRowAdapter.RowFormat<GoodsBalanceResp.BalanceItem> getRowFormat() {
        return new ReportRowAdapter.RowFormat<GoodsBalanceResp.BalanceItem>() {
            @Override
            public String title(GoodsBalanceResp.BalanceItem item) {
                // Example title: 大米（袋）, the goods name with its unit in full-width brackets.
                return ReportRowAdapter.text(item.getGoodsName()) + "（" + ReportRowAdapter.text(item.getUnit()) + "）";
            }

            @Override
            public String detail(GoodsBalanceResp.BalanceItem item) {
                // Opening, in and out quantities go on one line, and the closing quantity and
                // amount on the next, e.g. 期初：100    入库：30    出库：50\n结存：80    结存金额：400.
                return "期初：" + ReportRowAdapter.text(item.getBeginNum())
                        + "    入库：" + ReportRowAdapter.text(item.getInNum())
                        + "    出库：" + ReportRowAdapter.text(item.getOutNum())
                        + "\n结存：" + ReportRowAdapter.text(item.getEndNum())
                        + "    结存金额：" + ReportRowAdapter.text(item.getEndAmount());
            }
        };
    }

    /**
     * The whole month comes in one response, so there is no next page.
     */
    @Override
    protected void load(boolean showLoading, boolean loadMore) {
        if (showLoading) {
            showLoading();
        }
        // The summary shows the requested year and month as year年month月. It is set before the
        // call, so it matches the request even when the call fails.
        setSummary(request.getYearID() + "年" + request.getMonth() + "月");
        RetrofitServiceFactory.create(APIReportService.class)
                .getGoodsBalance(request, UserConfig.accessToken())
                .enqueue(new ReportCallback<GoodsBalanceResp>() {
                    @Override
                    public void onSuccess(HttpResult<GoodsBalanceResp> result) {
                        // Drops the reply once the screen is no longer active.
                        if (!isActive()) {
                            return;
                        }
                        hideLoading();
                        List<GoodsBalanceResp.BalanceItem> rows = result.getData() == null ? null : result.getData().getRecords();
                        showRows(rows, false);
                    }

                    @Override
                    public void onError(UseCaseException e) {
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
            // Only one panel is ever built: isDist does not change after onCreate, so the cached
            // window always matches it.
            if (isDist) {
                // Neither panel is given the current request; each hands its own GoodsBalanceReq
                // to onSelected.
                DistBalanceSelectWindow window = new DistBalanceSelectWindow(this);
                window.setOnSelectedListener(new DistBalanceSelectWindow.OnSelectedListener() {
                    @Override
                    public void onSelected(GoodsBalanceReq balanceReq) {
                        request = balanceReq;
                        load(true, false);
                    }
                });
                selectWindow = window;
            } else {
                BalanceSelectWindow window = new BalanceSelectWindow(this);
                window.setOnSelectedListener(new BalanceSelectWindow.OnSelectedListener() {
                    @Override
                    public void onSelected(GoodsBalanceReq balanceReq) {
                        request = balanceReq;
                        load(true, false);
                    }
                });
                selectWindow = window;
            }
        }
        return selectWindow;
    }
}

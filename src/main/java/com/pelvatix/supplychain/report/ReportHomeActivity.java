/*
 * Builds the report menu at run time. onCreate reads the path of the launching intent's data URI
 * and adds one clickable row per report to ll_reports through addReport. Each row holds a ready
 * Intent and starts it when tapped.
 */
package com.pelvatix.supplychain.report;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.report.bound.BoundActivity;
import com.pelvatix.supplychain.report.costdiff.ReportCostDiffActivity;
import com.pelvatix.supplychain.report.distpuchasegroup.DistPurGroupActivity;
import com.pelvatix.supplychain.report.expiration.ExpirationDateActivity;
import com.pelvatix.supplychain.report.goodsbalance.ReportGoodsBalanceActivity;
import com.pelvatix.supplychain.report.instock.ReportInStockActivity;
import com.pelvatix.supplychain.report.instocksum.InStockSumActivity;
import com.pelvatix.supplychain.report.inventory.InventoryAnalysisActivity;

/**
 * 报表: the report list of the modules "report" (the shop's reports) and "distreport" (the
 * distribution centre's), told apart by the module URI that opened it.
 */
public class ReportHomeActivity extends BaseLoadActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_home);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("报表");
        toolbar.showLeft(this);

        Uri uri = getIntent().getData();
        // Only the exact path /distreport selects the distribution list; any other path, or no
        // URI, gives the shop list.
        boolean isDist = uri != null && "/distreport".equals(uri.getPath());
        if (isDist) {
            // Both lists open the same balance report, told apart by the TYPE extra: "1" here and
            // "0" for the shop.
            addReport("库存余额", new Intent(this, ReportGoodsBalanceActivity.class).putExtra("TYPE", "1"));
            addReport("分店分进货组", new Intent(this, DistPurGroupActivity.class));
        } else {
            addReport("库存余额", new Intent(this, ReportGoodsBalanceActivity.class).putExtra("TYPE", "0"));
            addReport("出入库明细", new Intent(this, ReportInStockActivity.class));
            addReport("入库汇总", new Intent(this, InStockSumActivity.class));
            addReport("超上下限", new Intent(this, BoundActivity.class));
            addReport("保质期预警", new Intent(this, ExpirationDateActivity.class));
            addReport("成本差异", new Intent(this, ReportCostDiffActivity.class));
            addReport("月度分析", new Intent(this, InventoryAnalysisActivity.class));
        }
    }

    /**
     * The intent is built once per row and reused on every tap; rows appear in the order of the
     * calls.
     */
    private void addReport(String name, final Intent intent) {
        LinearLayout reports = findView(R.id.ll_reports);
        // Inflated without a parent, so the row's size comes from the params passed to addView
        // below, not from its layout root.
        TextView entry = (TextView) View.inflate(this, R.layout.item_report_entry, null);
        entry.setText(name);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        reports.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back button uses this listener; report rows have listeners of their
        // own.
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    @Override
    public String getPageID() {
        return "ReportHomeActivity";
    }

    @Override
    public String getPageName() {
        return "报表";
    }
}

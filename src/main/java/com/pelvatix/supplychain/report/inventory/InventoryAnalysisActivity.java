/*
 * Shows one month's inventory analysis in five cards and opens on the month before the current
 * one. onCreate wires the toolbar, the two month-step labels and the card views, creates the
 * report source, moves the shared month calendar back one month and calls loadAll. loadAll builds
 * one InventoryInData from the user config and that calendar, shows the loading indicator and
 * starts five queries. Each query answers through a ReportLoad, which calls hideLoading and fills
 * its own card. The step labels change the same calendar in place and reload, while monthLabel
 * works on a clone so building labels never moves the shown month.
 */
package com.pelvatix.supplychain.report.inventory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.inventory.InventoryInData;
import com.pelvatix.supplychain.base.model.inventory.InventoryOutData;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.ComprehensiveAnalysisData;
import com.pelvatix.supplychain.report.model.ConsumptionAnalysisData;
import com.pelvatix.supplychain.report.model.MaterialsAnalysisData;
import com.pelvatix.supplychain.report.model.ReplenishAnalysisData;
import com.pelvatix.supplychain.report.model.SupplierAnalysisData;
import com.pelvatix.supplychain.report.source.IReportHomeSource;
import com.pelvatix.supplychain.report.source.ReportHomeSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月度分析: the overall, consumption, raw material, supplier and replenish analysis of one month,
 * last month by default.
 */
public class InventoryAnalysisActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * The month on screen; only its YEAR and MONTH fields are read. onCreate and the step labels
     * change it in place, and every later load and label reads it, so it must be set before
     * loadAll runs.
     */
    private final Calendar month = Calendar.getInstance();
    private IReportHomeSource source;
    private ComprehensiveAnalysisView comprehensiveView;
    private ConsumptionAnalysisView consumptionView;
    private MaterialsAnalysisView materialsView;
    private SupplierAnalysisView supplierView;
    private ReplenishAnalysisView replenishView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_analysis);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("月度分析");
        toolbar.showLeft(this);
        setOnClickListener(R.id.txt_pre_month, this);
        setOnClickListener(R.id.txt_next_month, this);
        comprehensiveView = findView(R.id.view_comprehensive);
        consumptionView = findView(R.id.view_consumption);
        materialsView = findView(R.id.view_materials);
        supplierView = findView(R.id.view_supplier);
        replenishView = findView(R.id.view_replenish);
        // A click on a price type in the materials card opens a price window over the whole
        // screen; "up" gives true and any other type gives false, and the window gets the labels
        // of the previous and the shown month.
        materialsView.setClickListener(new MaterialsAnalysisView.OnClickListener() {
            @Override
            public void onTypeClick(String type, List<InventoryOutData> data) {
                new GoodsPriceTopWindow(InventoryAnalysisActivity.this, "up".equals(type),
                        monthLabel(-1), monthLabel(0), data)
                        .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
        source = ReportHomeSource.create();
        // Moves back one month before the first load, so a screen opened in March shows February,
        // and one opened in January shows December of the year before.
        month.add(Calendar.MONTH, -1);
        loadAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.txt_pre_month) {
            // There is no lower bound on how far back the user can step.
            month.add(Calendar.MONTH, -1);
            loadAll();
        } else if (v.getId() == R.id.txt_next_month) {
            Calendar now = Calendar.getInstance();
            // no report for months to come
            if (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
                month.add(Calendar.MONTH, 1);
                loadAll();
            }
        }
    }

    /**
     * "2024年05月" for the shown month moved by offset months.
     */
    private String monthLabel(int offset) {
        // The clone takes the offset so the shared calendar stays put; Calendar.add carries over
        // into the year, so January with offset -1 gives December of the year before.
        Calendar c = (Calendar) month.clone();
        c.add(Calendar.MONTH, offset);
        // Calendar.MONTH counts from 0, hence the +1; %02d pads single-digit months to two digits.
        return String.format(Locale.getDefault(), "%d年%02d月", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    private void loadAll() {
        setText(R.id.txt_month, monthLabel(0));
        // One request object is shared by all five queries, so all cards are asked about the same
        // group, shop, year and month.
        InventoryInData data = new InventoryInData();
        data.setGroupID(UserConfig.getGroupID());
        data.setDemandID(UserConfig.getOrgID());
        data.setYearID(month.get(Calendar.YEAR));
        // Sent as 1 to 12, while Calendar.MONTH counts from 0.
        data.setMonth(month.get(Calendar.MONTH) + 1);

        showLoading();
        source.queryComprehensiveAnalysis(data, new ReportLoad<ComprehensiveAnalysisData>() {
            @Override
            void show(ComprehensiveAnalysisData d) {
                List<ComprehensiveAnalysisView.GridData> items = new ArrayList<>();
                // Eight cells in a fixed order (sales, purchase, consumption, balance, stock-take
                // difference, gross profit, turnover, loss); each pairs a figure with its change.
                items.add(grid(d.getSalesAmount(), d.getSalesCompare()));
                items.add(grid(d.getPurchaseAmount(), d.getPurchaseCompare()));
                items.add(grid(d.getConsumeAmount(), d.getConsumeCompare()));
                items.add(grid(d.getBalanceAmount(), d.getBalanceCompare()));
                items.add(grid(d.getCheckDiffAmount(), d.getCheckDiffCompare()));
                items.add(grid(d.getGrossProfitAmount(), d.getGrossProfitCompare()));
                items.add(grid(d.getTurnoverAmount(), d.getTurnoverCompare()));
                items.add(grid(d.getLossAmount(), d.getLossCompare()));
                comprehensiveView.setData(items);
            }
        });
        source.queryConsumptionAnalysis(data, new ReportLoad<ConsumptionAnalysisData>() {
            @Override
            void show(ConsumptionAnalysisData d) {
                consumptionView.setData(d);
            }
        });
        source.queryMaterialsAnalysis(data, new ReportLoad<MaterialsAnalysisData>() {
            @Override
            void show(MaterialsAnalysisData d) {
                materialsView.setData(d);
            }
        });
        source.querySupplierAnalysis(data, new ReportLoad<SupplierAnalysisData>() {
            @Override
            void show(SupplierAnalysisData d) {
                // A null supplier name becomes "" before the supplier card sees it.
                if (d.getNewSupplierName() == null) {
                    d.setNewSupplierName("");
                }
                supplierView.setData(d);
            }
        });
        source.queryReplenishAnalysis(data, new ReportLoad<List<ReplenishAnalysisData>>() {
            @Override
            void show(List<ReplenishAnalysisData> d) {
                // The replenish card gets the labels of the previous and the shown month along
                // with the list.
                replenishView.bindData(monthLabel(-1), monthLabel(0), d);
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing figure or change shows as "0".
     */
    private static ComprehensiveAnalysisView.GridData grid(String value, String change) {
        return new ComprehensiveAnalysisView.GridData(TextUtils.isEmpty(value) ? "0" : value,
                TextUtils.isEmpty(change) ? "0" : change);
    }

    /**
     * One card's load: shown only while the screen is up and when data came.
     */
    private abstract class ReportLoad<T> implements Callback<T> {

        /**
         * Called only while the screen is active and only with non-null data.
         */
        abstract void show(T data);

        @Override
        public void onLoaded(T data) {
            // A reply that comes after the screen has gone is dropped, and no view or dialog is
            // touched.
            if (!isActive()) {
                return;
            }
            hideLoading();
            // A null reply hides the indicator but leaves the card as it was, which may still show
            // the last month loaded.
            if (data != null) {
                show(data);
            }
        }

        @Override
        public void onError(UseCaseException e) {
            // A failure shows the exception in a dialog, and only while the screen is active.
            if (isActive()) {
                hideLoading();
                showDialog(e);
            }
        }
    }

    @Override
    public String getPageID() {
        return "InventoryAnalysisActivity";
    }

    @Override
    public String getPageName() {
        return "月度分析";
    }
}

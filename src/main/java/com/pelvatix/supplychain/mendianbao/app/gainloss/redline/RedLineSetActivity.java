/*
 * Edits a month's red line from the fixed costs per category and a gross margin rate. onCreate
 * passes the month to the presenter and starts it. The presenter then fills the screen through the
 * show callbacks, which also keep redLine, businessDict, monthIndexes and rate as the screen's
 * state. Every change of an amount or of the rate ends in recalculate, which stores the new red
 * line in monthRedLine, and save sends that state back. onSaved returns RESULT_OK so the caller
 * can reload.
 */
package com.pelvatix.supplychain.mendianbao.app.gainloss.redline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BusinessDictResp;
import com.pelvatix.supplychain.mendianbao.model.MonthIndexResp;
import com.pelvatix.supplychain.mendianbao.model.RedLineResp;
import com.pelvatix.supplychain.mendianbao.widget.RedLineInputWindow;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Red line (monthly break-even turnover) of the shop for one month: the fixed costs by category
 * and the gross margin rate give the red line, total costs / rate. The rate is typed directly or
 * worked out from a raw material cost against last month's turnover. Extra: date (millis) of the
 * month, default now.
 */
public class RedLineSetActivity extends BaseLoadActivity implements View.OnClickListener,
        RedLineSetContract.IRedLineSetView {
    private RedLineSetContract.IRedLinePresenter presenter;
    /**
     * The red line from the presenter, or one made in save when none came; monthRedLine and
     * businessDict are written into it before saving.
     */
    private RedLineResp.RedLineBean redLine;
    private BusinessDictResp businessDict;
    private List<MonthIndexResp.MonthIndexBean> monthIndexes;
    /**
     * The rate as text, in percent without the sign; it is empty until loaded or typed, and save
     * refuses to run while it is empty.
     */
    private String rate;
    /**
     * The last figure from showRedLineAmounts; save writes this value rather than calculating a
     * new one.
     */
    private double monthRedLine;
    private RedLineInputWindow inputWindow;

    private TextView redLineText;
    private TextView rateText;
    private TextView materialsText;
    private RedLineDetailView[] detailViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_line_set);
        // The month defaults to now when no date extra is given.
        Date date = new Date(getIntent().getLongExtra("date", System.currentTimeMillis()));
        initView(date);
        presenter = RedLineSetPresenter.create();
        presenter.register(this);
        // The month goes to the presenter before start so that start loads that month.
        presenter.setDate(date);
        presenter.start();
    }

    private void initView(Date date) {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("红线设置");
        toolbar.showLeft(this);
        ((TextView) findView(R.id.txt_month)).setText(CalendarUtils.format(date, "yyyy年MM月"));
        redLineText = findView(R.id.txt_month_red_line);
        rateText = findView(R.id.txt_rate);
        materialsText = findView(R.id.txt_materials);
        rateText.setOnClickListener(this);
        materialsText.setOnClickListener(this);
        findView(R.id.btn_save).setOnClickListener(this);
        // The order matters: showBusinessDict fills these by index with the six categories, in the
        // same order recalculate sums them.
        detailViews = new RedLineDetailView[]{
                findView(R.id.detail_human_resources),
                findView(R.id.detail_property),
                findView(R.id.detail_operation),
                findView(R.id.detail_amortization),
                findView(R.id.detail_taxes),
                findView(R.id.detail_others)};
        for (RedLineDetailView detailView : detailViews) {
            // Lets each detail view call recalculate after an edit.
            detailView.setActivity(this);
        }
    }

    /**
     * Called by the detail views whenever an amount changes.
     */
    public void recalculate() {
        double total = 0;
        // Before the dictionary arrives, the costs count as zero.
        if (businessDict != null) {
            total += sum(businessDict.getHumanResources());
            total += sum(businessDict.getProperty());
            total += sum(businessDict.getOperation());
            total += sum(businessDict.getAmortization());
            total += sum(businessDict.getTaxes());
            total += sum(businessDict.getOthers());
        }
        double rateValue = CommonUitls.parseYuanAmount(rate);
        // e.g. costs 30000 at a rate of 60% give a red line of 50000.
        showRedLineAmounts(rateValue > 0 ? CommonUitls.round(total * 100 / rateValue, 2) : 0);
    }

    private double sum(List<BusinessDictResp.ResourcesBean> items) {
        double total = 0;
        if (items != null) {
            for (BusinessDictResp.ResourcesBean item : items) {
                // Each item's money text goes through parseYuanAmount before it is added.
                total += CommonUitls.parseYuanAmount(item.getMoney());
            }
        }
        return total;
    }

    private void showInput(int type) {
        // One window serves both inputs; its type tells the listener which field the value is for.
        if (inputWindow == null) {
            inputWindow = new RedLineInputWindow(this);
            inputWindow.setListener(new RedLineInputWindow.OnSelectedListener() {
                @Override
                public void onSelected(String value, int type) {
                    // An empty entry leaves both fields as they were.
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    // Type 0 is the material cost, which is turned into a rate; any other type is
                    // the rate itself.
                    if (type == 0) {
                        applyMaterials(value);
                    } else {
                        showParams(value);
                        recalculate();
                    }
                }
            });
        }
        inputWindow.setType(type);
        inputWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * rate = (last month's turnover - material cost) / last month's turnover, in percent.
     */
    private void applyMaterials(String materials) {
        double business = CommonUitls.parseYuanAmount(presenter.getLastMonthBusiness());
        // With no turnover last month, no rate can be worked out, so the input is dropped without
        // being shown; disableRateIfZero also switches the field off in that case.
        if (business == 0) {
            return;
        }
        materialsText.setText(materials);
        // For example, a turnover of 10000 and materials of 4000 give (10000 - 4000) * 100 / 10000
        // = 60 percent.
        double rateValue = CommonUitls.round((business - CommonUitls.parseYuanAmount(materials)) * 100 / business, 2);
        showParams(CommonUitls.formatNumber(rateValue, 2));
        recalculate();
    }

    private void save() {
        if (TextUtils.isEmpty(rate)) {
            showToast("请设置毛利率");
            return;
        }
        // A month with no red line yet gets a new bean here.
        if (redLine == null) {
            redLine = new RedLineResp.RedLineBean();
        }
        redLine.setMonthRedLine(CommonUitls.formatNumber(monthRedLine, 2));
        if (businessDict != null) {
            redLine.setBusinessDict(JsonUtils.toJson(businessDict));
        }
        presenter.saveParameters(rate);
        // A missing month index list is saved as an empty list.
        presenter.saveMonthIndex(JsonUtils.toJson(monthIndexes == null
                ? new ArrayList<MonthIndexResp.MonthIndexBean>() : monthIndexes));
        presenter.saveRedLine(redLine);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.txt_rate) {
            showInput(1);
        } else if (id == R.id.txt_materials) {
            showInput(0);
        } else if (id == R.id.btn_save) {
            save();
        }
    }

    @Override
    public void showRedLineAmounts(double monthRedLine) {
        this.monthRedLine = monthRedLine;
        redLineText.setText(CommonUitls.formatNumber(monthRedLine, 2));
    }

    @Override
    public void showRedLine(RedLineResp.RedLineBean redLine) {
        this.redLine = redLine;
    }

    @Override
    public void showBusinessDict(BusinessDictResp businessDict) {
        // The detail views only append rows, so the dictionary is shown once.
        if (this.businessDict != null || businessDict == null) {
            return;
        }
        // recalculate sums this dictionary and save writes it into the red line.
        this.businessDict = businessDict;
        detailViews[0].setData(businessDict.getHumanResources());
        detailViews[1].setData(businessDict.getProperty());
        detailViews[2].setData(businessDict.getOperation());
        detailViews[3].setData(businessDict.getAmortization());
        detailViews[4].setData(businessDict.getTaxes());
        detailViews[5].setData(businessDict.getOthers());
    }

    @Override
    public void disableRateIfZero(String lastMonthBusiness) {
        // Zero turnover makes applyMaterials unusable, so the field is disabled and the hint
        // points to setting the rate directly.
        boolean zero = CommonUitls.parseYuanAmount(lastMonthBusiness) == 0;
        materialsText.setEnabled(!zero);
        materialsText.setHint(zero ? "上月营业额为0，请直接设置毛利率" : "点击设置原材料费用");
    }

    @Override
    public void showMonthIndexes(List<MonthIndexResp.MonthIndexBean> monthIndexes) {
        this.monthIndexes = monthIndexes;
    }

    @Override
    public void showParams(String params) {
        rate = params;
        // The rate is shown with a percent sign; an empty value clears the field.
        rateText.setText(TextUtils.isEmpty(params) ? "" : params + "%");
    }

    @Override
    public void onSaved() {
        // Tells GainLossActivity that a save happened, so it reloads its period.
        setResult(RESULT_OK);
        finish();
    }
}

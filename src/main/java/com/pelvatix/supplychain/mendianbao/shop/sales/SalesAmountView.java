/*
 * Custom layout that renders a presenter's sales data as a paid-amount text, a day-over-day rate,
 * a completion pie chart and a scrollable trend line. Every constructor calls initView, which
 * inflates the layout and styles both charts once. showBusinessData first clears the texts and the
 * line chart. It then fills the amount and the pie from BusinessData, and the rate and the line
 * from the trend list. Two static helpers turn two amounts into an arrowed percentage and color it
 * by direction. A click on the line chart or the amount group opens the screen addressed by the
 * "sale_amount" URI.
 */
package com.pelvatix.supplychain.mendianbao.shop.sales;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelvatix.supplychain.base.bean.BusinessSumResp;
import com.pelvatix.supplychain.base.config.ActivityConfig;
import com.pelvatix.supplychain.base.widget.CustomLineChart;
import com.pelvatix.supplychain.mendianbao.model.BusinessData;
import com.pelvatix.supplychain.mendianbao.shop.R;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SalesAmountView extends LinearLayout implements SalesAmountContract.ISalesAmountView, View.OnClickListener {
    private TextView rateText;
    private TextView foodAmountText;
    private PieChart pieChart;
    private CustomLineChart lineChart;

    public SalesAmountView(Context context) {
        super(context);
        initView();
    }

    public SalesAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SalesAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The label "计划" plus the newline is three characters, so 0 to 3 is drawn at 10dp in gray and
     * the amount after it at 13dp in blue.
     */
    private SpannableString buildPlanText(String amount) {
        String content = "计划\n" + amount;
        SpannableString span = new SpannableString(content);
        span.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(Utils.getContext(), 10)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFFABABAB), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(Utils.getContext(), 13)), 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFF45A2D0), 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // Colors the whole text by the arrow in the rate: up and down get different colors.
    public static SpannableString buildCompareSpan(String rate, String tag) {
        // An empty rate gives null rather than a span holding only the tag; formatGrowthRate
        // returns "" when the previous amount is zero.
        if (TextUtils.isEmpty(rate)) {
            return null;
        }
        String text = tag + rate;
        SpannableString span = new SpannableString(text);
        // The span ends at tag plus rate length, which is the whole text, so the tag is colored
        // too; a rate with no arrow, such as "持平", stays uncolored.
        if (rate.contains("↑")) {
            span.setSpan(new ForegroundColorSpan(0xFF28D781), 0, rate.length() + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (rate.contains("↓")) {
            span.setSpan(new ForegroundColorSpan(0xFFF65858), 0, rate.length() + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    // Relative change of current against last, as an arrowed percentage.
    @NonNull
    public static String formatGrowthRate(double current, double last) {
        // A zero previous amount returns "" and is never divided by. Example: current 120 and last
        // 100 gives (120-100)/100 = 0.2, which becomes "↑" followed by formatNumber(20.0) and "%".
        if (last != 0) {
            float f = CommonUitls.divide(CommonUitls.subtract(current, last).floatValue(), last).floatValue();
            // Only an exact float zero counts as unchanged. A negative ratio is negated before
            // printing, so the arrow alone carries the sign.
            if (f == 0f) return "持平";
            else if (f > 0) return "↑" + CommonUitls.formatNumber(CommonUitls.multiply(f, 100D).doubleValue()) + "%";
            else if (f < 0) return "↓" + CommonUitls.formatNumber(CommonUitls.multiply(-f, 100D).doubleValue()) + "%";
        }
        return "";
    }

    private void styleLineChart(LineChart chart) {
        Description description = chart.getDescription();
        description.setEnabled(false);
        // Dragging is on and scaling is off, so the user can only pan along the fixed six-unit
        // window that showLineChart sets.
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("暂时无数据");
        chart.setHighlightPerDragEnabled(false);

        YAxis yAxis = chart.getAxisLeft();
        // Y labels go through the same number formatting as the amount text; only the left axis is
        // shown, with three labels.
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return CommonUitls.formatNumber(value);
            }
        });
        yAxis.setEnabled(true);
        yAxis.setLabelCount(3);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(0xFFDEE2E5);
        yAxis.setTextColor(0x807B8A97);
        yAxis.setTextSize(3);
        yAxis.setAxisLineColor(Color.TRANSPARENT);
    }

    private void stylePieChart(PieChart pieChart) {
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        // With percent values on, the chart works in percentages, but the formatter below prints
        // its own stored value instead.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHoleColor(Color.TRANSPARENT);
        // A hole of 85 percent of the radius leaves a thin ring, with the plan text in the centre.
        pieChart.setHoleRadius(85);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setExtraOffsets(0, 5, 0, 5);
        pieChart.setNoDataText("暂无数据");
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
    }

    private void showLineChart(List<BusinessSumResp> list) {
        ArrayList<Entry> yVal = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Each point's x is its index in the list and its y is the income amount converted to
            // float, so points are spaced evenly whatever their dates.
            Entry entry = new Entry(i, CommonUitls.toFloat(list.get(i).getIncomeAmt()));
            yVal.add(entry);
        }
        LineDataSet set;
        set = new LineDataSet(yVal, "cashRunning");
        set.setHighlightEnabled(false);
        set.setDrawVerticalHighlightIndicator(false);
        set.setColor(0xFF83D4F4);
        set.setCircleColor(0xFF45A2D0);
        set.setCircleRadius(2f);
        set.setDrawCircleHole(true);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        int[] colors = new int[]{0x21F5FCFF, 0x33E2F5FF, 0xB2B1E4FF};
        // On API 18 and above the fill is a top-to-bottom gradient of all three colors; below that
        // it uses the middle color alone.
        if (Build.VERSION.SDK_INT >= 18) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            set.setFillDrawable(gradientDrawable);
        } else {
            set.setFillColor(colors[1]);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        LineData data = new LineData(dataSets);
        // The axis top is 1.3 times the highest value but at least 10; for example, a max of 500
        // gives 650, and a max of 5 gives 6.5, raised to 10.
        float topValue = (float) (data.getYMax() * 1.3);
        if (topValue < 10) topValue = 10;
        lineChart.getAxisLeft().setAxisMaximum(topValue);
        // The axis bottom is the lowest value, so the smallest point sits on the chart's bottom
        // edge.
        lineChart.getAxisLeft().setAxisMinimum(data.getYMin());

        lineChart.setData(data);
        // Fixing both limits to 6 shows exactly indices 0 to 6, which is seven points; any longer
        // list has to be dragged.
        lineChart.setVisibleXRangeMinimum(6);
        lineChart.setVisibleXRangeMaximum(6);
    }

    /**
     * Labels only the slice named "已完成", and shows the percentage given at construction rather
     * than the slice value. So a completion over 100, drawn as a full slice, still reads as its
     * real figure.
     */
    private static class PieCharValueFormatter implements IValueFormatter {

        private final float percent;

        PieCharValueFormatter(float percent) {
            this.percent = percent;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String text;
            if (entry instanceof PieEntry && TextUtils.equals(((PieEntry) entry).getLabel(), "已完成")) {
                // The float is turned to text first and then passed through formatDecimal; for
                // example, 62.5 becomes "62.5" before "%" is added.
                text = String.format("%s", percent);
                return CommonUitls.formatDecimal(text) + "%";
            }
            return "";
        }
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_view_sales_amount, this);
        lineChart = (CustomLineChart) view.findViewById(R.id.line_chart);
        lineChart.setOnClickListener(this);
        styleLineChart(lineChart);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart_sale_amount);
        stylePieChart(pieChart);
        foodAmountText = (TextView) view.findViewById(R.id.txt_foodAmount);
        rateText = (TextView) view.findViewById(R.id.txt_rate);
        view.findViewById(R.id.rl_amount_group).setOnClickListener(this);
    }

    /**
     * The completion percentage is finishAmount*100/planAmount, or 0 when the plan is zero.
     * Example: plan 800 and finished 500 give 62.5, so the slices are 37.5 and 62.5.
     */
    public void showPieChart(float planAmount, float finishAmount) {
        // Clears the previous data so repeated calls don't keep old slices.
        pieChart.clear();
        float finish = planAmount != 0 ? (finishAmount * 100 / planAmount) : 0;
        pieChart.setCenterText(buildPlanText(CommonUitls.formatNumber(planAmount)));
        List<PieEntry> yVals1 = new ArrayList<>();

        // Above 100 percent the plan slice becomes 0 and the completed slice 100, so the ring is
        // full instead of getting a negative slice.
        if (finish > 100) {
            yVals1.add(new PieEntry(0f, "计划"));
            yVals1.add(new PieEntry(100, "已完成"));
        } else {
            yVals1.add(new PieEntry(100 - finish, "计划"));
            yVals1.add(new PieEntry(finish, "已完成"));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "pieChart");
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setValueLineColor(Color.TRANSPARENT);
        dataSet.setValueTextColor(0xFFF4833B);
        dataSet.setValueTextSize(8.7f);
        dataSet.setValueFormatter(new PieCharValueFormatter(finish));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);

        // The colors follow entry order: gray for the plan slice and blue for the completed slice.
        int[] colors = new int[]{0xFFE4E4E4, 0xFF46A2D0};
        dataSet.setColors(colors);
        pieChart.setData(data);
    }

    @Override
    public void showBusinessData(BusinessData data, List<BusinessSumResp> list) {
        // Resets everything first, so a null data or an empty list leaves blank fields rather than
        // values from the last call.
        foodAmountText.setText("");
        rateText.setText("");
        lineChart.clear();
        if (data != null) {
            foodAmountText.setText(CommonUitls.formatNumber(data.getPaidAmount()));
            showPieChart(data.getDayIndex(), data.getPaidAmount());
        }
        if (!CommonUitls.isEmpty(list)) {
            // The rate compares the last element with the one before it and needs at least two.
            // With a single element, only the line is drawn and the rate stays blank.
            BusinessSumResp trend = list.get(list.size() - 1);
            if (list.size() >= 2) {
                String rate = formatGrowthRate(CommonUitls.toDouble(trend.getIncomeAmt()),
                        CommonUitls.toDouble(list.get(list.size() - 2).getIncomeAmt()));
                rateText.setText(buildCompareSpan(rate, "同昨日"));
            }
            showLineChart(list);
        }
    }

    @Override
    public void setPresenter(SalesAmountContract.ISalesAmountPresenter presenter) {

    }

    @Override
    public boolean isActive() {
        // The presenter calls this before touching the view; it is true whenever a context is
        // attached.
        return getContext() != null;
    }

    @Override
    public void onClick(View view) {
        // Both click targets share this listener, so either one opens the same URI-addressed
        // screen.
        getContext().startActivity(new Intent().setData(ActivityConfig.Uri("sale_amount")));
    }
}

/*
 * Shows member consumption as two MPAndroidChart line charts, one for days and one for weeks, in
 * an inflated layout with a day/week radio group. A radio change asks the presenter to load mode 1
 * or 2. The presenter calls back showDayTrend or showWeekTrend, which hides the other chart and
 * fills the visible one. setChartData places each record's consume amount at its list index, sizes
 * the y axis from the data and zooms so about six points fill the width, scrolled to the newest
 * point. The presenter must be set through setPresenter before the radio group is used.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.consume;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelvatix.supplychain.base.bean.CustomerDetailData;
import com.pelvatix.supplychain.base.widget.CustomLineChart;
import com.pelvatix.supplychain.mendianbao.shop.R;
import com.pelvatix.supplychain.mendianbao.shop.customer.XAxisValueFormatter;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConsumeTrendView extends FrameLayout implements ConsumeTrendContract.ICustomerConsumeTrendView {
    /**
     * Assigned by setPresenter; the radio listener calls it directly.
     */
    private ConsumeTrendContract.ICustomerConsumeTrendPresenter presenter;

    private CustomLineChart weekChart;
    private CustomLineChart dayChart;
    private RadioGroup dateGroup;

    public ConsumeTrendView(@NonNull Context context) {
        super(context);
        inflateView();
    }

    public ConsumeTrendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public ConsumeTrendView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * Gives both charts the same look: grid background, thin border, drag and zoom without fling,
     * no legend or description, only the left y axis, and "元" as the y-axis description.
     */
    private void styleChart(LineChart chart) {
        // 背景色
        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(0xFFFAFCFE);
        // 边框
        chart.setDrawBorders(true);
        chart.setBorderColor(0xFFDDDCDC);
        chart.setBorderWidth(0.5f);
        // 无描述
        chart.getDescription().setEnabled(false);
        // 允许拖拽
        chart.setDragEnabled(true);
        chart.setDragDecelerationEnabled(false);
        // 允许拉伸
        chart.setScaleEnabled(true);
        // 禁用右侧的y轴
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // 暂时无数据显示
        chart.setNoDataText("暂时无数据");
        // 坐标轴描述
        chart.setXYDesc("", "元", 9, 0xFF787878);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps x labels on whole indices, which matches the integer x of each
        // entry.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(0xFF787878);

        // 纵坐标样式
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // No space is added below the minimum, so the axis starts exactly at the lowest value that
        // setChartData sets.
        leftAxis.setSpaceBottom(0f);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(0xFF787878);
    }

    private void setChartData(List<CustomerDetailData> datas, CustomLineChart lineChart, int type) {
        // When CommonUitls.b accepts the list, the method returns at once and the chart keeps what
        // it showed before.
        if (CommonUitls.b(datas)) {
            return;
        }
        // 数据
        List<Float> amounts = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        // x is the list index, so entry i sits under label i. amounts collects the y values for
        // the max and min below.
        for (int i = 0; i < datas.size(); i++) {
            amounts.add(datas.get(i).getConsumeAmt());
            entries.add(new Entry(i, datas.get(i).getConsumeAmt()));
        }
        // 最大值
        float dataMax = Collections.max(amounts);
        // The top is 30% above the largest amount, with a floor of 10. A max of 100 gives 130; a
        // max of 5 gives 6.5, which is raised to 10.
        float yChartMax = (float) (dataMax * 1.3);
        if (yChartMax < 10f) {
            yChartMax = 10f;
        }
        lineChart.clear();
        lineChart.getAxisLeft().setAxisMaximum(yChartMax);
        // The bottom is the smallest amount, so the lowest point rests on the chart's bottom edge.
        lineChart.getAxisLeft().setAxisMinimum(Collections.min(amounts));
        // The formatter gets the same records and type as the points, so the labels line up with
        // the entries.
        lineChart.getXAxis().setValueFormatter(new XAxisValueFormatter(datas, type));
        // Entries run from 0 to size-1, so a maximum of size leaves one empty step after the last
        // point.
        lineChart.getXAxis().setAxisMaximum(datas.size());
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
        } else {
            // create a dataset
            LineDataSet set1 = new LineDataSet(entries, "ConsumeTrend");
            set1.setDrawHighlightIndicators(false);
            set1.setColor(Color.WHITE);
            set1.setCircleColor(0xFF94CEFE);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(true);
            set1.setValueTextSize(9F);
            set1.setValueTextColor(0xFF4C6072);
            set1.setValueTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            set1.setFillColor(0xFFFFC592);
            // The fill under the line reaches down to the chart's y minimum, which is the smallest
            // amount set above.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return dataProvider.getYChartMin();
                }
            });
            // set the filled area
            set1.setDrawFilled(true);

            // create a data object with the data sets
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);

            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return CommonUitls.a(value);
                }
            });
            // set data
            lineChart.setData(data);
        }

        // 设置可视范围
        Matrix matrixScale = new Matrix();
        // Scales x by size/6 so about six points fill the width. For example, 12 points give a
        // scale of 2 and 3 points give 0.5.
        matrixScale.postScale(datas.size() / 6f, 1);
        lineChart.getViewPortHandler().refresh(matrixScale, lineChart, false);
        // Scrolls to the last entry so the newest value is in view first.
        lineChart.moveViewToX(datas.size() - 1);
    }

    /**
     * Every constructor ends here, so the charts and the radio listener exist as soon as
     * construction finishes.
     */
    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_view_consume_increase_trend, this);
        bindViews();
    }

    private void bindViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("会员消费趋势");

        weekChart = findViewById(R.id.line_chart_week);
        styleChart(weekChart);
        dayChart = findViewById(R.id.line_chart_day);
        styleChart(dayChart);
        dateGroup = findViewById(R.id.rg_select_date);
        dateGroup.setOnCheckedChangeListener(new GroupCheckedChangeListener());
    }

    private class GroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
            // The day button requests mode 1 and the week button mode 2. These are the codes the
            // presenter maps back to showDayTrend and showWeekTrend.
            if (i == R.id.rb_select_day) {
                presenter.loadTrend(1);
            } else if (i == R.id.rb_select_week) {
                presenter.loadTrend(2);
            }
        }
    }

    @Override
    public void selectWeekTab() {
        // Guards against a call before bindViews. check() fires the group listener only when the
        // selection changes.
        if (dateGroup != null) {
            dateGroup.check(R.id.rb_select_week);
        }
    }

    @Override
    public void showWeekTrend(List<CustomerDetailData> datas) {
        // Only one chart is visible at a time; the week chart is filled with type 2.
        dayChart.setVisibility(GONE);
        weekChart.setVisibility(VISIBLE);
        setChartData(datas, weekChart, 2);
    }

    @Override
    public void showDayTrend(List<CustomerDetailData> datas) {
        weekChart.setVisibility(GONE);
        dayChart.setVisibility(VISIBLE);
        setChartData(datas, dayChart, 1);
    }

    @Override
    public boolean isActive() {
        return getContext() != null;
    }

    @Override
    public void setPresenter(ConsumeTrendContract.ICustomerConsumeTrendPresenter presenter) {
        this.presenter = presenter;
    }
}

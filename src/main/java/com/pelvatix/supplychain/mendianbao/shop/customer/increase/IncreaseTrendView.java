/*
 * Shows customer-growth trends as two line charts, one monthly and one daily, with a radio group
 * choosing between them. bindViews styles both charts the same way and wires the radio group to
 * presenter.loadTrend, with 1 for the day button and 2 for the month button. The presenter answers
 * through showMonthData or showDayData, each making one chart visible and hiding the other before
 * updateChart rebuilds it. A presenter must be set before the radio group changes, because the
 * listener calls it directly.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.increase;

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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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

public class IncreaseTrendView extends FrameLayout implements IncreaseTrendContract.ICustomerIncreaseTrendView {
    private RadioGroup radioGroup;
    private CustomLineChart monthChart;
    private CustomLineChart dayChart;
    private IncreaseTrendContract.ICustomerIncreaseTrendPresenter presenter;

    public IncreaseTrendView(@NonNull Context context) {
        super(context);
        initView();
    }

    public IncreaseTrendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IncreaseTrendView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void setupChart(LineChart lineChart) {
        // 是否绘制背景

        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(0xFFFAFCFE);

        // 绘制边框
        lineChart.setDrawBorders(true);
        // 边框颜色
        lineChart.setBorderColor(0xFFDDDCDC);

        // 边框线宽
        lineChart.setBorderWidth(0.5f);

        // 不显示描述
        lineChart.getDescription().setEnabled(false);

        // 允许滑动
        lineChart.setDragEnabled(true);

        // Dragging stops where the finger lifts instead of sliding on.
        lineChart.setDragDecelerationEnabled(false);

        // 允许缩放
        lineChart.setScaleEnabled(true);

        // 关闭右侧Y轴
        lineChart.getAxisRight().setEnabled(false);

        // 不显示legend
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        // 暂无数据
        lineChart.setNoDataText("暂时无数据");

        // 设置坐标轴描述
        lineChart.setXYDesc("", "人", 9F, 0xFF787878);


        // x 轴样式
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(0xFF787878);


        // y 轴样式
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(false);
        // No padding below the minimum, which updateChart sets to the smallest value.
        leftYAxis.setSpaceBottom(0f);

        leftYAxis.setTextSize(9f);
        leftYAxis.setTextColor(0xFF787878);


    }

    /**
     * Null or empty data returns before clear, so the chart keeps its previous content.
     */
    private void updateChart(List<CustomerDetailData> data, final CustomLineChart lineChart) {
        if(CommonUitls.isCollectionEmpty(data)){
            return;
        }
        List<Float> numberList = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            numberList.add(data.get(i).getCustomer());
            Entry entry = new Entry(i, data.get(i).getCustomer());
            lineEntries.add(entry);
        }
        // Top of the axis is 1.3 times the largest count, but at least 10. A maximum of 20 gives
        // 26; a maximum of 5 gives 6.5, which is raised to 10.
        float maxMax = Float.valueOf((float) (Collections.max(numberList) * 1.3));
        maxMax = maxMax<10?10:maxMax;
        lineChart.clear();
        lineChart.getAxisLeft().setAxisMaximum(maxMax);
        // The lowest point sits on the bottom edge, which the fill below reaches down to.
        lineChart.getAxisLeft().setAxisMinimum(Collections.min(numberList));
        lineChart.getXAxis().setValueFormatter(new XAxisValueFormatter(data));
        // The last entry is at size - 1, so this leaves one empty step on the right.
        lineChart.getXAxis().setAxisMaximum(data.size());
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(lineEntries);
        } else {
            LineDataSet set = new LineDataSet(lineEntries, "increaseTrend");
            set.setDrawHighlightIndicators(false);
            set.setColor(Color.WHITE);
            set.setCircleColor(0xFF94CEFE);

            set.setCircleRadius(3f);
            set.setDrawCircleHole(false);
            set.setDrawValues(true);
            set.setValueTextSize(9f);
            set.setValueTextColor(0xFF4C6072);
            set.setValueTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));


            set.setFillColor(0xFF0CAAEE);
            set.setDrawFilled(true);
            // Fills from the line down to the chart's current Y minimum.
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return dataProvider.getYChartMin();
                }
            });


            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(set);

            LineData lineData = new LineData(iLineDataSets);
            lineData.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Value labels above the points go through CommonUitls.formatFloat.
                    return CommonUitls.formatFloat(value);
                }
            });
            lineChart.setData(lineData);
        }

        Matrix matrix = new Matrix();
        // Scales x by size / 6 so about six points fit the viewport: 30 points give a scale of 5.
        // refresh applies the scale, and moveViewToX then scrolls to the newest point.
        matrix.postScale(data.size()/6f, 1f);
        lineChart.getViewPortHandler().refresh(matrix, lineChart, true);
        lineChart.moveViewToX(data.size()-1);
    }
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.shop_view_customer_increase_trend, this);
        bindViews();
    }

    private void bindViews() {
        monthChart = (CustomLineChart) findViewById(R.id.line_chart_month);
        setupChart(monthChart);
        dayChart = (CustomLineChart) findViewById(R.id.line_chart_day);
        setupChart(dayChart);

        radioGroup = (RadioGroup) findViewById(R.id.rg_select_date);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());


    }

    @Override
    public void selectMonth() {
        if(radioGroup!=null){
            // Guarded because radioGroup stays null until bindViews has run.
            radioGroup.check(R.id.rb_select_month);
        }
    }

    @Override
    public void showMonthData(List<CustomerDetailData> details) {
        monthChart.setVisibility(VISIBLE);
        dayChart.setVisibility(GONE);
        updateChart(details, monthChart);
    }

    @Override
    public void showDayData(List<CustomerDetailData> details) {
        monthChart.setVisibility(GONE);
        dayChart.setVisibility(VISIBLE);
        updateChart(details, dayChart);
    }

    @Override
    public boolean isActive() {
        return getContext()!=null;
    }

    @Override
    public void setPresenter(IncreaseTrendContract.ICustomerIncreaseTrendPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The day button loads type 1 and the month button type 2; other ids do nothing.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
            if(checkId == R.id.rb_select_day) {
                presenter.loadTrend(1);
            } else if(checkId == R.id.rb_select_month) {
                presenter.loadTrend(2);
            }
        }


    }

}

/*
 * Shows one business estimate metric as a line chart, a date column, a column of per-day values
 * and a summary row, and lets the user adjust future days and save them. The integer type from the
 * fragment arguments picks the metric. The presenter holds the loaded estimate and builds the
 * chart entries. loadEstimate is called with mode 1 (a week from a day) or mode 2 (a month), and
 * showEstimate, the view callback for a loaded estimate, redraws the chart, both lists and the
 * summary. The date text and the show-type label double as shared state: their text decides which
 * picker opens, which period is loaded and whether editing is offered. Editing starts in
 * loadEditedData, text watchers collect changed rows in changedEstimates, and saveEstimate hands
 * those rows to the presenter.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.business;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.widget.CustomLineChart;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.DateYearMonthWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimate;
import com.pelvatix.supplychain.mendianbao.widget.BusinessEstimateMarkerView;
import com.pelvatix.supplychain.mendianbao.widget.BusinessEstimateTypeWindow;
import com.pelvatix.supplychain.mendianbao.widget.SyncHorizontalScrollView;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusinessEstimateFragment extends BaseLoadFragment
        implements View.OnClickListener, BusinessEstimateFragmentContract.IMyOrderPurchaseView {
    /**
     * Metric selector read once from the TYPE_TAG argument. Type 1 shows budget, estimate and
     * last-year values. Types 2, 3 and 4 hide the day-index column and use the guest, order-count
     * and per-order getters. A value of -1 means the argument was missing.
     */
    private int type;
    private CustomLineChart lineChart;
    private RecyclerView dateList;
    private RecyclerView dataList;
    private SyncHorizontalScrollView contentScrollView;
    private TextView selectDateView;

    private RelativeLayout selectTimeLayout;
    private DateWindow dateWindow;
    private DateYearMonthWindow dateYearMonthWindow;
    private BusinessEstimateTypeWindow typeWindow;

    private TextView showTypeView;
    private DataAdapter dataAdapter;
    private DateAdapter dateAdapter;

    private BusinessEstimateFragmentContract.IMyOrderPurchasePresenter presenter;
    /**
     * Rows the user has changed in edit mode, each added at most once through the bean's add flag.
     * loadEditedData creates or clears this list, and saveEstimate passes it to the presenter.
     */
    private List<BusinessDayEstimate.BusinessDayEstimateListBean> changedEstimates;

    /**
     * Builds the line for one series; tag is one of the three series labels. The entries come from
     * presenter.getEntries, so presenter.buildEntries must run first, as updateChart does. If the
     * chart already holds more than two sets, the set with the matching label is refilled in
     * place. Otherwise a new set is styled with the color fixed for its tag, small filled circles,
     * no drawn values and cubic smoothing.
     */
    private LineDataSet createDataSet(List<BusinessDayEstimate.BusinessDayEstimateListBean> list, int type, String tag) {
        List<Entry> entries = presenter.getEntries(tag);
        String label = presenter.getCompareLabel(list, type, tag);
        LineDataSet dataSet;
        // Reuse needs existing data with three sets. updateChart clears the chart first, and
        // MPAndroidChart's clear() drops the chart data, so calls from updateChart take the else
        // branch.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 2) {
            dataSet = (LineDataSet) lineChart.getData().getDataSetByLabel(label, true);
            dataSet.setValues(entries);
        } else {
            dataSet = new LineDataSet(entries, label);

            // Highlight lines are off, so a tap shows only the marker installed in setupChart.
            dataSet.setDrawHighlightIndicators(false);

            int color;
            switch (tag) {
                case "预算营业额":
                    color = -2171170;
                    break;
                case "预估营业额":
                    color = -18563;
                    break;
                case "去年同期":
                    color = -16320769;
                    break;
                default:
                    color = -1;
            }

            dataSet.setColor(color);
            dataSet.setCircleColor(color);
            dataSet.setCircleRadius(3f);
            dataSet.setDrawCircleHole(false);

            dataSet.setDrawValues(false);
            dataSet.setValueTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

            dataSet.setDrawFilled(false);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider lineDataProvider) {
                    return lineDataProvider.getYChartMin();
                }
            });
        }
        return dataSet;
    }

    /**
     * The type written under this key is read in onCreateView. The per-type branches in this class
     * cover only the values 1 to 4.
     */
    public static BusinessEstimateFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_TAG", type);
        BusinessEstimateFragment fragment = new BusinessEstimateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the static chart styling and the tap marker once, from initViews; updateChart attaches
     * the data later. units is drawn as the Y-axis description through CustomLineChart.setXYDesc.
     */
    private void setupChart(LineChart chart, String units) {
        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(-16087605);
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        chart.setDragEnabled(true);
        chart.setDragDecelerationEnabled(false);
        chart.setScaleEnabled(true);

        chart.getAxisRight().setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(-1);
        l.setTextSize(10f);

        chart.setNoDataText("暂时无数据");

        chart.setXYDesc("", units, 9, -1);

        chart.setExtraBottomOffset(10);
        chart.setExtraTopOffset(10);
        chart.setExtraLeftOffset(10);

        final BusinessEstimateMarkerView mv = new BusinessEstimateMarkerView(getContext(), R.layout.view_markview_content);
        mv.setBackgroundColor(-419430401);
        // The marker reports the tapped x as a float, which is truncated to a row index into the
        // presenter's current list; x 2.0 maps to the third day. Taps are ignored while no
        // estimate is loaded, or when the index is past the end, such as the empty slot up to the
        // axis maximum that updateChart sets.
        mv.setCallBack(new BusinessEstimateMarkerView.CallBack() {
            @Override
            public void onCallBack(float x, String value) {
                if (presenter.getEstimate() == null ||
                        CommonUitls.isCollectionEmpty(presenter.getEstimate().getBusinessDayEstimateList())) {
                    return;
                }

                List<BusinessDayEstimate.BusinessDayEstimateListBean> list = presenter.getEstimate().getBusinessDayEstimateList();
                int index = (int) x;
                if (index >= list.size()) {
                    return;
                }
                fillMarker(mv, list.get(index));
            }
        });
        chart.setMarker(mv);
        mv.setChartView(chart);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps axis labels at least one unit apart, matching one entry per day.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(7f);
        xAxis.setTextColor(-1);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(-1);
    }

    /**
     * Writes one day's values into the marker for the current type. Only type 1 fills the first
     * line; types 2 to 4 hide it. Money values go through formatMoney, and counts go through
     * formatNumber with zero decimals.
     */
    private void fillMarker(BusinessEstimateMarkerView mv, BusinessDayEstimate.BusinessDayEstimateListBean estimate) {
        if (1 == type) {
            mv.getTxtDayIndex().setText(String.format("预算营业额：%s", CommonUitls.formatMoney(estimate.getDayIndex())));
            mv.getTxtEstimate().setText(String.format("预估营业额：%s", CommonUitls.formatMoney(estimate.getTurnoverEstimate())));
            mv.getTxtLastYear().setText(String.format("去年同期：%s", CommonUitls.formatMoney(estimate.getTurnoverLastYear())));
        } else if (2 == type) {
            mv.getTxtDayIndex().setVisibility(View.GONE);
            mv.getTxtEstimate().setText(String.format("预估客流：%s", CommonUitls.formatNumber(estimate.getGuestNumEstimate(), 0)));
            mv.getTxtLastYear().setText(String.format("去年同期：%s", CommonUitls.formatNumber(estimate.getGuestNumLastYear(), 0)));
        } else if (3 == type) {
            mv.getTxtDayIndex().setVisibility(View.GONE);
            mv.getTxtEstimate().setText(String.format("预估单数：%s", CommonUitls.formatNumber(estimate.getOrderNumEstimate(), 0)));
            mv.getTxtLastYear().setText(String.format("去年同期：%s", CommonUitls.formatNumber(estimate.getOrderNumLastYear(), 0)));
        } else if (4 == type) {
            mv.getTxtDayIndex().setVisibility(View.GONE);
            mv.getTxtEstimate().setText(String.format("预估单均：%s", CommonUitls.formatMoney(estimate.getOrderCostAvgEstimate())));
            mv.getTxtLastYear().setText(String.format("去年同期：%s", CommonUitls.formatMoney(estimate.getOrderCostAvgLastYear())));
        }
    }

    /**
     * Rebuilds the chart from scratch for a new list. It clears the chart, installs a date
     * formatter for this list, lets the presenter compute entries, then adds the budget series for
     * type 1 only, plus the estimate and last-year series. A null or empty list leaves the
     * previous chart untouched.
     */
    private void updateChart(List<BusinessDayEstimate.BusinessDayEstimateListBean> list) {
        if (CommonUitls.isCollectionEmpty(list)) {
            return;
        }
        lineChart.clear();
        lineChart.getXAxis().setValueFormatter(new XAxisValueFormatter(list));
        // The maximum is the row count, one past the last index; for seven rows the last point is
        // at 6 and the axis reaches 7, a slot that XAxisValueFormatter leaves unlabeled.
        lineChart.getXAxis().setAxisMaximum(list.size());

        presenter.buildEntries(list, type);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        if (type == 1) {
            dataSets.add(createDataSet(list, type, "预算营业额")); // add the datasets
        }
        dataSets.add(createDataSet(list, type, "预估营业额")); // add the datasets
        dataSets.add(createDataSet(list, type, "去年同期")); // add the datasets

        LineData data = new LineData(dataSets);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return CommonUitls.formatFloat(value);
            }
        });

        lineChart.setData(data);

        // Leaves 30 percent headroom above the highest value, with a floor of 10 so near-zero data
        // still gets a usable axis. A maximum of 5000 gives 6500; a maximum of 4 gives 5.2, which
        // is raised to 10.
        float maxY = (float) (lineChart.getData().getYMax() * 1.3);
        if(maxY < 10F) {
            maxY = 10F;
        }
        lineChart.getAxisLeft().setAxisMaximum(maxY);
        // The minimum follows the lowest data value rather than zero.
        lineChart.getAxisLeft().setAxisMinimum((float) lineChart.getData().getYMin());
        // Setting both the maximum and minimum visible range to 6 pins the viewport at six x
        // units. moveViewToX then scrolls to the last day, so a long list opens at its end and the
        // user drags back.
        lineChart.setVisibleXRangeMaximum(6f);
        lineChart.setVisibleXRangeMinimum(6);
        lineChart.moveViewToX(list.size() - 1);
    }

    /**
     * Fills the summary row from the sum bean, using the same per-type choice as the rows. A
     * missing sum or an unknown type leaves the row as it was.
     */
    private void updateSummary(BusinessDayEstimate estimate) {
        BusinessDayEstimate.BusinessDayEstimateSumBean estimateSum = estimate.getBusinessDayEstimateSum();
        if (estimateSum == null) {
            return;
        }

        // difference holds the formatted adjustment total and is written last, so all four types
        // share one setText.
        String difference = "";
        if (1 == type) {
            setText(R.id.txt_day_index_sum, CommonUitls.formatMoney(estimateSum.getDayIndex()));
            setText(R.id.txt_estimate_sum, CommonUitls.formatMoney(estimateSum.getTurnoverEstimate()));
            setText(R.id.txt_last_year_sum, CommonUitls.formatMoney(estimateSum.getTurnoverLastYear()));
            difference = CommonUitls.formatMoney(estimateSum.getTurnoverDdjust());
        } else if (2 == type) {
            setVisible(R.id.txt_day_index_sum, false);
            setText(R.id.txt_estimate_sum, CommonUitls.formatNumber(estimateSum.getGuestNumEstimate(), 0));
            setText(R.id.txt_last_year_sum, CommonUitls.formatNumber(estimateSum.getGuestNumLastYear(), 0));
            difference = CommonUitls.formatNumber(estimateSum.getGuestNumDdjust(), 0);
        } else if (3 == type) {
            setVisible(R.id.txt_day_index_sum, false);
            setText(R.id.txt_estimate_sum, CommonUitls.formatNumber(estimateSum.getOrderNumEstimate(), 0));
            setText(R.id.txt_last_year_sum, CommonUitls.formatNumber(estimateSum.getOrderNumLastYear(), 0));
            difference = CommonUitls.formatNumber(estimateSum.getOrderNumDdjust(), 0);
        } else if (4 == type) {
            setVisible(R.id.txt_day_index_sum, false);
            setText(R.id.txt_estimate_sum, CommonUitls.formatMoney(estimateSum.getOrderCostAvgEstimate()));
            setText(R.id.txt_last_year_sum, CommonUitls.formatMoney(estimateSum.getOrderCostAvgLastYear()));
            difference = CommonUitls.formatMoney(estimateSum.getOrderCostAvgDdjust());
        } else {
            return;
        }
        setText(R.id.txt_adjust_estimate_sum, difference);
    }

    /**
     * Must run after rootView is inflated and type is read, because setupChart needs getUnit() and
     * updateLabels branches on type.
     */
    private void initViews() {
        lineChart = (CustomLineChart) rootView.findViewById(R.id.line_chart);
        setupChart(lineChart, getUnit());

        dateList = findView(R.id.list_date);
        // Both vertical lists have nested scrolling turned off and get the same 2-pixel row gap
        // from LineItemDecoration.
        dateList.setNestedScrollingEnabled(false);
        dateList.addItemDecoration(new LineItemDecoration());
        dateList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        dataList = findView(R.id.list_data);
        dataList.setNestedScrollingEnabled(false);
        dataList.addItemDecoration(new LineItemDecoration());
        dataList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        contentScrollView = findView(R.id.scroll_content);
        // Each of the three horizontal scroll views gets the other two as partners through
        // setScrollView and setScrollView2. Fling is turned off only on the content view.
        contentScrollView.setFling(false);
        SyncHorizontalScrollView titleHorizontalScrollView = findView(R.id.scroll_title);
        SyncHorizontalScrollView summaryScrollView = findView(R.id.scroll_sum);
        contentScrollView.setScrollView(titleHorizontalScrollView);
        contentScrollView.setScrollView2(summaryScrollView);
        titleHorizontalScrollView.setScrollView(contentScrollView);
        titleHorizontalScrollView.setScrollView2(summaryScrollView);
        summaryScrollView.setScrollView(contentScrollView);
        summaryScrollView.setScrollView2(titleHorizontalScrollView);

        selectDateView = findView(R.id.txt_select_date);
        // The date text starts at today in the day format yyyy.MM.dd, which week mode expects;
        // month mode rewrites it as yyyy.M.
        selectDateView.setText(CalendarUtils.format(new Date(), "yyyy.MM.dd"));
        selectDateView.setOnClickListener(this);

        showTypeView = findView(R.id.txt_show_type);
        showTypeView.setOnClickListener(this);
        selectTimeLayout = findView(R.id.rlayout_select_time);
        updateLabels();
    }

    /**
     * Sets the column titles for the type. Only type 1 shows the day-index title; the other types
     * hide it. An unknown type returns before the adjust title is written.
     */
    private void updateLabels() {
        String adjust = "";
        if (1 == type) {
            setText(R.id.txt_day_index, "预算营业额");
            setText(R.id.txt_estimate, "预估营业额");
            adjust = "调整营业额";
        } else if (2 == type) {
            setVisible(R.id.txt_day_index, false);
            setText(R.id.txt_estimate, "预估客流");
            adjust = "调整客流";
        } else if (3 == type) {
            setVisible(R.id.txt_day_index, false);
            setText(R.id.txt_estimate, "预估单数");
            adjust = "调整单数";
        } else if (4 == type) {
            setVisible(R.id.txt_day_index, false);
            setText(R.id.txt_estimate, "预估单均");
            adjust = "调整单均";
        } else {
            return;
        }
        setText(R.id.txt_adjust_estimate, adjust);
    }


    /**
     * Unit text for the Y-axis description. Types 1 and 4 share the money unit, 2 and 3 each get
     * their own, and any other type yields an empty string.
     */
    private String getUnit() {
        String unit = "";
        switch (type) {
            case 1:
            case 4:
                unit = "元";
                break;
            case 2:
                unit = "人";
                break;
            case 3:
                unit = "单";
                break;
        }
        return unit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = BusinessEstimateFragmentPresenter.newInstance();
        presenter.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business_estimate, container, false);
        // -1 marks a missing argument. The host activity is finished and a toast is shown, but the
        // view setup below still runs.
        type = getArguments().getInt("TYPE_TAG", -1);
        if (type == -1) {
            getActivity().finish();
            showToast("没有数据");
        }
        // Views are set up before presenter.start(), because showEstimate writes to the chart and
        // to both lists.
        initViews();
        presenter.start();
        return rootView;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(getContext().getApplicationContext(), msg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateToolbar();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_show_type) {
            showTypeWindow();
        } else if (view.getId() == R.id.txt_select_date) {
            if (TextUtils.equals("按月预估", showTypeView.getText().toString())) {
                showYearMonthWindow();
            } else if (TextUtils.equals("按周预估", showTypeView.getText().toString())) {
                showDateWindow();
            }
        }
    }


    /**
     * Adds a 2-pixel gap below every row in both lists; outRect.set overwrites whatever the base
     * call set.
     */
    private class LineItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, 0, 2);
        }
    }


    private void showDateWindow() {
        // The picker is created once and reused. Each opening shows the day of the text shown
        // then.
        if (dateWindow == null) {
            dateWindow = new DateWindow(getActivity());
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Compares the picked day, formatted like the date text, with the text itself.
                    // Only a different day updates the text, refreshes the toolbar and loads mode
                    // 1, so dismissing without a change sends no request.
                    if (!TextUtils.equals(CalendarUtils.formatCalendar(dateWindow.getSelectCalendar(), "yyyy.MM.dd"), selectDateView.getText().toString())) {
                        selectDateView.setText(CalendarUtils.formatCalendar(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                        updateToolbar();
                        presenter.loadEstimate(1, dateWindow.getSelectCalendar());
                    }
                }
            });
        }
        // The text must be in yyyy.MM.dd here. onClick ensures this by opening this picker only
        // under the week label.
        dateWindow.setCalendar(CalendarUtils.parse(selectDateView.getText().toString(), "yyyy.MM.dd"));
        dateWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Month counterpart of showDateWindow. The picker is created once, seeded from the date text
     * in yyyy.M, and on dismiss loads mode 2 only when the picked month differs from the text.
     */
    private void showYearMonthWindow() {
        if (dateYearMonthWindow == null) {
            dateYearMonthWindow = new DateYearMonthWindow(getActivity());
            dateYearMonthWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!TextUtils.equals(CalendarUtils.formatCalendar(dateYearMonthWindow.getSelectCalendar(), "yyyy.M"), selectDateView.getText().toString())) {
                        selectDateView.setText(CalendarUtils.formatCalendar(dateYearMonthWindow.getSelectCalendar(), "yyyy.M"));
                        updateToolbar();
                        presenter.loadEstimate(2, dateYearMonthWindow.getSelectCalendar());
                    }
                }
            });
        }
        dateYearMonthWindow.setCalendar(CalendarUtils.parse(selectDateView.getText().toString(), "yyyy.M"));
        dateYearMonthWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the mode menu under the time row. The listener is set once, and picking the mode
     * already shown does nothing.
     */
    private void showTypeWindow() {
        if (typeWindow == null) {
            typeWindow = new BusinessEstimateTypeWindow(getActivity(), 1);
            typeWindow.setItemSelect(new BusinessEstimateTypeWindow.OnItemSelect() {
                @Override
                public void onItemSelect(int type) {
                    int mode;
                    Date selected;
                    // Switching to week turns the month text into a day: the text is parsed with
                    // yyyy.M, re-formatted as yyyy.MM.dd, and that date is loaded with mode 1. The
                    // text and label change before updateToolbar runs, because it reads both.
                    if (type == 1 &&
                            !TextUtils.equals("按周预估", showTypeView.getText().toString())) {
                        mode = 1;
                        selected = CalendarUtils.parse(selectDateView.getText().toString(), "yyyy.M");
                        selectDateView.setText(CalendarUtils.format(selected, "yyyy.MM.dd"));
                        showTypeView.setText("按周预估");
                        updateToolbar();
                        presenter.loadEstimate(mode, selected);
                    } else if (type == 2 &&
                            !TextUtils.equals("按月预估", showTypeView.getText().toString())) {
                        // Switching to month takes the shown day, re-formats it as yyyy.M and
                        // loads its month with mode 2.
                        mode = 2;
                        selected = CalendarUtils.parse(selectDateView.getText().toString(), "yyyy.MM.dd");
                        selectDateView.setText(CalendarUtils.format(selected, "yyyy.M"));
                        showTypeView.setText("按月预估");
                        updateToolbar();
                        presenter.loadEstimate(mode, selected);
                    } else {
                        return;
                    }
                }
            });

        }
        typeWindow.showAsDropDownFix(selectTimeLayout, Gravity.END);
    }

    // Leaves edit mode and only offers editing while the selected period has not ended yet
    private void updateToolbar() {
        // Does nothing for type 4, or before initViews has found the two text views.
        if (type != 4 && selectDateView != null && showTypeView != null) {
            Date end = null;
            if (TextUtils.equals("按周预估", showTypeView.getText().toString())) {
                Date start = CalendarUtils.parse(selectDateView.getText().toString(), "yyyy.MM.dd");
                // Week mode takes the period end as the shown day offset by (0, 7) through
                // offsetDate. Month mode uses the end of the parsed month.
                end = CalendarUtils.offsetDate(start, 0, 7);
            } else if (TextUtils.equals("按月预估", showTypeView.getText().toString())) {
                Date start = CalendarUtils.parse(selectDateView.getText().toString(), "yyyy.M");
                end = CalendarUtils.getMonthEnd(start);
            }
            if (end == null) {
                return;
            }
            ((BusinessEstimateActivity) getActivity()).exitEditMode();
            // The end is compared with the current time in milliseconds. A negative difference
            // means the period is over, so the actions are hidden; otherwise the right-side view
            // is shown.
            if (getActivity() instanceof BusinessEstimateActivity && (end.getTime() - Calendar.getInstance().getTime().getTime() < 0)) {
                ((BusinessEstimateActivity) getActivity()).hideActions();
            } else if (getActivity() instanceof BusinessEstimateActivity) {
                ((BusinessEstimateActivity) getActivity()).showRightView();
            }
        }
    }

    /**
     * Enters edit mode on a working estimate obtained from CommonUitls.deepCopy of the presenter's
     * data. It does so only when rows and the data adapter exist; otherwise it shows a no-data
     * toast.
     */
    public void loadEditedData() {
        BusinessDayEstimate estimate = CommonUitls.deepCopy(presenter.getEstimate());
        if (dataAdapter != null && estimate != null && !CommonUitls.isCollectionEmpty(estimate.getBusinessDayEstimateList())) {
            // changedEstimates is emptied on every entry, so rows recorded in an earlier session
            // are not sent by the next saveEstimate.
            if (changedEstimates != null) {
                changedEstimates.clear();
            } else {
                changedEstimates = new ArrayList<>();
            }
            if (getActivity() instanceof BusinessEstimateActivity) {
                ((BusinessEstimateActivity) getActivity()).enterEditMode();
            }
            // A row is flagged editable only when its yyyyMMdd date parses to a time after now.
            // Other rows keep whatever flag they arrived with.
            for (BusinessDayEstimate.BusinessDayEstimateListBean bean : estimate.getBusinessDayEstimateList()) {
                if ((CalendarUtils.parse(bean.getEstimateDate(), "yyyyMMdd").getTime() - Calendar.getInstance().getTime().getTime()) > 0) {
                    bean.setEdit(true);
                }
            }
            // Scrolls the data columns horizontally by a pixel offset chosen by type, the larger
            // offset for type 1, before the rows rebind with their edit flags.
            contentScrollView.smoothScrollTo(type == 1 ? 540 : 270, 0);
            // Rebinding with the working list attaches text watchers to the editable rows. The
            // watchers write into these beans and record them in changedEstimates.
            dataAdapter.setItems(estimate.getBusinessDayEstimateList());
        } else {
            showToast("暂时没有数据");
        }
    }

    @Override
    public void showEstimate(BusinessDayEstimate estimate) {
        if (estimate == null || CommonUitls.isCollectionEmpty(estimate.getBusinessDayEstimateList()) ||
                estimate.getBusinessDayEstimateSum() == null) {
            return;
        }
        updateChart(estimate.getBusinessDayEstimateList());

        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(getContext(), estimate.getBusinessDayEstimateList());
            dataList.setAdapter(dataAdapter);
        } else {
            dataAdapter.setItems(estimate.getBusinessDayEstimateList());
        }

        if (dateAdapter == null) {
            dateAdapter = new DateAdapter(getContext(), estimate.getBusinessDayEstimateList());
            dateList.setAdapter(dateAdapter);
        } else {
            dateAdapter.setItems(estimate.getBusinessDayEstimateList());
        }

        updateSummary(estimate);
    }

    /**
     * With nothing changed, it shows a toast, leaves edit mode and rebinds the rows to the
     * presenter's own list instead of the working one. Otherwise it passes the changed beans to
     * the presenter.
     */
    public void saveEstimate() {
        if (CommonUitls.isCollectionEmpty(changedEstimates)) {
            showToast("您没有修改任何信息，不用保存");
            ((BusinessEstimateActivity) getActivity()).exitEditMode();
            if (presenter.getEstimate() != null) {
                dataAdapter.setItems(presenter.getEstimate().getBusinessDayEstimateList());
            }
            return;
        }
        presenter.saveEstimates(changedEstimates);
    }

    @Override
    public void onSaveSuccess() {
        if (getActivity() instanceof BusinessEstimateActivity) {
            showToast("修改成功");
            ((BusinessEstimateActivity) getActivity()).exitEditMode();
        }
    }

    /**
     * Binds the per-day value rows for the current type and, in edit mode, the adjustment input.
     * It receives the same bean list as DateAdapter.
     */
    class DataAdapter extends RecyclerView.Adapter {
        private List<BusinessDayEstimate.BusinessDayEstimateListBean> beans;
        private LayoutInflater inflater;

        DataAdapter(Context context, List<BusinessDayEstimate.BusinessDayEstimateListBean> list) {
            beans = list;
            inflater = LayoutInflater.from(context);
        }

        public void setItems(List<BusinessDayEstimate.BusinessDayEstimateListBean> list) {
            beans = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return beans == null ? 0 : beans.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDataHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDataHolder((DataViewHolder) holder, position);
        }

        public DataViewHolder createDataHolder(ViewGroup parent, int viewType) {

            return new DataViewHolder(inflater.inflate(R.layout.item_bussiness_estimate_data, parent, false));
        }

        public void bindDataHolder(final DataViewHolder holder, int position) {
            // A recycled holder may still carry the watcher of the bean it showed before, so that
            // watcher is removed first. Otherwise the setText calls below would fire it, write
            // this row's formatted value into the old bean and mark the old bean as changed.
            final BusinessDayEstimate.BusinessDayEstimateListBean bean = beans.get(position);
            if (holder.adjustEdit.getTag() != null) {
                holder.adjustEdit.removeTextChangedListener((TextWatcher) holder.adjustEdit.getTag());
            }

            if (TextUtils.isEmpty(bean.getWeather())) {
                holder.weatherView.setVisibility(View.GONE);
            } else {
                holder.weatherView.setVisibility(View.VISIBLE);
                holder.weatherView.setText(bean.getWeather());
            }

            if (TextUtils.isEmpty(bean.getSevent())) {
                holder.eventView.setVisibility(View.GONE);
            } else {
                holder.eventView.setVisibility(View.VISIBLE);
                holder.eventView.setText(bean.getSevent());
            }
            // Only rows flagged by loadEditedData can be edited; the others show the adjustment as
            // disabled text.
            holder.adjustEdit.setEnabled(bean.isEdit());
            if (1 == type) {
                holder.dayIndexView.setText(CommonUitls.formatMoney(bean.getDayIndex()));
                holder.estimateView.setText(CommonUitls.formatMoney(bean.getTurnoverEstimate()));
                holder.lastYearView.setText(CommonUitls.formatMoney(bean.getTurnoverLastYear()));
                holder.adjustEdit.setText(CommonUitls.formatMoney(bean.getTurnoverDdjust()));
            } else if (2 == type) {
                holder.dayIndexView.setVisibility(View.GONE);
                holder.estimateView.setText(CommonUitls.formatNumber(bean.getGuestNumEstimate(), 0));
                holder.lastYearView.setText(CommonUitls.formatNumber(bean.getGuestNumLastYear(), 0));
                holder.adjustEdit.setText(CommonUitls.formatNumber(bean.getGuestNumDdjust(), 0));
            } else if (3 == type) {
                holder.dayIndexView.setVisibility(View.GONE);
                holder.estimateView.setText(CommonUitls.formatNumber(bean.getOrderNumEstimate(), 0));
                holder.lastYearView.setText(CommonUitls.formatNumber(bean.getOrderNumLastYear(), 0));
                holder.adjustEdit.setText(CommonUitls.formatNumber(bean.getOrderNumDdjust(), 0));
            } else if (4 == type) {
                holder.dayIndexView.setVisibility(View.GONE);
                holder.estimateView.setText(CommonUitls.formatMoney(bean.getOrderCostAvgEstimate()));
                holder.lastYearView.setText(CommonUitls.formatMoney(bean.getOrderCostAvgLastYear()));
                holder.adjustEdit.setText(CommonUitls.formatMoney(bean.getOrderCostAvgDdjust()));
            }

            // The listeners are attached after setText, so filling the field is not counted as a
            // user edit.
            if (bean.isEdit()) {
                holder.adjustEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // Focusing a field that shows exactly "0" clears it for typing; any other
                        // value keeps its text, and the cursor moves to the end.
                        if (hasFocus && TextUtils.equals(holder.adjustEdit.getText(), "0")) {
                            holder.adjustEdit.setText("");
                        } else if (hasFocus && !TextUtils.equals(holder.adjustEdit.getText(), "0")) {
                            holder.adjustEdit.setSelection(holder.adjustEdit.getText().length());
                        }
                    }
                });
                // The watcher is kept in the view tag so the next bind of this holder can remove
                // it.
                InputTextWatcher watcher = new InputTextWatcher(bean);
                holder.adjustEdit.setTag(watcher);
                holder.adjustEdit.addTextChangedListener(watcher);
            }
        }

        /**
         * Looks up the row's views once per inflated item layout.
         */
        class DataViewHolder extends RecyclerView.ViewHolder {

            EditText adjustEdit;
            TextView weatherView;
            TextView eventView;
            TextView dayIndexView;
            TextView estimateView;
            TextView lastYearView;

            DataViewHolder(View v) {
                super(v);
                adjustEdit = (EditText) v.findViewById(R.id.edt_adjust_estimate);
                weatherView = (TextView) v.findViewById(R.id.txt_weather);
                eventView = (TextView) v.findViewById(R.id.txt_event);
                dayIndexView = (TextView) v.findViewById(R.id.txt_day_index);
                estimateView = (TextView) v.findViewById(R.id.txt_estimate);
                lastYearView = (TextView) v.findViewById(R.id.txt_last_year);
            }

        }

        /**
         * Writes the typed adjustment back into one bean and records that bean for saving. A new
         * watcher is created on each bind of an editable row.
         */
        class InputTextWatcher implements TextWatcher {
            private BusinessDayEstimate.BusinessDayEstimateListBean bean;

            InputTextWatcher(BusinessDayEstimate.BusinessDayEstimateListBean bean) {
                this.bean = bean;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-numeric entry has its last character removed and a toast shown. The
                // deletion re-enters afterTextChanged with the shorter text, so typing 12a ends as
                // 12, and 12 is stored. The length check prevents a delete on empty text.
                if (!CommonUitls.isNumeric(s.toString()) && (s.length() - 1) >= 0) {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                    return;
                }
                String value = s.toString();
                // Clearing the field stores 0 instead of an empty value.
                if (TextUtils.isEmpty(value)) {
                    value = "0";
                }

                // The setter follows the fragment's type, matching the getter the row was bound
                // from.
                if (1 == type) {
                    bean.setTurnoverDdjust(value);
                } else if (2 == type) {
                    bean.setGuestNumDdjust(value);
                } else if (3 == type) {
                    bean.setOrderNumDdjust(value);
                } else if (4 == type) {
                    bean.setOrderCostAvgDdjust(value);
                }

                // The add flag keeps a bean from entering changedEstimates twice when the user
                // types into it repeatedly. In the edit flow, loadEditedData creates the list
                // before it flags any row.
                if (!bean.isAdd()) {
                    bean.setAdd(true);
                    changedEstimates.add(bean);
                }
            }
        }
    }

    /**
     * Binds the date column: one row per bean, showing its display date and a holiday tag.
     */
    class DateAdapter extends RecyclerView.Adapter {
        private List<BusinessDayEstimate.BusinessDayEstimateListBean> beans;
        private LayoutInflater inflater;

        DateAdapter(Context context, List<BusinessDayEstimate.BusinessDayEstimateListBean> list) {
            beans = list;
            inflater = LayoutInflater.from(context);
        }

        public void setItems(List<BusinessDayEstimate.BusinessDayEstimateListBean> list) {
            beans = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return beans == null ? 0 : beans.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDateHolder((DateViewHolder) holder, position);
        }

        public DateViewHolder createDateHolder(ViewGroup parent, int viewType) {

            return new DateViewHolder(inflater.inflate(R.layout.item_bussiness_estimate_date, parent, false));
        }

        public void bindDateHolder(DateViewHolder holder, int position) {
            BusinessDayEstimate.BusinessDayEstimateListBean bean = beans.get(position);
            holder.dateView.setText(CalendarUtils.formatDisplayDate(bean.getEstimateDate()));
            // An empty holiday code or code 1 hides the tag. Codes 2 to 5 each map to a fixed
            // label, and any other code shows the tag with empty text.
            if (TextUtils.isEmpty(bean.getHoliday()) || TextUtils.equals("1", bean.getHoliday())) {
                holder.holidayView.setVisibility(View.GONE);
            } else {
                holder.holidayView.setVisibility(View.VISIBLE);
                String holiday = "";
                switch (bean.getHoliday()) {
                    case "2":
                        holiday = "周末";
                        break;
                    case "3":
                        holiday = "双休日";
                        break;
                    case "4":
                        holiday = "法定假日";
                        break;
                    case "5":
                        holiday = "特殊假日";
                        break;
                }
                holder.holidayView.setText(holiday);
            }
        }

        class DateViewHolder extends RecyclerView.ViewHolder {

            TextView dateView;
            TextView holidayView;

            DateViewHolder(View v) {
                super(v);
                dateView = (TextView) v.findViewById(R.id.txt_date);
                holidayView = (TextView) v.findViewById(R.id.txt_holiday);
            }
        }

    }

    /**
     * Labels an x position with the date of the row at that index; fractional positions are
     * truncated.
     */
    private static class XAxisValueFormatter implements IAxisValueFormatter {
        private List<BusinessDayEstimate.BusinessDayEstimateListBean> beans;

        XAxisValueFormatter(List<BusinessDayEstimate.BusinessDayEstimateListBean> list) {
            beans = list;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // With no rows, the raw float is shown. Positions outside 0 to size-1 get an empty
            // label; with seven rows, position 7, which updateChart's axis maximum reaches, is
            // left blank.
            if (CommonUitls.isCollectionEmpty(beans)) {
                return String.valueOf(value);
            } else if (value >= 0 && value < beans.size()) {
                return CalendarUtils.formatDisplayDate(beans.get((int) value).getEstimateDate());
            }
            return "";
        }
    }

}

/*
 * Shows a business estimate analysis for one metric, picked by an int type from 1 to 4: turnover,
 * guest count, order count or average per order, going by the label constants. The presenter is
 * registered in onCreate and started in onCreateView. It later hands a BusinessDayEstimateAnalyze
 * to showData, which feeds one line chart, two parallel list views (dates and figures) and a
 * summary row. The user switches between week and month mode and picks a day or month through
 * popup windows, which call presenter.loadData with mode 1 or 2. The texts of selectDateText and
 * showTypeText act as the shared state for the current mode and date.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.widget.CustomLineChart;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.base.widget.DateYearMonthWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze.BusinessEstimateAnalyzeListBean;
import com.pelvatix.supplychain.mendianbao.model.BusinessDayEstimateAnalyze.BusinessEstimateAnalyzeSumBean;
import com.pelvatix.supplychain.mendianbao.widget.BusinessEstimateMarkerView;
import com.pelvatix.supplychain.mendianbao.widget.BusinessEstimateTypeWindow;
import com.pelvatix.supplychain.mendianbao.widget.SyncHorizontalScrollView;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessEstimateAnalyzeFragment extends BaseLoadFragment implements View.OnClickListener, BusinessEstimateAnalyzeFragmentContract.IBusinessEstimateAnalyzeView {
    /**
     * Bundle key under which newInstance stores the metric type and onCreateView reads it back.
     */
    private static final String TYPE_TAG = "TYPE_TAG";
    /**
     * Mode labels shown in showTypeText. onClick and the type window compare that text against
     * WEEK and MONTH to tell which mode is active, so the label itself carries the mode state.
     */
    private static final String WEEK = "按周预估";
    public static final String MONTH = "按月预估";

    /**
     * The three turnover tags are also the keys updateChart passes to the presenter for every
     * metric type, and createLineDataSet's colour switch matches on them. The other label groups
     * are used only as column titles in initTitles.
     */
    public static final String TURNOVER = "实际营业额";
    public static final String TURNOVER_ESTIMATE = "预估营业额";
    public static final String TURNOVER_DDJUST = "调整营业额";

    public static final String GUEST_NUM = "实际客流";
    public static final String GUEST_NUM_ESTIMATE = "预估客流";
    public static final String GUEST_NUM_DDJUST = "调整客流";

    public static final String ORDER_NUM = "实际单数";
    public static final String ORDER_NUM_ESTIMATE = "预估单数";
    public static final String ORDER_NUM_DDJUST = "调整单数";

    public static final String ORDER_COST_AVG = "实际单均";
    public static final String ORDER_COST_AVG_ESTIMATE = "预估单均";
    public static final String ORDER_COST_AVG_DDJUST = "调整单均";


    /**
     * Created and registered in onCreate. Besides loading, it keeps the last loaded data, which
     * the marker callback reads, and the entry lists built by fillEntries and read by getEntries.
     */
    private BusinessEstimateAnalyzeFragmentContract.IBusinessEstimateAnalyzePresenter presenter;

    private ListView dateListView;
    private ListView dataListView;

    private TextView selectDateText;
    private TextView showTypeText;

    private RelativeLayout timeSelectLayout;

    /**
     * Metric type read from the arguments, expected to be 1 to 4. It selects the bean getters,
     * number formats, column titles and axis unit in every binding method; any other value makes
     * those methods write nothing.
     */
    private int analyzeType;

    private CustomLineChart lineChart;


    /**
     * Stores the type in the arguments bundle so it can be read back in onCreateView under
     * TYPE_TAG.
     */
    public static BusinessEstimateAnalyzeFragment newInstance(int analyzeType) {
        Bundle args = new Bundle();
        args.putInt(TYPE_TAG, analyzeType);
        BusinessEstimateAnalyzeFragment fragment = new BusinessEstimateAnalyzeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before onCreateView calls start, so the view is already attached
        // when the presenter first reports data.
        presenter = BusinessEstimateAnalyzeFragmentPresenter.newInstance();
        presenter.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business_estimate_analyze, container, false);
        // A default of -1 marks a missing argument.
        analyzeType = getArguments().getInt(TYPE_TAG, -1);
        // When the type is missing, the activity is asked to finish and a toast is shown, but view
        // setup still runs below; initTitles and getUnitSuffix then write nothing or return an
        // empty suffix.
        if (analyzeType == -1) {
            getActivity().finish();
            showToast("没有数据");
        }
        initView();
        // Started only after initView, so that showData finds the chart and list views already
        // bound.
        presenter.start();
        return rootView;
    }

    private void initView() {
        lineChart = (CustomLineChart) rootView.findViewById(R.id.line_chart);
        // getUnitSuffix reads analyzeType, which is why the type is read from the arguments before
        // initView runs.
        initLineChart(lineChart, getUnitSuffix());

        dateListView = (ListView) findView(R.id.list_date);
        dataListView = (ListView) findView(R.id.list_data);

        // Content, header and sum rows each scroll horizontally. Every one of the three is given
        // the other two as partners, so scrolling any of them moves the rest and the columns stay
        // aligned.
        SyncHorizontalScrollView scrollViewContent = (SyncHorizontalScrollView) findView(R.id.scroll_content);
        SyncHorizontalScrollView sync_header = (SyncHorizontalScrollView) findView(R.id.scroll_title);
        SyncHorizontalScrollView sync_footer = (SyncHorizontalScrollView) findView(R.id.scroll_sum);

        scrollViewContent.setScrollView(sync_header);
        scrollViewContent.setScrollView2(sync_footer);
        sync_header.setScrollView(scrollViewContent);
        sync_header.setScrollView2(sync_footer);
        sync_footer.setScrollView(scrollViewContent);
        sync_footer.setScrollView2(sync_header);

        selectDateText = (TextView) findView(R.id.txt_select_date);
        // Starts in the day pattern. Month mode rewrites this text in the "yyyy.M" pattern, and
        // the windows parse it back with the pattern of the current mode, so the text's format
        // must always match the mode label.
        selectDateText.setText(CalendarUtils.formatDate(new Date(), "yyyy.MM.dd"));
        selectDateText.setOnClickListener(this);

        showTypeText = (TextView) findView(R.id.txt_show_type);
        showTypeText.setOnClickListener(this);

        // Anchor view under which the type dropdown opens.
        timeSelectLayout = (RelativeLayout) findView(R.id.rlayout_select_time);

        initTitles();
    }

    private void initLineChart(LineChart lineChart, String unitSuffix) {
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(Color.parseColor("#0A85CB"));
        lineChart.setDrawBorders(false);

        lineChart.getDescription().setEnabled(false);

        lineChart.setDragEnabled(true);
        lineChart.setDragDecelerationEnabled(false);

        lineChart.setScaleEnabled(true);

        lineChart.getAxisRight().setEnabled(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(true);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(Color.WHITE);
        l.setTextSize(10);

        lineChart.setNoDataText("暂时无数据");
        // Puts the metric's unit from getUnitSuffix on the Y side and leaves the X description
        // empty.
        lineChart.setXYDesc("", unitSuffix, 9, Color.WHITE);
        lineChart.setExtraBottomOffset(10f);
        lineChart.setExtraTopOffset(10f);
        lineChart.setExtraLeftOffset(10f);
        final BusinessEstimateMarkerView markerView = new BusinessEstimateMarkerView(getContext(), R.layout.view_markview_analyze);
        // The highlighted x value is truncated to an index into the presenter's current list. For
        // example, x 3.0 selects row 3. An index at or past the list size returns early and leaves
        // the marker text as it was. Reading through the presenter means the marker always
        // reflects the latest loaded data.
        markerView.setCallBack(new BusinessEstimateMarkerView.CallBack() {
            @Override
            public void onCallBack(float x, String date) {
                if (presenter.getEstimateData() != null && !CommonUitls.isEmpty(presenter.getEstimateData().getBusinessEstimateAnalyzeList())) {
                    List<BusinessEstimateAnalyzeListBean> businessEstimateAnalyzeList = presenter.getEstimateData().getBusinessEstimateAnalyzeList();
                    if ((int) x >= businessEstimateAnalyzeList.size()) return;
                    BusinessEstimateAnalyzeListBean bean = businessEstimateAnalyzeList.get((int) x);
                    fillMarkerView(markerView, bean);
                }
            }
        });
        lineChart.setMarker(markerView);
        // The marker is given the chart it belongs to in addition to being set on the chart.
        markerView.setChartView(lineChart);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setTextSize(7f);
        xAxis.setTextColor(Color.WHITE);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // No padding below the lowest value; updateChart also sets the axis minimum to the data
        // minimum, so the lowest point sits on the bottom edge.
        leftAxis.setSpaceBottom(0f);
        leftAxis.setTextSize(9);
        leftAxis.setTextColor(Color.WHITE);
    }

    /**
     * Writes three lines (estimate, adjusted and real) into the marker's views named estimate, day
     * index and last year. Types 1 and 4 use formatNumber, while types 2 and 3 use
     * formatNumberScale with scale 0, giving whole numbers. Any other type leaves the marker
     * unchanged.
     */
    private void fillMarkerView(BusinessEstimateMarkerView markerView, BusinessEstimateAnalyzeListBean bean) {
        if (1 == analyzeType) {
            markerView
                .getTxtEstimate()
                .setText(String.format("预估营业额：%s", CommonUitls.formatNumber(bean.getTurnoverEstimate())));
            markerView
                .getTxtDayIndex()
                .setText(String.format("调整营业额：%s", CommonUitls.formatNumber(bean.getTurnoverDdjust())));
            markerView.getTxtLastYear().setText(String.format("实际营业额：%s", CommonUitls.formatNumber(bean.getTurnoverReal())));
            return;
        } else if (2 == analyzeType) {
            markerView
                .getTxtEstimate()
                .setText(String.format("预估客流：%s", CommonUitls.formatNumberScale(bean.getGuestNumEstimate(), 0)));
            markerView
                .getTxtDayIndex()
                .setText(String.format("调整客流：%s", CommonUitls.formatNumberScale(bean.getGuestNumDdjust(), 0)));
            markerView.getTxtLastYear().setText(String.format("实际客流：%s", CommonUitls.formatNumberScale(bean.getGuestNumReal(), 0)));
            return;
        } else if (3 == analyzeType) {
            markerView
                .getTxtEstimate()
                .setText(String.format("预估单数：%s", CommonUitls.formatNumberScale(bean.getOrderNumEstimate(), 0)));
            markerView
                .getTxtDayIndex()
                .setText(String.format("调整单数：%s", CommonUitls.formatNumberScale(bean.getOrderNumDdjust(), 0)));
            markerView.getTxtLastYear().setText(String.format("实际单数：%s", CommonUitls.formatNumberScale(bean.getOrderNumReal(), 0)));
            return;
        } else if (4 == analyzeType) {
            markerView
                .getTxtEstimate()
                .setText(String.format("预估单均：%s", CommonUitls.formatNumber(bean.getOrderCostAvgEstimate())));
            markerView
                .getTxtDayIndex()
                .setText(String.format("调整单均：%s", CommonUitls.formatNumber(bean.getOrderCostAvgDdjust())));
            markerView.getTxtLastYear().setText(String.format("实际单均：%s", CommonUitls.formatNumber(bean.getOrderCostAvgReal())));
        }
    }

    /**
     * Rebuilds the chart from one list: sets the x labels, has the presenter build entries,
     * creates the estimate, adjusted and real line sets, then fixes the Y range and the visible
     * window.
     */
    private void updateChart(List<BusinessEstimateAnalyzeListBean> dataList) {
        // An empty or null list returns here and leaves the previous chart on screen.
        if (CommonUitls.isEmpty(dataList)) return;
        lineChart.clear();
        // The formatter keeps this same list, so x label i is the date of list entry i, the same
        // index the entries and the marker use.
        lineChart.getXAxis().setValueFormatter(new XAxisValueFormatter(dataList));
        // The maximum is one past the last index. For example, 7 entries use indexes 0 to 6; the
        // axis runs to 7, and the formatter returns an empty label there.
        lineChart.getXAxis().setAxisMaximum(dataList.size());
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Must run before createLineDataSet, because getEntries(tag) returns the lists this call
        // builds for the current type.
        presenter.fillEntries(dataList, analyzeType);
        // The turnover tags are used as keys for all four types; the visible legend name comes
        // from presenter.resolveTitle.
        LineDataSet estimateDataSet = createLineDataSet(dataList, analyzeType, TURNOVER_ESTIMATE);
        dataSets.add(estimateDataSet);

        LineDataSet adjustDataSet = createLineDataSet(dataList, analyzeType, TURNOVER_DDJUST);
        dataSets.add(adjustDataSet);

        LineDataSet realDataSet = createLineDataSet(dataList, analyzeType, TURNOVER);
        dataSets.add(realDataSet);
        LineData data = new LineData(dataSets);
        // set data
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return CommonUitls.formatValue(value);
            }
        });
        lineChart.setData(data);

        // leave headroom above the highest point, but never below 10
        float maxLimit = (float) (lineChart.getData().getYMax() * 1.3);
        if(maxLimit < 10){
            maxLimit = 10;
        }
        lineChart.getAxisLeft().setAxisMaximum(maxLimit);
        lineChart.getAxisLeft().setAxisMinimum(lineChart.getData().getYMin());
        // Setting both the minimum and the maximum to 6 fixes the view at six x units, so longer
        // lists are reached by dragging.
        lineChart.setVisibleXRangeMaximum(6f);
        lineChart.setVisibleXRangeMinimum(6f);
        // Moves the view toward the last index, so the chart opens on the most recent entries
        // rather than the first.
        lineChart.moveViewToX(dataList.size()-1f);
    }

    /**
     * Returns a line set for one tag. Its values come from the presenter's entries and its label
     * from presenter.resolveTitle.
     */
    private LineDataSet createLineDataSet(List<BusinessEstimateAnalyzeListBean> displayItems, int
        analyzeType, String
        tag) {
        List<Entry> entryList = presenter.getEntries(tag);
        String name = presenter.resolveTitle(displayItems, analyzeType, tag);
        LineDataSet lineDataSet;
        // If the chart already holds more than two sets, the existing set with the same label
        // (case ignored) gets the new values and keeps its styling. Otherwise a new set is created
        // and styled below.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 2) {
            lineDataSet = (LineDataSet) lineChart.getData().getDataSetByLabel(name, true);
            lineDataSet.setValues(entryList);
        } else {
            lineDataSet = new LineDataSet(entryList, name);
            lineDataSet.setDrawHighlightIndicators(false);
            int color = Color.WHITE;
            // Colour per tag, shared by line and circles; a tag outside the three turnover tags
            // keeps white.
            switch (tag) {
                case TURNOVER_ESTIMATE:
                    color = 0xFFFFB77D;
                    break;
                case TURNOVER_DDJUST:
                    color = 0xFFDEDEDE;
                    break;
                case TURNOVER:
                    color = 0xFF06F6FF;
                    break;
                default:
                    break;
            }
            lineDataSet.setColor(color);
            lineDataSet.setCircleColor(color);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setDrawValues(false);
            // Style 0 is the normal typeface style; values are not drawn on the points anyway.
            lineDataSet.setValueTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
            lineDataSet.setDrawFilled(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // The fill baseline is the chart's Y minimum.
            lineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return dataProvider.getYChartMin();
                }
            });
        }
        return lineDataSet;
    }

    /**
     * Column titles for the estimate, adjusted and real columns, taken from the label group of the
     * current type.
     */
    private void initTitles() {
        if (1 == analyzeType) {
            setText(R.id.txt_estimate, TURNOVER_ESTIMATE);
            setText(R.id.txt_adjust, TURNOVER_DDJUST);
            setText(R.id.txt_real, TURNOVER);
        } else if (2 == analyzeType) {
            setText(R.id.txt_estimate, GUEST_NUM_ESTIMATE);
            setText(R.id.txt_adjust, GUEST_NUM_DDJUST);
            setText(R.id.txt_real, GUEST_NUM);
        } else if (3 == analyzeType) {
            setText(R.id.txt_estimate, ORDER_NUM_ESTIMATE);
            setText(R.id.txt_adjust, ORDER_NUM_DDJUST);
            setText(R.id.txt_real, ORDER_NUM);
        } else if (4 == analyzeType) {
            setText(R.id.txt_estimate, ORDER_COST_AVG_ESTIMATE);
            setText(R.id.txt_adjust, ORDER_COST_AVG_DDJUST);
            setText(R.id.txt_real, ORDER_COST_AVG);
        }
    }

    /**
     * Fills the summary row from the sum bean: two percentage differences with sign-based colours,
     * then the estimate, adjusted and real totals in the same formats as the list rows.
     */
    private void updateSummary(BusinessDayEstimateAnalyze businessEstimateAnalyze) {
        BusinessEstimateAnalyzeSumBean analyzeSum = businessEstimateAnalyze.getBusinessEstimateAnalyzeSum();
        // A missing sum leaves the summary row as it was.
        if (analyzeSum == null) return;
        String result;
        if (1 == analyzeType) {
            // The colour is chosen from the formatted text: any "-" in it picks 0xFFEA4024,
            // otherwise 0xFF0288D1. For example, "-3.5%" gets the first and "2%" the second. The
            // adjusted line below writes the test inverted but gives the same mapping.
            result = CommonUitls.formatNumber(analyzeSum.getTurnoverEstimateDiff()) + "%";
            setText(R.id.txt_estimate_diff_sum, result);
            setTextColor(R.id.txt_estimate_diff_sum, result.contains("-") ? 0xFFEA4024 : 0xFF0288D1);
            result = CommonUitls.formatNumber(analyzeSum.getTurnoverDdjustDiff()) + "%";
            setText(R.id.txt_adjust_diff_sum, result);
            setTextColor(R.id.txt_adjust_diff_sum, !result.contains("-") ? 0xFF0288D1 : 0xFFEA4024);
            setText(R.id.txt_estimate_sum, CommonUitls.formatNumber(analyzeSum.getTurnoverEstimate()));
            setText(R.id.txt_adjust_sum, CommonUitls.formatNumber(analyzeSum.getTurnoverDdjust()));
            result = CommonUitls.formatNumber(analyzeSum.getTurnoverReal());
        } else if (2 == analyzeType) {
            result = CommonUitls.formatNumber(analyzeSum.getGuestNumEstimateDiff()) + "%";
            setText(R.id.txt_estimate_diff_sum, result);
            setTextColor(R.id.txt_estimate_diff_sum, result.contains("-") ? 0xFFEA4024 : 0xFF0288D1);
            result = CommonUitls.formatNumber(analyzeSum.getGuestNumDdjustDiff()) + "%";
            setText(R.id.txt_adjust_diff_sum, result);
            setTextColor(R.id.txt_adjust_diff_sum, !result.contains("-") ? 0xFF0288D1 : 0xFFEA4024);
            // Guest and order counts use scale 0, so totals show without decimals.
            setText(R.id.txt_estimate_sum, CommonUitls.formatNumberScale(analyzeSum.getGuestNumEstimate(), 0));
            setText(R.id.txt_adjust_sum, CommonUitls.formatNumberScale(analyzeSum.getGuestNumDdjust(), 0));
            result = CommonUitls.formatNumberScale(analyzeSum.getGuestNumReal(), 0);
        } else if (3 == analyzeType) {
            result = CommonUitls.formatNumber(analyzeSum.getOrderNumEstimateDiff()) + "%";
            setText(R.id.txt_estimate_diff_sum, result);
            setTextColor(R.id.txt_estimate_diff_sum, result.contains("-") ? 0xFFEA4024 : 0xFF0288D1);
            result = CommonUitls.formatNumber(analyzeSum.getOrderNumDdjustDiff()) + "%";
            setText(R.id.txt_adjust_diff_sum, result);
            setTextColor(R.id.txt_adjust_diff_sum, !result.contains("-") ? 0xFF0288D1 : 0xFFEA4024);
            setText(R.id.txt_estimate_sum, CommonUitls.formatNumberScale(analyzeSum.getOrderNumEstimate(), 0));
            setText(R.id.txt_adjust_sum, CommonUitls.formatNumberScale(analyzeSum.getOrderNumDdjust(), 0));
            result = CommonUitls.formatNumberScale(analyzeSum.getOrderNumReal(), 0);
        } else if (4 == analyzeType) {
            result = CommonUitls.formatNumber(analyzeSum.getOrderCostAvgEstimateDiff()) + "%";
            setText(R.id.txt_estimate_diff_sum, result);
            setTextColor(R.id.txt_estimate_diff_sum, result.contains("-") ? 0xFFEA4024 : 0xFF0288D1);
            result = CommonUitls.formatNumber(analyzeSum.getOrderCostAvgDdjustDiff()) + "%";
            setText(R.id.txt_adjust_diff_sum, result);
            setTextColor(R.id.txt_adjust_diff_sum, !result.contains("-") ? 0xFF0288D1 : 0xFFEA4024);
            setText(R.id.txt_estimate_diff_sum, CommonUitls.formatNumber(analyzeSum.getOrderCostAvgEstimateDiff()) + "%");
            setText(R.id.txt_adjust_diff_sum, CommonUitls.formatNumber(analyzeSum.getOrderCostAvgDdjustDiff()) + "%");
            setText(R.id.txt_estimate_sum, CommonUitls.formatNumber(analyzeSum.getOrderCostAvgEstimate()));
            setText(R.id.txt_adjust_sum, CommonUitls.formatNumber(analyzeSum.getOrderCostAvgDdjust()));
            result = CommonUitls.formatNumber(analyzeSum.getOrderCostAvgReal());
        } else {
            return;
        }
        // result holds the real-total text set last in the chosen branch.
        setText(R.id.txt_real_sum, result);
    }

    /**
     * Types 1 and 4 share one suffix. Any type other than 1 to 4 gives an empty suffix.
     */
    private String getUnitSuffix(){
        String suffix = "";
        switch (analyzeType){
            case 1:
                suffix = "元";
                break;
            case 2:
                suffix = "人";
                break;
            case 3:
                suffix = "单";
                break;
            case 4:
                suffix = "元";
                break;
        }
        return suffix;
    }

    /**
     * Static because its row binding, bindDateItem, needs no fragment state.
     */
    private static class DateAdapter extends CommonAdapter<BusinessEstimateAnalyzeListBean> {

        DateAdapter(Context context, List<BusinessEstimateAnalyzeListBean> dataList) {
            super(context, R.layout.item_bussiness_estimate_analyze_date, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, BusinessEstimateAnalyzeListBean item, int position) {
            bindDateItem(holder, item, position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of failing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }
    }

    /**
     * Not static because bindDataItem reads the fragment's analyzeType.
     */
    private class DataAdapter extends CommonAdapter<BusinessEstimateAnalyzeListBean> {

        DataAdapter(Context context, List<BusinessEstimateAnalyzeListBean> dataList) {
            super(context, R.layout.item_bussiness_estimate_analyze_data, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, BusinessEstimateAnalyzeListBean item, int position) {
            bindDataItem(holder, item, position);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }
    }

    /**
     * Turns an x position into the date of the list entry at that index.
     */
    private static class XAxisValueFormatter implements IAxisValueFormatter {
        private List<BusinessEstimateAnalyzeListBean> dataList;

        XAxisValueFormatter(List<BusinessEstimateAnalyzeListBean> dataList) {
            this.dataList = dataList;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // With no list, the raw float is shown as text, for example "3.0".
            if (CommonUitls.isEmpty(dataList)) return value + "";
            // Values outside 0 to size-1 get no label. Inside that range the value is truncated,
            // so 2.7 reads index 2.
            if (value < 0 || value >= dataList.size()) {
                return "";
            }
            return CalendarUtils.toDisplayDate(dataList.get((int) value).getEstimateDate());
        }
    }

    /**
     * The window is created once and keeps its listener. Each opening shows the day of the current
     * text.
     */
    private void showDateWindow() {
        // Created on the first open and kept afterward. Its dismiss listener reads the window's
        // selection each time it closes.
        if (dateWindow == null) {
            dateWindow = new DateWindow(getActivity());
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The selection is formatted in the day pattern and compared with the current
                    // text. The text is rewritten and mode 1 reloaded only when they differ, so
                    // closing without a change sends no request.
                    String date = CalendarUtils.formatCalendar(dateWindow.getSelectCalendar(), "yyyy.MM.dd");
                    if (!TextUtils.equals(date, selectDateText.getText().toString())) {
                        selectDateText.setText(CalendarUtils.formatCalendar(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                        presenter.loadData(1, dateWindow.getSelectCalendar());
                    }
                }
            });
        }
        // Presets the window from the current text, which in week mode is in the day pattern.
        dateWindow.setCalendar(CalendarUtils.parseDate(selectDateText.getText().toString(), "yyyy.MM.dd"));
        dateWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showYearMonthWindow() {
        if (yearMonthWindow == null) {
            yearMonthWindow = new DateYearMonthWindow(getActivity());
            yearMonthWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Same compare-then-reload logic as the day window, using the "yyyy.M" pattern
                    // and mode 2.
                    String date = CalendarUtils.formatCalendar(yearMonthWindow.getSelectCalendar(), "yyyy.M");
                    if (!TextUtils.equals(date, selectDateText.getText().toString())) {
                        selectDateText.setText(CalendarUtils.formatCalendar(yearMonthWindow.getSelectCalendar(), "yyyy.M"));
                        presenter.loadData(2, yearMonthWindow.getSelectCalendar());
                    }
                }
            });
        }
        // Presets the window from the current text, which in month mode is in the "yyyy.M"
        // pattern.
        yearMonthWindow.setCalendar(CalendarUtils.parseDate(selectDateText.getText().toString(), "yyyy.M"));
        yearMonthWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0,
            0);
    }

    /**
     * Switches between week and month mode. The date text is parsed with the pattern of the mode
     * being left, rewritten in the pattern of the new mode, and the matching mode is reloaded.
     * Picking the mode already shown does nothing.
     */
    private void showTypeWindow() {
        if (typeWindow == null) {
            // Created once on the first open and reused; the second argument is passed as 1.
            typeWindow = new BusinessEstimateTypeWindow(getActivity(), 1);
            typeWindow.setItemSelect(new BusinessEstimateTypeWindow.OnItemSelect() {
                @Override
                public void onItemSelect(int type) {
                    if (type == 1) {
                        if (!TextUtils.equals(WEEK, showTypeText.getText().toString())) {
                            // Parsed with the month pattern because, before a switch to week mode,
                            // the text was written in month mode.
                            Date calendar = CalendarUtils.parseDate(selectDateText.getText().toString
                                (), "yyyy.M");
                            selectDateText.setText(CalendarUtils.formatDate(calendar,
                                "yyyy.MM.dd"));
                            showTypeText.setText(WEEK);
                            presenter.loadData(1, calendar);
                        }
                    } else if (type == 2) {
                        if (!TextUtils.equals(MONTH, showTypeText.getText().toString())) {
                            // Parsed with the day pattern because, before a switch to month mode,
                            // the text was written in week mode.
                            Date calendar = CalendarUtils.parseDate(selectDateText.getText()
                                .toString(), "yyyy.MM.dd");
                            selectDateText.setText(CalendarUtils.formatDate(calendar,
                                "yyyy.M"));
                            showTypeText.setText(MONTH);
                            presenter.loadData(2, calendar);
                        }
                    }
                }
            });
        }
        // Opens as a dropdown under the time selection row.
        typeWindow.showAsDropDownFix(getActivity().getWindow().getDecorView(),
            timeSelectLayout);
    }

    /**
     * Binds one date row: the date in display form, plus the weather text in the txt_holiday view
     * when it is not empty.
     */
    private static void bindDateItem(ViewHolder holder, BusinessEstimateAnalyzeListBean item, int position) {
        holder.setText(R.id.txt_date, CalendarUtils.toDisplayDate(item.getEstimateDate()));
        // The view is hidden explicitly for empty text because list rows are reused, and a label
        // from an earlier row would otherwise stay visible.
        if (TextUtils.isEmpty(item.getWeather())) {
            holder.setVisible(R.id.txt_holiday, false);
        } else {
            holder.setVisible(R.id.txt_holiday, true);
            holder.setText(R.id.txt_holiday, item.getWeather());
        }
    }

    /**
     * Binds one figures row. An event label is shown only when not empty, for the same row-reuse
     * reason as the date rows. Then come the two differences, the estimate, the adjusted value and
     * the real value for the current type.
     */
    private void bindDataItem(ViewHolder holder, BusinessEstimateAnalyzeListBean item, int position) {
        if (TextUtils.isEmpty(item.getSevent())) {
            holder.setVisible(R.id.txt_event, false);
        } else {
            holder.setVisible(R.id.txt_event, true);
            holder.setText(R.id.txt_event, item.getSevent());
        }
        String result;
        if (1 == analyzeType) {
            result = CommonUitls.formatNumber(item.getTurnoverEstimateDiff()) + "%";
            holder.setText(R.id.txt_estimate_diff, result);
            // Same sign test as the summary, but a non-negative difference gets the neutral
            // 0xFF6F6F6F here instead of the summary's colour.
            holder.setTextColor(R.id.txt_estimate_diff, result.contains("-") ? 0xFFEA4024 : 0xFF6F6F6F);
            result = CommonUitls.formatNumber(item.getTurnoverDdjustDiff()) + "%";
            holder.setText(R.id.txt_adjust_diff, result);
            holder.setTextColor(R.id.txt_adjust_diff, !result.contains("-") ? 0xFF6F6F6F : 0xFFEA4024);
            holder.setText(R.id.txt_estimate, CommonUitls.formatNumber(item.getTurnoverEstimate()));
            holder.setText(R.id.txt_adjust, CommonUitls.formatNumber(item.getTurnoverDdjust()));
            result = CommonUitls.formatNumber(item.getTurnoverReal());
        } else if (2 == analyzeType) {
            result = CommonUitls.formatNumber(item.getGuestNumEstimateDiff()) + "%";
            holder.setText(R.id.txt_estimate_diff, result);
            holder.setTextColor(R.id.txt_estimate_diff, result.contains("-") ? 0xFFEA4024 : 0xFF6F6F6F);
            result = CommonUitls.formatNumber(item.getGuestNumDdjustDiff()) + "%";
            holder.setText(R.id.txt_adjust_diff, result);
            holder.setTextColor(R.id.txt_adjust_diff, !result.contains("-") ? 0xFF6F6F6F : 0xFFEA4024);
            holder.setText(R.id.txt_estimate, CommonUitls.formatNumberScale(item.getGuestNumEstimate(), 0));
            holder.setText(R.id.txt_adjust, CommonUitls.formatNumberScale(item.getGuestNumDdjust(), 0));
            result = CommonUitls.formatNumberScale(item.getGuestNumReal(), 0);
        } else if (3 == analyzeType) {
            result = CommonUitls.formatNumber(item.getOrderNumEstimateDiff()) + "%";
            holder.setText(R.id.txt_estimate_diff, result);
            holder.setTextColor(R.id.txt_estimate_diff, result.contains("-") ? 0xFFEA4024 : 0xFF6F6F6F);
            result = CommonUitls.formatNumber(item.getOrderNumDdjustDiff()) + "%";
            holder.setText(R.id.txt_adjust_diff, result);
            holder.setTextColor(R.id.txt_adjust_diff, !result.contains("-") ? 0xFF6F6F6F : 0xFFEA4024);
            holder.setText(R.id.txt_estimate, CommonUitls.formatNumberScale(item.getOrderNumEstimate(), 0));
            holder.setText(R.id.txt_adjust, CommonUitls.formatNumberScale(item.getOrderNumDdjust(), 0));
            result = CommonUitls.formatNumberScale(item.getOrderNumReal(), 0);
        } else if (4 == analyzeType) {
            result = CommonUitls.formatNumber(item.getOrderCostAvgEstimateDiff()) + "%";
            holder.setText(R.id.txt_estimate_diff, result);
            holder.setTextColor(R.id.txt_estimate_diff, result.contains("-") ? 0xFFEA4024 : 0xFF6F6F6F);
            result = CommonUitls.formatNumber(item.getOrderCostAvgDdjustDiff()) + "%";
            holder.setText(R.id.txt_adjust_diff, result);
            holder.setTextColor(R.id.txt_adjust_diff, !result.contains("-") ? 0xFF6F6F6F : 0xFFEA4024);
            holder.setText(R.id.txt_estimate, CommonUitls.formatNumber(item.getOrderCostAvgEstimate()));
            holder.setText(R.id.txt_adjust, CommonUitls.formatNumber(item.getOrderCostAvgDdjust()));
            result = CommonUitls.formatNumber(item.getOrderCostAvgReal());
        } else {
            return;
        }
        holder.setText(R.id.txt_real, result);
    }

    @Override
    public void showData(BusinessDayEstimateAnalyze data) {
        if (data == null || CommonUitls.isEmpty(data.getBusinessEstimateAnalyzeList()) || data.getBusinessEstimateAnalyzeSum() == null) {
            return;
        }

        updateChart(data.getBusinessEstimateAnalyzeList());

        // Both adapters get the same list, so row i of the date list and row i of the figures list
        // describe the same entry.
        DateAdapter dateAdapter = new DateAdapter(getContext(), data.getBusinessEstimateAnalyzeList());
        dateListView.setAdapter(dateAdapter);

        DataAdapter dataAdapter = new DataAdapter(getContext(), data.getBusinessEstimateAnalyzeList());
        dataListView.setAdapter(dataAdapter);

        updateSummary(data);
    }

    @Override
    public void onClick(View v) {
        // The type label opens the mode dropdown. The date label opens the picker matching the
        // current mode label; if the label matches neither mode, nothing opens.
        if (v.getId() == R.id.txt_show_type) {
            showTypeWindow();
        } else if (v.getId() == R.id.txt_select_date) {
            if (TextUtils.equals(MONTH, showTypeText.getText().toString())) {
                showYearMonthWindow();
            } else if (TextUtils.equals(WEEK, showTypeText.getText().toString())) {
                showDateWindow();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // Uses the application context to show the toast.
        ToastUtils.show(getContext().getApplicationContext(), msg);
    }

    /**
     * Popup windows created lazily on their first open and reused for the life of the fragment,
     * keeping their listeners.
     */
    private DateWindow dateWindow;
    private DateYearMonthWindow yearMonthWindow;
    private BusinessEstimateTypeWindow typeWindow;
}

/*
 * A card that shows the top-five food estimates as a horizontal bar chart under a date-range
 * label. Construction inflates the layout, binds the chart and label, styles the chart and sets
 * the label to the range starting today. Tapping the label opens a DateWindow; every dismiss
 * rewrites the label and asks the presenter to reload for the picked date. The presenter later
 * calls showTopFive, which reverses the list, takes bar entries from the presenter and labels the
 * axis with food names. Tapping anywhere else on the card opens FoodEstimateActivity when the
 * permission check passes, and shows a dialog otherwise.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.DialogUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate.FoodEstimateActivity;
import com.pelvatix.supplychain.mendianbao.model.FoodEstimateTopNList;
import com.pelvatix.supplychain.mendianbao.shop.R;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FoodEstimateTopFiveView extends FrameLayout implements View.OnClickListener, FoodEstimateTopFiveContract.IFoodEstimateTopFiveView {


    /**
     * Only the Activity constructor sets this. showDatePicker and the no-permission dialog pass it
     * on, so they depend on that constructor.
     */
    private Activity activity;
    private HorizontalBarChart barChart;
    private TextView dateText;
    private FoodEstimateTopFiveContract.IFoodEstimateTopFivePresenter presenter;

    public FoodEstimateTopFiveView(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initView();

    }

    public FoodEstimateTopFiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public FoodEstimateTopFiveView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }


    /**
     * The layout must be inflated into this view before bindViews, because bindViews looks its
     * children up by id.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.shop_view_customer_foodestimate_topfive, this);
        bindViews();
    }


    private void setupChart(HorizontalBarChart topFiveChart) {

        // 无描述
        topFiveChart.getDescription().setEnabled(false);

        // 开启双指缩放
        topFiveChart.setPinchZoom(true);

        // 暂无数据
        topFiveChart.setNoDataText("暂无数据");

        // 禁止触控
        topFiveChart.setTouchEnabled(false);
        // 禁止缩放
        topFiveChart.setScaleEnabled(false);
        // 禁止双击缩放
        topFiveChart.setDoubleTapToZoomEnabled(false);

        // x 轴样式
        XAxis xAxis = topFiveChart.getXAxis();
        // Axis styling; the label count and value formatter are set per data load in setChartData.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // The 11 dp size goes through AutoSizeUtils to pixels and back through ViewUtils.pxToDp,
        // so the size follows AutoSize's scaling.
        xAxis.setTextSize(ViewUtils.pxToDp(getContext(), AutoSizeUtils.dp2px(Utils.getContext(), 11)));
        xAxis.setTextColor(getContext().getResources().getColor(R.color.base_text_gray));


        // y 轴样式
        YAxis rightYAxis = topFiveChart.getAxisRight();
        rightYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Values start from zero. This right axis carries the value labels because the left axis
        // is disabled below.
        rightYAxis.setAxisMinimum(0f);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawLabels(true);
        rightYAxis.setDrawAxisLine(true);


        YAxis leftYAxis = topFiveChart.getAxisLeft();
        leftYAxis.setEnabled(false);

        Legend legend = topFiveChart.getLegend();
        legend.setEnabled(false);


        // 底部下方填充
        topFiveChart.setExtraBottomOffset(0);
        // 顶部上方填充
        topFiveChart.setExtraTopOffset(10f);


        topFiveChart.setFitBars(true);
        topFiveChart.animateX(500);

    }


    private void bindViews() {
        barChart = (HorizontalBarChart) findViewById(R.id.chart_horizontal_bar);
        dateText = (TextView) findViewById(R.id.txt_date);
        dateText.setOnClickListener(this);
        // Today's range matches the date presenter.start loads with.
        dateText.setText(formatDateRange(new Date()));

        setupChart(barChart);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both permission codes go to RightUtils.checkRight as one comma-joined string;
                // how they combine is decided there.
                if(RightUtils.checkRight("mendianbao.caipinyugu.query,mendianbao.dandiancaipinyugu.query")){
                    Intent intent = new Intent(getContext(), FoodEstimateActivity.class);
                    getContext().startActivity(intent);
                } else {
                    DialogUtils.showDialog(activity, "无权限", "您没有菜品销售预估查看权限", "确定", new TipsDialog.OnClickListener(){
                        @Override
                        public void onItem(TipsDialog dialog, int position){
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    private void showDatePicker() {
        final DateWindow dateWindow = new DateWindow(activity);
        // The label reads "start~end"; the "yyyy.MM.dd" pattern matches its start part, so the
        // picker opens on the last chosen start date.
        dateWindow.setCalendar(CalendarUtils.parseDate(dateText.getText().toString(), "yyyy.MM.dd"));
        dateWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The reload runs on every dismiss, even when the selection is unchanged.
        dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dateText.setText(formatDateRange(dateWindow.getSelectCalendar()));
                presenter.loadTopFive(dateWindow.getSelectCalendar());
            }
        });
    }

    private void setChartData(List<FoodEstimateTopNList.FoodEstimateTopN> topNS) {
        if (topNS != null && topNS.size() > 0) {
            // Reverses the caller's list in place. With five items, the original first item moves
            // to index 4, x=40. The formatter receives this same reversed list, so labels stay
            // aligned with bars.
            Collections.reverse(topNS);

            // barChart.clear drops the old data before the new set is built.
            List<BarEntry> barEntries = presenter.toBarEntries(topNS);
            barChart.clear();

            BarDataSet barDataSet = new BarDataSet(barEntries, "");

            // Colors are applied in turn by bar index, so red goes to x=0, which after the reverse
            // is the last item of the received list.
            int colorRed = 0xFFE28A8C;
            int colorOrange = 0xFFF0A689;
            int colorBlue = 0xFF7FCEF1;
            int colorCyan = 0xFF79D8CB;
            int colorYellow = 0xFFF0C189;

            barDataSet.setDrawValues(false);
            barDataSet.setColors(colorRed, colorOrange, colorBlue, colorCyan, colorYellow);

            ArrayList<IBarDataSet> iBarDataSets;
            iBarDataSets = new ArrayList<>();
            iBarDataSets.add(barDataSet);
            BarData barData = new BarData(iBarDataSets);
            barData.setValueTextSize(10f);
            // Width 0.5 is in x units, while bars sit 10 apart.
            barData.setBarWidth(0.5f);
            XAxis xAxis = barChart.getXAxis();
            // Requests one axis label per item.
            xAxis.setLabelCount(topNS.size());
            xAxis.setValueFormatter(new XAxisValueFormatter(topNS));
            barChart.setData(barData);

        } else {
            // A null or empty list clears the chart, which then shows the no-data text set in
            // setupChart.
            barChart.clear();
        }

    }


    /**
     * Produces "yyyy.MM.dd~yyyy.MM.dd", with the end taken from CalendarUtils.getEndDate.
     * showDatePicker parses the start back out of this text.
     */
    public String formatDateRange(Date date) {
        String startDate = CalendarUtils.formatDate(date, "yyyy.MM.dd");
        String endDate = CalendarUtils.formatDate(CalendarUtils.getEndDate(date), "yyyy.MM.dd");
        return startDate.concat("~").concat(endDate);
    }


    public void showTopFive(List<FoodEstimateTopNList.FoodEstimateTopN> topNS) {
        setChartData(topNS);
    }

    @Override
    public boolean isActive() {
        // Reports active whenever a context is attached.
        return getContext() != null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the date label is registered with this listener; the card itself uses the separate
        // listener from bindViews.
        if (id == R.id.txt_date) {
            showDatePicker();

        }
    }

    @Override
    public void setPresenter(FoodEstimateTopFiveContract.IFoodEstimateTopFivePresenter presenter) {
        // The stored presenter is used by the picker's dismiss handler and by setChartData.
        this.presenter = CommonUitls.requireNonNull(presenter);
    }


    /**
     * Maps an axis value back to an item with (int) value / 10. For example, 20 gives index 2 and
     * the label "name(unit)". Values that are negative or past the last item get an empty label.
     * An empty or null list shows the raw number instead. Labels longer than 7 characters keep
     * their first 4 and last 3 characters around "...": "ABCDEFGHIJ" becomes "ABCD...HIJ".
     */
    private class XAxisValueFormatter implements IAxisValueFormatter {

        private final List<FoodEstimateTopNList.FoodEstimateTopN> items;

        public XAxisValueFormatter(List<FoodEstimateTopNList.FoodEstimateTopN> items) {
            this.items = items;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (CommonUitls.isCollectionEmpty(items)) {
                return String.valueOf(value);
            }
            String result = "";
            if (value >= 0 && value / 10 < items.size()) {
                result = items.get((int) value / 10).getFoodName()
                        .concat("(").concat(items.get((int) value / 10).getUnit()).concat(")");
                if (result.length() > 7) {
                    result = result.replace(result.substring(4, result.length() - 3), "...");
                }
            }
            return result;
        }
    }

}

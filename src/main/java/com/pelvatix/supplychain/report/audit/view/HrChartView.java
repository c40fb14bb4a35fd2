/*
 * Renders an attendance summary as a ring-shaped pie chart of headcount by category, with six rows
 * that each show a count, mostOrg text and a comparison rate. bindData first sets the comparison
 * caption on all six rows from compareType. parseItems then walks the response items, filling each
 * row's widgets as a side effect and collecting one ReportStructure per chart slice.
 * updatePieChart turns those structures into PieEntry values. The type "0" item is not a slice: it
 * fills the total label and is kept in totalCount for the centre text, so parsing must finish
 * before updatePieChart runs.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.report.model.ReportStructure;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HrChartView extends BaseAuditView {
    /**
     * Looked up from the inflated layout; initChart and every later chart call need it non-null,
     * so the lookup happens before initChart.
     */
    private PieChart pieChart;
    /**
     * Slice palette; PieDataSet assigns colors by entry position, so the order of slices from
     * parseItems picks each color, not the type number. Six entries cover types 1 to 6 without
     * repeating.
     */
    private List<Integer> colors;
    /**
     * Written only when a type "0" item is parsed; if a later list has none, the previous value
     * stays and appears again in the centre text.
     */
    private String totalCount;

    public HrChartView(Context context) {
        this(context, null);
    }

    public HrChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added with MATCH_PARENT so the content fills this
        // view; the findViewById below only finds children after addView.
        ViewGroup contentview = (ViewGroup) View.inflate(context, R.layout.view_audit_hr_chart, null);
        addView(contentview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pieChart = findViewById(R.id.pie_chart);
        initChart();
        //设置数据颜色
        colors = new ArrayList<>();
        colors.add(0xFF64A0F1);
        colors.add(0xFF87C583);
        colors.add(0xFFF0D36C);
        colors.add(0xFFCE5E69);
        colors.add(0xFF8769D6);
        colors.add(0xFF7EC6C8);
    }

    /**
     * compareType "1", "2" or "3" selects the yesterday, last-week or last-month caption for all
     * six rows; any other value leaves the captions unchanged, and a null compareType throws
     * NullPointerException from the String switch. Rows and totalCount are filled in parseItems
     * before the chart reads them.
     */
    public void bindData(List<HrResp.HrRespItem> list, String compareType) {
        switch (compareType) {
            case "1":
                setTextById(R.id.txt_type1, "同比昨日");
                setTextById(R.id.txt_type2, "同比昨日");
                setTextById(R.id.txt_type3, "同比昨日");
                setTextById(R.id.txt_type4, "同比昨日");
                setTextById(R.id.txt_type5, "同比昨日");
                setTextById(R.id.txt_type6, "同比昨日");
                break;
            case "2":
                setTextById(R.id.txt_type1, "同比上周");
                setTextById(R.id.txt_type2, "同比上周");
                setTextById(R.id.txt_type3, "同比上周");
                setTextById(R.id.txt_type4, "同比上周");
                setTextById(R.id.txt_type5, "同比上周");
                setTextById(R.id.txt_type6, "同比上周");
                break;
            case "3":
                setTextById(R.id.txt_type1, "同比上月");
                setTextById(R.id.txt_type2, "同比上月");
                setTextById(R.id.txt_type3, "同比上月");
                setTextById(R.id.txt_type4, "同比上月");
                setTextById(R.id.txt_type5, "同比上月");
                setTextById(R.id.txt_type6, "同比上月");
                break;
        }
        List<ReportStructure> structures = parseItems(list);
        updatePieChart(structures);
    }

    /**
     * A null or empty list returns an empty list without touching any row, so updatePieChart then
     * clears the chart. Unknown types are skipped, and a repeated type overwrites its row and adds
     * a second slice. Example: types 0, 1, 3 with counts 36, 30, 6 give total "36" and slices
     * [全勤人数 30, 缺勤人数 6].
     */
    private List<ReportStructure> parseItems(List<HrResp.HrRespItem> list) {
        if (CommonUitls.isCollectionEmpty(list)) {
            return new ArrayList<>();
        }
        List<ReportStructure> structures = new ArrayList<>();
        ReportStructure structure;
        for (HrResp.HrRespItem item : list) {
            // Reset on each pass so that a type "0" or unknown item does not add the previous
            // item's structure a second time.
            structure = null;
            switch (item.getType()) {
                case "0":
                    totalCount = item.getCount();
                    setTextById(R.id.txt_person_all, totalCount);
                    break;
                case "1":
                    structure = new ReportStructure("全勤人数", item.getCount());
                    setWorkList1(item);
                    break;
                case "2":
                    structure = new ReportStructure("迟到/早退人数", item.getCount());
                    setWorkList2(item);
                    break;
                case "3":
                    structure = new ReportStructure("缺勤人数", item.getCount());
                    setWorkList3(item);
                    break;
                case "4":
                    structure = new ReportStructure("旷工人数", item.getCount());
                    setWorkList4(item);
                    break;
                case "5":
                    structure = new ReportStructure("休假人数", item.getCount());
                    setWorkList5(item);
                    break;
                case "6":
                    structure = new ReportStructure("加班人数", item.getCount());
                    setWorkList6(item);
                    break;
            }
            if (structure != null) {
                structures.add(structure);
            }
        }
        return structures;
    }

    /**
     * Hole radius 80 is a percentage of the chart radius, which leaves a thin ring with room for
     * the centre text; description, legend, entry labels and tap highlighting are all turned off.
     */
    private void initChart() {
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawCenterText(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(80f);
        pieChart.setExtraOffsets(0, 5, 0, 5);
        // Shown when the chart holds no data, for example after clear() when the list is empty.
        pieChart.setNoDataText("暂无数据");
    }

    /**
     * Clears old data first, then wraps the entries in a single data set that uses the palette.
     * Values are hidden, and slice spacing is switched off automatically when slices become too
     * small.
     */
    private void setPieData(ArrayList<PieEntry> entries) {
        pieChart.clear();
        PieDataSet dataSet = new PieDataSet(entries, "pieChart");
        dataSet.setDrawValues(false);
        dataSet.setColors(colors);
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        PieData data = new PieData(dataSet);
        pieChart.setData(data);
    }

    /**
     * Each count is parsed to a float and sized by its share of the sum. Example: "30" and "6"
     * become 30f and 6f, so the slices take 30/36 and 6/36 of the ring. The centre text comes from
     * totalCount as it stands after parseItems.
     */
    private void updatePieChart(List<ReportStructure> structures) {
        if (!CommonUitls.isCollectionEmpty(structures)) {
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < structures.size(); i++) {
                ReportStructure s = structures.get(i);
                float amount = CommonUitls.parseFloatSafe(s.getAmount());
                entries.add(new PieEntry(amount, s.getName()));
            }
            pieChart.setCenterText(buildCenterText(totalCount));
            setPieData(entries);
        } else {
            // With no slices, clear() drops the data so the no-data text shows, and the centre
            // text is not rebuilt.
            pieChart.clear();
        }
    }

    /**
     * The label "总人数：\n" is five chars (four glyphs plus the newline), so spans over 0..5 style
     * the label at 10dp in its own color, and spans over 5..length style the value at 18dp bold.
     * Example: value "36" gives length 7, with the label on [0,5) and the value on [5,7).
     */
    private SpannableString buildCenterText(String value) {
        //总人数 举例：36
        SpannableString spannableString = new SpannableString("总人数：\n" + value);
        //调整 “总人数” 的文字大小
        spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(Utils.getContext(), 10)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // “总人数” 文字颜色
        spannableString.setSpan(new ForegroundColorSpan(0xFF7B7B7B), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //调整 value 的文字大小
        spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.dp2px(Utils.getContext(), 18)), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //调整 value 的 Style
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // value 文字颜色
        spannableString.setSpan(new ForegroundColorSpan(0xFF7B8A97), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Fills row 1. A negative rate picks the down icon and the first text color; any other rate,
     * including zero, picks the up icon and the second color. The text always shows the magnitude,
     * so only the icon and color carry the sign. Example: rate -3.5 shows 3.5 with the down icon.
     */
    private void setWorkList1(HrResp.HrRespItem item) {
        if (item == null) {
            return;
        }
        setTextById(R.id.txt_count1, item.getCount());
        setTextById(R.id.txt_mostOrg1, item.getMostOrg());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate1, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate1, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type1, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate1, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate1, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type1, R.drawable.ic_audit_up2);
        }
    }

    /**
     * Row 2 counterpart of setWorkList1; it also shows the over value in txt_over12.
     */
    private void setWorkList2(HrResp.HrRespItem item) {
        if (item == null) {
            return;
        }
        setTextById(R.id.txt_count2, item.getCount());
        setTextById(R.id.txt_mostOrg2, item.getMostOrg());
        setTextById(R.id.txt_over12, item.getOver());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate2, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate2, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type2, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate2, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate2, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type2, R.drawable.ic_audit_up2);
        }
    }

    /**
     * Row 3 counterpart of setWorkList1; only the widget ids differ.
     */
    private void setWorkList3(HrResp.HrRespItem item) {
        if (item == null) {
            return;
        }
        setTextById(R.id.txt_count3, item.getCount());
        setTextById(R.id.txt_mostOrg3, item.getMostOrg());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate3, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate3, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type3, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate3, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate3, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type3, R.drawable.ic_audit_up2);
        }
    }

    /**
     * Row 4 counterpart of setWorkList1; only the widget ids differ.
     */
    private void setWorkList4(HrResp.HrRespItem item) {
        if (item == null) {
            return;
        }
        setTextById(R.id.txt_count4, item.getCount());
        setTextById(R.id.txt_mostOrg4, item.getMostOrg());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate4, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate4, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type4, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate4, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate4, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type4, R.drawable.ic_audit_up2);
        }
    }

    /**
     * Row 5 counterpart of setWorkList1; only the widget ids differ.
     */
    private void setWorkList5(HrResp.HrRespItem item) {
        if (item == null) {
            return;
        }
        setTextById(R.id.txt_count5, item.getCount());
        setTextById(R.id.txt_mostOrg5, item.getMostOrg());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate5, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate5, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type5, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate5, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate5, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type5, R.drawable.ic_audit_up2);
        }
    }

    /**
     * Row 6 counterpart of setWorkList1; like row 2, it also shows the over value, here in
     * txt_over16.
     */
    private void setWorkList6(HrResp.HrRespItem item) {
        if (item == null) {
            return;
        }
        setTextById(R.id.txt_count6, item.getCount());
        setTextById(R.id.txt_mostOrg6, item.getMostOrg());
        setTextById(R.id.txt_over16, item.getOver());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate6, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate6, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type6, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate6, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate6, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_type6, R.drawable.ic_audit_up2);
        }
    }
}

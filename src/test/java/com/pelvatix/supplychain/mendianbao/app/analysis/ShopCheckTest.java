package com.pelvatix.supplychain.mendianbao.app.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.composition.BusinessCompositionActivity;
import com.pelvatix.supplychain.mendianbao.app.gainloss.GainLossActivity;
import com.pelvatix.supplychain.mendianbao.app.gainloss.redline.RedLineSetActivity;
import com.pelvatix.supplychain.mendianbao.app.hrcheck.HrCheckActivity;
import com.pelvatix.supplychain.mendianbao.app.hrcheck.detail.HrDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Business composition, red-line settings, attendance check, as the shop manager (dianzhang) runs them. */
@RunWith(AppTestRunner.class)
public class ShopCheckTest {

    /**
     * Tests write red lines, attendance checks and parameter sets to the server, so without this
     * reset one test's saved data would leak into the next test's screens and record() lookups.
     */
    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /**
     * Fetches the whole array at the given path and scans it in order, comparing the field's text
     * form. The first match is returned, or null when nothing matches, for example
     * record("redLines", "shopID", "2001") before any save. A numeric field still matches its
     * string because asText is used.
     */
    private static JsonNode record(String array, String field, String value) {
        for (JsonNode node : AppHost.control("get", "{\"path\":\"" + array + "\"}")) {
            if (node.path(field).asText().equals(value)) {
                return node;
            }
        }
        return null;
    }

    /** The text of the view of the given id that sits in the same row as the text shown. */
    private static TextView inRow(View root, String text, int id) {
        // The shown text must be on screen, or the assertion fails before the climb starts.
        View view = AppHost.findText(root, text);
        assertNotNull(text, view);
        // Walks up from the label until the first ancestor that contains a view with the id, and
        // treats that ancestor as the row. Labels and inputs of one row therefore pair up only
        // when no smaller ancestor of the label also contains the id.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    @Test
    public void theCompositionOfTodaysBusinessIsBrokenDownByItsKinds() {
        BusinessDataActivity data = AnalysisTest.open("营业数据", BusinessDataActivity.class);
        data.findViewById(R.id.txt_composition).performClick();
        BusinessCompositionActivity screen = AppHost.runUntilFront(BusinessCompositionActivity.class, 10000);
        assertNotNull(AppHost.describe(), screen);
        // today's rows only: yesterday's members (1000) and the other shop's 9999 are not in them; each kind comes
        // in a reply of its own
        String rows = String.join(",",
                "非会员", "25单", "3000", "会员", "15单", "1800", "渠道结构", "堂食", "30单", "3600", "外卖", "10单", "1200",
                "营业结构", "正餐", "34单", "4200", "下午茶", "6单", "600", "收入结构", "现金", "800", "微信", "4000",
                "折扣结构", "会员折扣", "12单", "200", "满减", "5单", "100");
        // The joined screen text must contain the whole sequence in this exact order, so both the
        // grouping by kind and the order of rows within each kind are checked. The 10000 ms poll
        // covers the separate replies for each kind.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> String.join(",", AppHost.screenTexts()).contains(rows), 10000));
        List<String> texts = AppHost.screenTexts();
        // The other shop's figure must be absent anywhere on screen, not just outside the
        // composition rows.
        assertFalse(texts.contains("9999"));
    }

    @Test
    public void theRedLineComesFromTheCostItemsOverTheMarginAndIsSaved() {
        GainLossActivity gainLoss = AnalysisTest.open("盈亏分析", GainLossActivity.class);
        gainLoss.findViewById(R.id.btn_right).performClick();
        RedLineSetActivity screen = AppHost.runUntilFront(RedLineSetActivity.class, 10000);
        assertNotNull(AppHost.describe(), screen);
        View root = screen.getWindow().getDecorView();
        // Waits for both the first cost item and the seeded 60% margin, because the red line can
        // only be computed once both have loaded.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("店员工资") && AppHost.showing("60%"), 10000));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("房租", "清洁费")));
        // the bookkeeping items of other categories are no cost items of the red line
        assertFalse(AppHost.screenTexts().contains("水电费"));

        // costs 18000 + 12000 at a margin of 60% give a red line of 50000
        inRow(root, "店员工资", R.id.edt_money).setText("18000");
        inRow(root, "房租", R.id.edt_money).setText("12000");
        // The red line is recomputed as soon as an amount field changes, before any save, and is
        // shown as a whole number without decimals.
        assertEquals("50000", ((TextView) screen.findViewById(R.id.txt_month_red_line)).getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("保存成功"));
        // A successful save finishes the screen; the toast alone would not prove that.
        assertTrue(AppHost.runUntil(screen::isFinishing, 5000));
        JsonNode saved = record("redLines", "shopID", "2001");
        assertNotNull(saved);
        assertEquals("50000", saved.get("monthRedLine").asText());
        // redLineDate is stored as the current month in yyyyMM form, so the saved line belongs to
        // this month only.
        assertEquals(java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMM")), saved.get("redLineDate").asText());

        // opened again, the month's saved amounts are filled into the items
        assertTrue(AppHost.runUntil(() -> AppHost.front() == gainLoss, 10000));
        // Reopening starts a fresh screen instance that has to load the month's saved amounts from
        // the server, not from the old screen's views.
        gainLoss.findViewById(R.id.btn_right).performClick();
        RedLineSetActivity again = AppHost.runUntilFront(RedLineSetActivity.class, 10000);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("店员工资")
                && "50000".equals(((TextView) again.findViewById(R.id.txt_month_red_line)).getText().toString()), 10000));
        assertEquals("18000", inRow(again.getWindow().getDecorView(), "店员工资", R.id.edt_money).getText().toString());
        // An item with no saved amount comes back as an empty field, not as "0".
        assertEquals("", inRow(again.getWindow().getDecorView(), "清洁费", R.id.edt_money).getText().toString());
    }

    @Test
    public void aMaterialCostSetAfterTheMarginRateIsTakenWhole() {
        // last month took 20000
        JsonNode days = AppHost.control("get", "{\"path\":\"businessDays\"}");
        ((com.fasterxml.jackson.databind.node.ArrayNode) days).addObject().put("orgID", 2001).put("date", "m-1").put("incomeAmt", 20000);
        AppHost.control("set", "{\"path\":\"businessDays\",\"value\":" + days + "}");
        GainLossActivity gainLoss = AnalysisTest.open("盈亏分析", GainLossActivity.class);
        gainLoss.findViewById(R.id.btn_right).performClick();
        RedLineSetActivity screen = AppHost.runUntilFront(RedLineSetActivity.class, 10000);
        assertNotNull(AppHost.describe(), screen);
        // The material-cost field only becomes enabled after loading, so clicking it earlier would
        // open no input.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("店员工资") && screen.findViewById(R.id.txt_materials).isEnabled(), 10000));

        // the margin's input is opened and left empty, then the material cost's
        screen.findViewById(R.id.txt_rate).performClick();
        // step lets the popup appear before getLatestPopupWindow is read, otherwise the content
        // view might belong to an earlier popup or be missing.
        AppHost.step();
        assertTrue(AppHost.click(org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), "确定"));
        screen.findViewById(R.id.txt_materials).performClick();
        AppHost.step();
        View input = org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.edt_input)).setText("5000");
        assertTrue(AppHost.click(input, "确定"));
        // (20000 - 5000) / 20000 = 75%
        assertEquals("5000", ((TextView) screen.findViewById(R.id.txt_materials)).getText().toString());
        assertEquals("75%", ((TextView) screen.findViewById(R.id.txt_rate)).getText().toString());
    }

    @Test
    public void aRedLineWithoutAMarginRateIsNotSaved() {
        // Emptying generalParams leaves the screen with no margin rate, so the red line stays 0
        // whatever the costs are.
        AppHost.control("set", "{\"path\":\"generalParams\",\"value\":[]}");
        GainLossActivity gainLoss = AnalysisTest.open("盈亏分析", GainLossActivity.class);
        gainLoss.findViewById(R.id.btn_right).performClick();
        RedLineSetActivity screen = AppHost.runUntilFront(RedLineSetActivity.class, 10000);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("店员工资"), 10000));
        inRow(screen.getWindow().getDecorView(), "店员工资", R.id.edt_money).setText("18000");
        // no rate: no red line
        assertEquals("0", ((TextView) screen.findViewById(R.id.txt_month_red_line)).getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        // Saving is refused with a prompt to set the margin rate.
        assertEquals("请设置毛利率", ShadowToast.getTextOfLatestToast());
        // Always returns false, so this simply runs the app for 500 ms, giving any delayed finish
        // or request time to happen before the checks below.
        AppHost.runUntil(() -> false, 500);
        assertFalse(screen.isFinishing());
        // Nothing reached the server; redLines is empty in the seed after reset.
        assertEquals(0, AppHost.control("get", "{\"path\":\"redLines\"}").size());
    }

    /** With no holidays kept for the group, asking for them offers none and the loading ends. */
    @Test
    public void noHolidaysEndTheLoading() {
        // With an empty holiday list, picking a holiday must still dismiss the loading dialog.
        AppHost.control("set", "{\"path\":\"hrHolidays\",\"value\":[]}");
        HrCheckActivity list = AnalysisTest.open("考勤审核", HrCheckActivity.class);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("王小二"), 10000));
        AppHost.click(list.getWindow().getDecorView(), "王小二");
        HrDetailActivity detail = AppHost.runUntilFront(HrDetailActivity.class, 10000);
        assertNotNull(AppHost.describe(), detail);
        // Waiting until the dialog is gone ensures the detail's own loading has ended, so the
        // dialog checked after the click can only come from the holiday request.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("早班") && AppHost.dialog() == null, 10000));
        detail.findViewById(R.id.rlayout_holiday).performClick();
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.dialog() == null, 10000));
        // No holiday is offered, so the holiday field stays empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.txt_holiday)).getText().toString());
    }

    @Test
    public void aWorkDayIsCheckedWithItsHolidayAndResetToTheRecord() {
        HrCheckActivity list = AnalysisTest.open("考勤审核", HrCheckActivity.class);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("王小二"), 10000));
        // 陈阿姨 worked yesterday
        assertFalse(AppHost.showing("陈阿姨"));
        AppHost.click(list.getWindow().getDecorView(), "王小二");
        HrDetailActivity detail = AppHost.runUntilFront(HrDetailActivity.class, 10000);
        assertNotNull(AppHost.describe(), detail);
        TextView hours = detail.findViewById(R.id.edt_work_hours);
        TextView holiday = detail.findViewById(R.id.txt_holiday);
        // The detail is ready once the shift name shows and the work hours carry the recorded 8.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("早班") && "8".equals(hours.getText().toString()), 10000));

        // the holidays come in with the first offered
        detail.findViewById(R.id.rlayout_holiday).performClick();
        assertTrue(AppHost.runUntil(() -> "事假".equals(holiday.getText().toString()), 10000));
        // Hours are changed after the holiday is set, so the save below carries both edits.
        hours.setText("4");
        detail.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("保存成功"));
        // Record 250201 is 王小二's work day in the seed. The save must mark it checked, store the
        // edited hours and holiday, and record the logged-in manager as operator.
        JsonNode work = record("hrWorks", "workId", "250201");
        assertTrue(work.get("checked").asBoolean());
        assertEquals("4", work.get("checkedHours").asText());
        assertEquals("事假", work.get("checkedHoliday").asText());
        assertEquals("吴店长", work.get("operator").asText());

        // opened again it shows the check; reset goes back to the record
        assertTrue(AppHost.runUntil(() -> AppHost.front() == list, 10000));
        AppHost.click(list.getWindow().getDecorView(), "王小二");
        HrDetailActivity again = AppHost.runUntilFront(HrDetailActivity.class, 10000);
        TextView againHours = again.findViewById(R.id.edt_work_hours);
        assertTrue(AppHost.runUntil(() -> "4".equals(againHours.getText().toString()), 10000));
        assertEquals("事假", ((TextView) again.findViewById(R.id.txt_holiday)).getText().toString());
        // Reset restores the recorded hours, clears the holiday and clears the checked flag on the
        // server too, as the last assertion shows.
        again.findViewById(R.id.btn_reset).performClick();
        assertTrue(AppHost.runUntil(() -> "8".equals(againHours.getText().toString()), 10000));
        assertEquals("", ((TextView) again.findViewById(R.id.txt_holiday)).getText().toString());
        assertFalse(record("hrWorks", "workId", "250201").get("checked").asBoolean());
    }
}

/*
 * Runs the estimate module's screens as the ordering clerk lisi of group hwls, who lands on the
 * standard home, and opens each screen from its tile: business estimate and its analysis, dish
 * estimate and its analysis. Each test resets the server, optionally replaces seed arrays with
 * set(), and derives expected figures from the seed through ofDay, so expectations follow the
 * current weekday. Adjustments are typed into the screens, and their saved form is then read back
 * from the server. The popup helpers call AppHost.step before reading the latest popup, because
 * popups appear only after the looper runs.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.estimate.business.BusinessEstimateActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze.BusinessEstimateAnalyzeActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect.CategorySelectActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate.FoodEstimateActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimatedetail.FoodEstimateDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze.FoodEstimateAnalyzeActivity;
import com.pelvatix.supplychain.mendianbao.app.estimate.foodanalyze.detail.FoodEstimateAnalyzeDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Estimates, opened by the ordering clerk from the module tiles of the standard home. */
@RunWith(AppTestRunner.class)
public class EstimateTest {

    /**
     * Tests write adjustments and replace rights and actuals, so each test must start again from
     * the seed.
     */
    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    private static Activity clerkHome() {
        // The clerk logs into the standard home, not the shop home; the 订货单 tile proves the home
        // has loaded.
        Activity main = LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        assertTrue(main instanceof StandardMainActivity);
        assertTrue(AppHost.showing("订货单"));
        return main;
    }

    /**
     * Each call logs in again, so a test can open only one screen this way; the day-picker test
     * reuses a single login instead.
     */
    private static <T extends Activity> T open(String tile, Class<T> type) {
        Activity main = clerkHome();
        assertTrue(AppHost.showing(tile));
        assertTrue(AppHost.click(main.getWindow().getDecorView(), tile));
        T screen = AppHost.runUntilFront(type, 10000);
        assertNotNull(screen);
        return screen;
    }

    /**
     * The set control replaces the whole value at the path with the given JSON text, which must
     * already be valid JSON.
     */
    private static void set(String path, String json) {
        AppHost.control("set", "{\"path\":\"" + path + "\",\"value\":" + json + "}");
    }

    /** The seed's figure of the shop's weekday profile (or of a dish) for today plus some days. */
    private static int ofDay(String path, int plusDays) {
        // getValue gives 1 for Monday through 7 for Sunday, so subtracting 1 indexes the seed's
        // Monday-first array of seven. For example, if today plus two days is a Sunday, the path
        // read is path + ".6".
        return AppHost.server(path + "." + (LocalDate.now().plusDays(plusDays).getDayOfWeek().getValue() - 1)).asInt();
    }

    private static String day(int plusDays) {
        // Dates are stored on the server as yyyyMMdd, so this is how saved adjustments are matched
        // to their day.
        return LocalDate.now().plusDays(plusDays).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    private static void waitForToast(String text) {
        // Polls the latest toast text for up to 10000 ms, because success toasts follow a server
        // reply.
        assertTrue(text, AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void businessEstimateShowsTheWeekAndSavesAnAdjustment() {
        BusinessEstimateActivity screen = open("营业预估", BusinessEstimateActivity.class);
        // the week from today: each weekday once, so the totals are the profile's week (合计 is the fixed header)
        assertTrue(AppHost.showingAll("合计", "103000", "102000", "91800",
                String.valueOf(ofDay("businessEstimateProfiles.0.turnover", 0))));

        View action = screen.findViewById(R.id.txt_action);
        // The first click enters edit mode and turns the action into 保存. Saving with nothing
        // changed only shows a toast and returns the action to 调整.
        action.performClick();
        assertEquals("保存", ((TextView) action).getText().toString());
        action.performClick();
        assertEquals("您没有修改任何信息，不用保存", ShadowToast.getTextOfLatestToast());
        assertEquals("调整", ((TextView) action).getText().toString());

        // tomorrow's turnover adjusted (today's row can't be changed)
        action.performClick();
        // step lets the list rebind in edit mode so the view holders below carry the editable
        // fields.
        AppHost.step();
        RecyclerView rows = screen.findViewById(R.id.list_data);
        EditText today = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edt_adjust_estimate);
        EditText tomorrow = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_adjust_estimate);
        assertFalse(today.isEnabled());
        assertTrue(tomorrow.isEnabled());
        // a figure typed wrong loses the character that isn't a number
        tomorrow.setText("1600x");
        AppHost.step();
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        assertEquals("1600", tomorrow.getText().toString());
        tomorrow.setText("16000");
        action.performClick();
        waitForToast("修改成功");
        // The server field name is turnoverDdjust as the app sends it. Polling ends once the first
        // stored adjustment has that field.
        assertTrue(AppHost.runUntil(() -> AppHost.server("businessEstimateAdjusts.0.turnoverDdjust") != null
                && !AppHost.server("businessEstimateAdjusts.0.turnoverDdjust").isMissingNode(), 5000));
        assertEquals(day(1), AppHost.server("businessEstimateAdjusts.0.date").asText());
        assertEquals("16000", AppHost.server("businessEstimateAdjusts.0.turnoverDdjust").asText());
        // reloaded: the adjustment total counts tomorrow's new figure
        String adjusted = String.valueOf(102000 - ofDay("businessEstimateProfiles.0.turnover", 1) + 16000);
        assertTrue(AppHost.runUntil(() -> adjusted.equals(((TextView) screen.findViewById(R.id.txt_adjust_estimate_sum))
                .getText().toString()), 10000));
    }

    /** On 单数 a day's last-year figure is last year's order count (this year's at the seed's rate), not the average order. */
    @Test
    public void theOrdersPageShowsLastYearsOrders() {
        BusinessEstimateActivity screen = open("营业预估", BusinessEstimateActivity.class);
        ((TabLayout) screen.findViewById(R.id.tl_title)).getTabAt(2).select();
        // (n * 9 + 5) / 10 is 90% of n rounded half up in integer arithmetic. For n = 85 it gives
        // 770 / 10 = 77, so 76.5 rounds up; for n = 87 it gives 788 / 10 = 78.
        String lastYear = String.valueOf((ofDay("businessEstimateProfiles.0.orderNum", 0) * 9 + 5) / 10);
        assertTrue(lastYear, AppHost.runUntil(() -> {
            // The fragment, its view, the list and the first holder may each be missing until the
            // page is built and loaded, so every poll looks them up afresh and treats a missing
            // one as not ready.
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("单数");
            RecyclerView rows = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.list_data);
            RecyclerView.ViewHolder today = rows == null ? null : rows.findViewHolderForAdapterPosition(0);
            return today != null && lastYear.equals(((TextView) today.itemView.findViewById(R.id.txt_last_year)).getText().toString());
        }, 10000));
    }

    @Test
    public void businessAnalysisComparesTheEstimateAndTheAdjustmentWithTheRealBusiness() {
        int estimate = ofDay("businessEstimateProfiles.0.turnover", 0);
        // Integer math gives 1.2 times the estimate, for example 10000 becomes 12000, which the
        // screen shows as 20% over the estimate.
        int real = estimate * 6 / 5;
        set("businessActuals", "[{\"shopID\":2001,\"date\":\"+0\",\"turnover\":" + real + ",\"guestNum\":250,\"orderNum\":100}]");
        set("businessEstimateAdjusts", "[{\"shopID\":2001,\"date\":\"+0\",\"turnoverDdjust\":" + real * 2
                + ",\"guestNumDdjust\":0,\"orderNumDdjust\":0}]");
        // The adjustment is twice the real figure, so the real figure is shown as -50% of the
        // adjustment.
        open("营业预估分析", BusinessEstimateAnalyzeActivity.class);
        // today is the only day of the week from today with its real business
        assertTrue(AppHost.showing(String.valueOf(real)));
        java.util.List<String> texts = AppHost.screenTexts();
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(String.valueOf(estimate), "20%",
                String.valueOf(real * 2), "-50%")));
    }

    /**
     * A day picked, then another month in month mode and back to weeks: the day picker opens on the day shown
     * (the first of that month), so closing it unchanged keeps it; in both business estimate screens.
     */
    @Test
    public void theDayPickerOpensOnTheDayShown() {
        Activity main = clerkHome();
        // Both screens are tapped from one home login, so each iteration has to return to that
        // home before the next tile is tapped.
        for (Class<? extends Activity> type : java.util.Arrays.asList(BusinessEstimateActivity.class,
                BusinessEstimateAnalyzeActivity.class)) {
            assertTrue(AppHost.click(main.getWindow().getDecorView(),
                    type == BusinessEstimateActivity.class ? "营业预估" : "营业预估分析"));
            Activity screen = AppHost.runUntilFront(type, 10000);
            assertNotNull(screen);
            TextView date = screen.findViewById(R.id.txt_select_date);
            date.performClick();
            // Opening and closing once in the default mode first means the later checks cover a
            // picker that has already been used.
            closePicker();
            choosePeriod(screen, R.id.txt_type_month);
            LocalDate lastMonth = LocalDate.now().minusMonths(1);
            date.performClick();
            ((android.widget.NumberPicker) popup().findViewById(R.id.np_year)).setValue(lastMonth.getYear());
            ((android.widget.NumberPicker) popup().findViewById(R.id.np_month)).setValue(lastMonth.getMonthValue());
            closePicker();
            // Month mode shows the month unpadded, as yyyy.M.
            assertEquals(lastMonth.format(DateTimeFormatter.ofPattern("yyyy.M")), date.getText().toString());
            choosePeriod(screen, R.id.txt_type_week);
            String firstDay = lastMonth.withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
            // Switching back to weeks shows the first day of the chosen month, zero-padded as
            // yyyy.MM.dd.
            assertEquals(firstDay, date.getText().toString());
            date.performClick();
            closePicker();
            // Closing the picker unchanged must keep that day, which holds only if the picker
            // opened on the day shown rather than on today.
            assertEquals(firstDay, date.getText().toString());
            screen.finish();
            // Waiting for the home to be in front ensures the next iteration's tap reaches the
            // home's tile.
            assertTrue(AppHost.runUntil(() -> AppHost.front() == main, 10000));
        }
    }

    private static View popup() {
        AppHost.step();
        return org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
    }

    private static void closePicker() {
        popup().findViewById(R.id.txt_ok).performClick();
        AppHost.step();
    }

    /**
     * Opens the period popup through the show-type label, then taps the given mode's option inside
     * it.
     */
    private static void choosePeriod(Activity screen, int period) {
        screen.findViewById(R.id.txt_show_type).performClick();
        popup().findViewById(period).performClick();
        AppHost.step();
    }

    @Test
    public void dishEstimateFiltersByCategoryAndSavesADishAdjustment() {
        FoodEstimateActivity screen = open("菜品销售预估", FoodEstimateActivity.class);
        assertTrue(AppHost.showing("宫保鸡丁"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("红烧肉", "拍黄瓜", "米饭",
                String.valueOf(ofDay("estimateFoods.3.estimate", 0)))));

        screen.findViewById(R.id.txt_show_type).performClick();
        CategorySelectActivity categories = AppHost.runUntilFront(CategorySelectActivity.class, 10000);
        assertNotNull(categories);
        assertTrue(AppHost.showing("凉菜"));
        assertTrue(AppHost.click(categories.getWindow().getDecorView(), "凉菜"));
        categories.findViewById(R.id.btn_ok).performClick();
        assertNotNull(AppHost.runUntilFront(FoodEstimateActivity.class, 10000));
        // The filter takes effect after returning from the category screen, so this waits until a
        // dish outside 凉菜 has left the list; the category name itself then shows.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("宫保鸡丁"), 10000));
        assertTrue(AppHost.screenTexts().contains("拍黄瓜"));
        assertTrue(AppHost.screenTexts().contains("凉菜"));

        assertTrue(AppHost.click(screen.getWindow().getDecorView(), "拍黄瓜"));
        FoodEstimateDetailActivity detail = AppHost.runUntilFront(FoodEstimateDetailActivity.class, 10000);
        assertNotNull(detail);
        // The detail lists one row per day from today, so the third row, index 2, is today plus
        // two days; that matches the date checked after the save.
        assertTrue(AppHost.showing(String.valueOf(ofDay("estimateFoods.2.estimate", 2))));
        EditText third = ((View) ((android.view.ViewGroup) detail.findViewById(R.id.llayout_days)).getChildAt(2))
                .findViewById(R.id.edt_ddjust);
        // A value with a letter is refused on save, and the assertion below confirms nothing
        // reached the server.
        third.setText("2a6");
        detail.findViewById(R.id.btn_save).performClick();
        AppHost.step();
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHost.server("foodEstimateAdjusts").size());
        third.setText("26");
        detail.findViewById(R.id.btn_save).performClick();
        waitForToast("修改成功");
        JsonNode saved = null;
        // Scans every stored adjustment and keeps the last one dated today plus two days.
        for (JsonNode adjust : AppHost.server("foodEstimateAdjusts")) {
            if (adjust.path("date").asText().equals(day(2))) {
                saved = adjust;
            }
        }
        assertNotNull(saved);
        assertEquals("拍黄瓜", saved.path("foodName").asText());
        assertEquals("26", saved.path("foodDdjust").asText());
    }

    @Test
    public void dishAnalysisShowsTheDifferencesOfEachDishAndItsDetail() {
        int estimate = ofDay("estimateFoods.0.estimate", 0);
        set("foodActuals", "[{\"shopID\":2001,\"date\":\"+0\",\"foodName\":\"宫保鸡丁\",\"num\":" + estimate * 2 + "}]");
        set("foodEstimateAdjusts", "[{\"shopID\":2001,\"date\":\"+0\",\"foodName\":\"宫保鸡丁\",\"foodDdjust\":" + estimate * 4 + "}]");
        FoodEstimateAnalyzeActivity screen = open("菜品销售预估分析", FoodEstimateAnalyzeActivity.class);
        assertTrue(AppHost.showing("宫保鸡丁"));
        // 宫保鸡丁 sold twice its estimate (+100%) and half its adjustment (-50%) today
        assertTrue(AppHost.screenTexts().toString(), AppHost.screenTexts().containsAll(java.util.Arrays.asList("100.00%", "-50.00%")));

        assertTrue(AppHost.click(screen.getWindow().getDecorView(), "宫保鸡丁"));
        assertNotNull(AppHost.runUntilFront(FoodEstimateAnalyzeDetailActivity.class, 10000));
        assertTrue(AppHost.showing("宫保鸡丁"));
    }

    @Test
    public void withoutTheEstimateRightsTheTilesAreHidden() {
        JsonNode rights = AppHost.server("rightSets.chainShop");
        // Builds a JSON array text of the rights, skipping every right whose text contains yugu. A
        // comma is added before each kept element once the builder holds more than the opening
        // bracket.
        StringBuilder kept = new StringBuilder("[");
        for (JsonNode right : rights) {
            if (!right.asText().contains("yugu")) {
                kept.append(kept.length() > 1 ? "," : "").append(right.toString());
            }
        }
        set("rightSets.chainShop", kept.append("]").toString());
        clerkHome();
        java.util.List<String> texts = AppHost.screenTexts();
        // A tile that does not depend on the estimate rights still shows, proving the home loaded
        // before the absent tiles are checked.
        assertTrue(texts.contains("库存单据"));
        for (String tile : new String[] {"营业预估", "营业预估分析", "菜品销售预估", "菜品销售预估分析"}) {
            assertFalse(tile, texts.contains(tile));
        }
    }
}

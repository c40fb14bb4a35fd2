/*
 * Drives the analysis and shop-management screens end to end, as the shop manager does, against a
 * stub server reset before each test. Every test enters through open(), which logs in, dismisses
 * the TeachDialog, and walks personal centre, 全部功能 and a tile. It then acts on the opened screen
 * and checks both the texts shown and the records the server stored. The helpers record, box,
 * openDishes and inOrder wait or poll rather than assume timing. This is because replies arrive
 * asynchronously and lists refill after every sort or period change.
 */
package com.pelvatix.supplychain.mendianbao.app.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.FoodSummaryActivity;
import com.pelvatix.supplychain.mendianbao.app.analysis.foodsummary.detail.FoodSaleDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.analysis.monitor.fooddetail.MonitorFoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.analysis.monitor.foodlist.MonitorFoodListActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.PersonActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Analysis and shop management, as the shop manager (dianzhang) runs them from the home's 全部功能. */
@RunWith(AppTestRunner.class)
public class AnalysisTest {

    @Before
    public void resetServer() {
        // Tests save employees, entries and checks, so each one must start from the server's
        // seeded data. Without the reset, results would depend on test order.
        AppHost.control("reset", "{}");
    }

    /** Logs in, opens the personal centre from the store name, then 全部功能, then the module's tile. */
    static <T extends Activity> T open(String tile, Class<T> screen) {
        Activity home = LoginActivityTest.loginWithPassword("hwls", "dianzhang", "123456");
        assertTrue(AppHost.describe(), home instanceof HomeActivity);
        // The TeachDialog appears after login and sits over the home. It is awaited and closed
        // first, so the click on the store name reaches the home itself.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        home.findViewById(R.id.store_name).performClick();
        PersonActivity person = AppHost.runUntilFront(PersonActivity.class, 10000);
        assertNotNull(AppHost.describe(), person);
        // Gives the personal centre one step to run pending work before its all_action view is
        // clicked.
        AppHost.step();
        person.findViewById(R.id.all_action).performClick();
        AllActionActivity all = AppHost.runUntilFront(AllActionActivity.class, 10000);
        assertNotNull(AppHost.describe(), all);
        // AppHost.click finds a view by its text and returns whether it did. The assertion message
        // is the screen description, so a missing tile shows what was actually up.
        assertTrue(AppHost.describe(), AppHost.click(all.getWindow().getDecorView(), tile));
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), opened);
        return opened;
    }

    @Test
    public void businessDataShowsTodaysTakingsAgainstYesterdayAndTheTrend() {
        BusinessDataActivity screen = open("营业数据", BusinessDataActivity.class);
        // txt_revenue shows "--" until the server's reply is applied, so waiting for any other
        // text means the figures below are loaded.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> !"--".equals(((android.widget.TextView) screen.findViewById(R.id.txt_revenue)).getText().toString()), 10000));
        // Worked numbers: (4800 − 4000) / 4000 = 20% up. The per-customer price is 4800 / 120 =
        // 40, and the per-bill price is 4800 / 40 = 120.
        java.util.List<String> texts = AppHost.screenTexts();
        // today 4800 against yesterday's 4000; the index of one day; customers 120, bills 40
        assertTrue(texts.containsAll(java.util.Arrays.asList("4800", "同昨日↑20%", "营业指标：5000", "交易人数\n120",
                "客单价\n40", "账单数\n40", "桌单价\n120", "折扣额\n300", "总收入\n4800")));

        // A metric opens its rows of the last seven days
        screen.findViewById(R.id.txt_income_amt).performClick();
        com.pelvatix.supplychain.mendianbao.app.analysis.detail.BusinessDataDetailsActivity details =
                AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.analysis.detail.BusinessDataDetailsActivity.class, 10000);
        assertNotNull(details);
        android.widget.ListView rows = details.findViewById(R.id.list_detail);
        // Waits for all 30 rows and a finished layout, so setSelection below acts on a laid-out
        // list and the last rows are created.
        assertTrue(AppHost.runUntil(() -> rows.getCount() == 30 && !rows.isLayoutRequested(), 10000));
        // Rows run oldest first, so row 29 is today's. Jumping there brings the last days into the
        // texts read below.
        rows.setSelection(29);
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        java.time.LocalDate today = java.time.LocalDate.now();
        // Each day after the first carries its change against the day before: 5200 / 3600 is
        // 44.44% up, 4000 / 5200 is 23.08% down, 4800 / 4000 is 20% up.
        String last = String.join(",", today.minusDays(3).format(shown), "3600",
                today.minusDays(2).format(shown), "5200", "↑44.44%", today.minusDays(1).format(shown), "4000", "↓23.08%",
                today.format(shown), "4800", "↑20%");
        // endsWith is used because earlier rows and screen texts come before the last four days.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> String.join(",", AppHost.screenTexts()).endsWith(last), 10000));
    }

    /**
     * Fetches the whole array at the server path and returns the first node whose field's text
     * equals value, or null if none does. Jackson's path() yields a missing node whose text is
     * empty, so a record without the field never matches a non-empty value.
     */
    private static com.fasterxml.jackson.databind.JsonNode record(String array, String field, String value) {
        for (com.fasterxml.jackson.databind.JsonNode node : AppHost.control("get", "{\"path\":\"" + array + "\"}")) {
            if (node.path(field).asText().equals(value)) {
                return node;
            }
        }
        return null;
    }

    private static android.widget.CheckBox box(Activity screen, String text) {
        // The checkbox is waited for because rights appear only once their role's data has loaded.
        // A text found on a view that is not a CheckBox fails with a ClassCastException in the
        // cast below.
        assertTrue(text, AppHost.runUntil(() -> AppHost.findText(screen.getWindow().getDecorView(), text) != null, 10000));
        return (android.widget.CheckBox) AppHost.findText(screen.getWindow().getDecorView(), text);
    }

    @Test
    public void anEmployeesRolesAreChosenWithTheirRightsAndSaved() {
        com.pelvatix.supplychain.mendianbao.app.employee.EmployeeActivity list =
                open("店员管理", com.pelvatix.supplychain.mendianbao.app.employee.EmployeeActivity.class);
        assertTrue(AppHost.showing("王小二"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("收银员", "陈阿姨", "厨师长")));
        // The list shows only this shop's staff. This name must not appear among them.
        assertFalse(AppHost.screenTexts().contains("解放路店员"));

        AppHost.click(list.getWindow().getDecorView(), "王小二");
        com.pelvatix.supplychain.mendianbao.app.employee.rightEmp.EmpRightActivity rights =
                AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.employee.rightEmp.EmpRightActivity.class, 10000);
        assertNotNull(rights);
        assertTrue(box(rights, "收银结账").isChecked());
        assertTrue(box(rights, "收银员").isChecked());
        assertFalse(box(rights, "厨师长").isChecked());
        // This right belongs only to the role not yet checked. It appears once that role is
        // checked, which is why it is waited for further down.
        assertFalse(AppHost.screenTexts().contains("菜品沽清"));
        // no role: not saved
        box(rights, "收银员").performClick();
        rights.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());

        box(rights, "收银员").performClick();
        box(rights, "厨师长").performClick();
        // Only waits for the right to appear after its role is checked; it is left checked.
        box(rights, "菜品沽清");
        // Unchecking one right of a chosen role is what the server stores as notCheckedRightIDs.
        box(rights, "查看菜品").performClick();
        rights.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("保存成功"));
        com.fasterxml.jackson.databind.JsonNode emp = record("shopEmployees", "empID", "50601");
        // Role IDs are stored comma-joined in the order checked here.
        assertEquals("50701,50702", emp.get("roleIDs").asText());
        assertEquals("50802", emp.get("notCheckedRightIDs").asText());
        // the list, opened again, shows the roles saved
        assertTrue(AppHost.runUntil(() -> AppHost.front() == list, 10000));
        // Finishing the list and opening it again from the tile makes it load the saved roles anew
        // instead of showing what it already held.
        list.finish();
        AllActionActivity all = AppHost.runUntilFront(AllActionActivity.class, 10000);
        AppHost.click(all.getWindow().getDecorView(), "店员管理");
        assertTrue(AppHost.showing("收银员,厨师长"));
    }

    @Test
    public void anExpenseIsRecordedAndListedInTheDaysPayouts() {
        com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount.AddAccountActivity screen =
                open("记账管理", com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount.AddAccountActivity.class);
        assertTrue(AppHost.showing("水电费"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("日常开支", "人工", "燃气费")));
        screen.findViewById(R.id.btn_save).performClick();
        // The step lets the toast be posted before its text is read.
        AppHost.step();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) screen.findViewById(R.id.clt_input_money)).setText("88.5");
        ((android.widget.TextView) screen.findViewById(R.id.clt_desc)).setText("本月水费");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("保存成功"));
        com.fasterxml.jackson.databind.JsonNode entry = record("accountEntries", "comments", "本月水费");
        assertEquals("水电费", entry.get("costName").asText());
        // The amount typed as 88.5 is sent with two decimals.
        assertEquals("88.50", entry.get("cost").asText());

        // The day's payouts list today's entries of the shop
        screen.findViewById(R.id.txt_action).performClick();
        assertNotNull(AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.accountdetail.accountdetail.PayoutDayDetailActivity.class, 10000));
        assertTrue(AppHost.showing("本月水费"));
        java.util.List<String> texts = AppHost.screenTexts();
        // The day's list shows the amount as 88.5, along with an entry already in the seeded data.
        assertTrue(texts.containsAll(java.util.Arrays.asList("燃气费", "上月燃气", "320", "水电费", "88.5")));
        // This entry is one the day's list must leave out.
        assertFalse(texts.contains("临时工资"));
    }

    @Test
    public void aCharacterTypedInsideTheAmountIsTheOneRefused() {
        com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount.AddAccountActivity screen =
                open("记账管理", com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount.AddAccountActivity.class);
        assertTrue(AppHost.showing("水电费"));
        android.widget.EditText money = screen.findViewById(R.id.clt_input_money);
        money.setText("88.55");
        // a third decimal typed right after the point is taken out, not the last digit
        money.getText().insert(3, "3");
        AppHost.step();
        assertEquals("最多保留2位小数", ShadowToast.getTextOfLatestToast());
        assertEquals("88.55", money.getText().toString());
        ((android.widget.TextView) screen.findViewById(R.id.clt_desc)).setText("本月电费");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("保存成功"));
        assertEquals("88.55", record("accountEntries", "comments", "本月电费").get("cost").asText());
    }

    @Test
    public void gainAndLossSetTheTakingsAgainstTheBreakEven() {
        com.pelvatix.supplychain.mendianbao.app.gainloss.GainLossActivity screen =
                open("盈亏分析", com.pelvatix.supplychain.mendianbao.app.gainloss.GainLossActivity.class);
        // today: fixed cost 3000 over the 60% that the variable cost leaves is a break-even of 5000; takings 4800
        assertTrue(AppHost.showing("4800"));
        // −200.00 is the takings of 4800 less the break-even of 5000.
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("日盈亏平衡点", "5000", "今日营业实收", "-200.00")));
        // the month: the break-even of all its days
        screen.findViewById(R.id.txt_type_month).performClick();
        assertTrue(AppHost.showing("月盈亏平衡点"));
        // In a 30-day month this is 150000, 5000 per day.
        assertTrue(AppHost.showing(String.valueOf(5000 * java.time.LocalDate.now().lengthOfMonth())));
    }

    /** Opens 营业数据, then one of its dish entries. */
    private static <T extends Activity> T openDishes(String entry, Class<T> screen) {
        // The BusinessDataActivity stays under the dish screen, so tests can finish the dish
        // screen and return to it.
        open("营业数据", BusinessDataActivity.class);
        AppHost.tap(entry);
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), opened);
        return opened;
    }

    /** Waits until the list shows these dishes in this order. */
    private static void inOrder(String... dishes) {
        // retainAll keeps only the named dishes, in the order the screen shows them. Equality then
        // requires each one once and in this relative order, and a dish shown twice fails the
        // check. Polling is needed because the list refills after each sort or filter.
        java.util.List<String> order = java.util.Arrays.asList(dishes);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> {
            java.util.List<String> shown = new java.util.ArrayList<>(AppHost.screenTexts());
            shown.retainAll(order);
            return shown.equals(order);
        }, 10000));
    }

    /**
     * The same yyyy.MM.dd pattern the screens use for their date titles and rows.
     */
    private static final String TODAY = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd"));

    @Test
    public void theDaysDishSalesMostSoldFirstAndADishsDays() {
        FoodSummaryActivity summary = openDishes("菜品销售汇总", FoodSummaryActivity.class);
        assertEquals(TODAY, AppHost.text(summary, R.id.txt_title_date));
        // today's dishes of 人民路店 (解放路店's left out); click rate: the dish's bills of the day's 40
        inOrder("米饭（碗)", "宫保鸡丁（份)", "拍黄瓜（份)", "红烧肉（份)");
        // Volume, amount and click rate per dish: 80/160/60% (24 of 40 bills), 30/1140/50% (20
        // bills), and 12/816/25% (10 bills). The default order is by volume, 80, 30, 16, 12,
        // descending.
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("80", "160", "60%", "30", "1140", "50%", "12", "816", "25%")));

        AppHost.tap("宫保鸡丁（份)");
        FoodSaleDetailActivity detail = AppHost.runUntilFront(FoodSaleDetailActivity.class, 10000);
        assertNotNull(AppHost.describe(), detail);
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("宫保鸡丁", "份", TODAY, "50%")));
        android.widget.ListView days = detail.findViewById(R.id.list_detail);
        // The dish's detail list holds one row per day with sales. Here that is only today: date,
        // volume, amount.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(days).equals(java.util.Arrays.asList(TODAY, "30", "1140")), 10000));
    }

    @Test
    public void theCategoryDropdownOffersTheCategoriesOfThePeriodShown() {
        // a juice sold this month on another day than today (yesterday, or tomorrow on the 1st)
        com.fasterxml.jackson.databind.node.ArrayNode sales = (com.fasterxml.jackson.databind.node.ArrayNode) AppHost.control("get", "{\"path\":\"dishSales\"}");
        sales.addObject().put("orgID", 2001).put("date", java.time.LocalDate.now().getDayOfMonth() > 1 ? "-1" : "+1")
                .put("foodName", "鲜榨橙汁").put("unit", "杯").put("foodCategoryName", "饮品").put("num", 5).put("amount", 90).put("orderNum", 5);
        AppHost.control("set", "{\"path\":\"dishSales\",\"value\":" + sales + "}");
        FoodSummaryActivity summary = openDishes("菜品销售汇总", FoodSummaryActivity.class);
        inOrder("米饭（碗)", "宫保鸡丁（份)", "拍黄瓜（份)", "红烧肉（份)");
        summary.findViewById(R.id.llayout_food_type).performClick();
        // Resetting the category to all dishes before the period changes lets the month's list
        // hold every category, so 饮品 can be offered.
        AppHost.pick("全部菜品");
        summary.findViewById(R.id.rb_select_month).performClick();
        assertTrue(AppHost.showing("鲜榨橙汁（杯)"));
        summary.findViewById(R.id.llayout_food_type).performClick();
        AppHost.pick("饮品");
        // Choosing 饮品 refills the list. It is settled once a dish of another category has gone.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> !AppHost.screenTexts().contains("米饭（碗)"), 10000));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("饮品", "鲜榨橙汁（杯)", "90")));
    }

    @Test
    public void theDaysCancelledAndGivenDishesAndADishsTimes() {
        MonitorFoodListActivity cancelled = openDishes("退菜监控", MonitorFoodListActivity.class);
        // 宫保鸡丁 3 of 30 sold, 红烧肉 2 of 12: 5 in all (last week's cancel left out), the larger share first
        inOrder("宫保鸡丁/份", "红烧肉/份");
        // The share of cancels is 3 of 5 = 60% and 2 of 5 = 40%. Against volume sold it is 3/30 =
        // 10% and 2/12 = 16.67%. The amounts are 3 × 38 = 114.00 (1140 / 30 per dish) and 2 × 68 =
        // 136.00 (816 / 12).
        assertTrue(AppHost.describe(), AppHost.screenTexts().containsAll(java.util.Arrays.asList("退菜详情", "60%", "10%", "30", "3", "114.00",
                "40%", "16.67%", "12", "2", "136.00")));
        AppHost.tap("宫保鸡丁/份");
        assertNotNull(AppHost.runUntilFront(MonitorFoodDetailActivity.class, 10000));
        // The dish's cancels listed one by one with time, quantity, amount (2 × 38 = 76) and
        // reason.
        assertTrue(AppHost.showingAll("退菜明细", TODAY + " 12:10", "退菜数量：2", "退菜金额：76", "原因：上菜太慢",
                TODAY + " 18:40", "退菜数量：1", "原因：客人不要了"));

        AppHost.front().finish();
        cancelled.finish();
        // Finishing both the detail and the list returns to the business data screen that
        // openDishes left underneath.
        assertNotNull(AppHost.runUntilFront(BusinessDataActivity.class, 10000));
        AppHost.tap("赠菜监控");
        assertNotNull(AppHost.runUntilFront(MonitorFoodListActivity.class, 10000));
        // The only dish given away: 2 of 16 sold is 12.5% of its volume, and it is 100% of the
        // gifts.
        assertTrue(AppHost.showingAll("赠菜详情", "拍黄瓜/份", "100%", "12.5%", "16", "2", "32.00"));
        assertFalse(AppHost.screenTexts().contains("宫保鸡丁/份"));
    }

    @Test
    public void aPeriodIsAskedFromItsFirstToItsLastDay() {
        // a day; Monday to Sunday of the week shown (its first day heads the summary's two-line title); the month
        assertArrayEquals(new String[]{"20240229", "20240229"}, FoodSummaryActivity.queryRange(1, "2024.02.29"));
        // The summary's week title carries its two dates on two lines, while the monitor's joins
        // them with a dash. A month "2024.2" runs to its last day, the 29th in a leap year.
        assertArrayEquals(new String[]{"20240226", "20240303"}, FoodSummaryActivity.queryRange(2, "2024.02.26\n2024.03.03"));
        assertArrayEquals(new String[]{"20240201", "20240229"}, FoodSummaryActivity.queryRange(3, "2024.2"));
        assertArrayEquals(new String[]{"20240229", "20240229"}, MonitorFoodListActivity.queryRange("按日", "2024.02.29"));
        assertArrayEquals(new String[]{"20240226", "20240303"}, MonitorFoodListActivity.queryRange("按周", "2024.02.26-2024.03.03"));
        assertArrayEquals(new String[]{"20240201", "20240229"}, MonitorFoodListActivity.queryRange("按月", "2024.2"));

        // the summary's period changed: the sales of its days (yesterday is of last week on a Monday, of last month on the 1st)
        FoodSummaryActivity summary = openDishes("菜品销售汇总", FoodSummaryActivity.class);
        assertTrue(AppHost.showing("816"));
        java.time.LocalDate today = java.time.LocalDate.now();
        summary.findViewById(R.id.rb_select_week).performClick();
        // The week adds the sales of earlier days of this week to today's 816, which a Monday does
        // not have.
        assertTrue(AppHost.showing(today.getDayOfWeek() == java.time.DayOfWeek.MONDAY ? "816" : "2176"));
        assertTrue(AppHost.text(summary, R.id.txt_title_date).endsWith("\n"
                + today.with(java.time.DayOfWeek.SUNDAY).format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd"))));
        summary.findViewById(R.id.rb_select_month).performClick();
        int day = today.getDayOfMonth();
        // The dish's 1140 today plus earlier sales that count only when their day still falls in
        // this month: 950 from the 2nd on, and 1520 from the 9th on.
        assertTrue(AppHost.showing(String.valueOf(1140 + (day > 1 ? 950 : 0) + (day > 8 ? 1520 : 0))));
    }

    @Test
    public void aSecondTapOnAColumnTurnsItsOrder() {
        FoodSummaryActivity summary = openDishes("菜品销售汇总", FoodSummaryActivity.class);
        inOrder("米饭（碗)", "宫保鸡丁（份)", "拍黄瓜（份)", "红烧肉（份)");
        // The default order is volume descending, so tapping that column again turns it ascending.
        summary.findViewById(R.id.rbtn_sales_volume).performClick();
        inOrder("红烧肉（份)", "拍黄瓜（份)", "宫保鸡丁（份)", "米饭（碗)");
        summary.findViewById(R.id.rbtn_flow_amount).performClick();
        inOrder("宫保鸡丁（份)", "红烧肉（份)", "拍黄瓜（份)", "米饭（碗)");
        summary.findViewById(R.id.rbtn_flow_amount).performClick();
        inOrder("米饭（碗)", "拍黄瓜（份)", "红烧肉（份)", "宫保鸡丁（份)");
        summary.findViewById(R.id.rbtn_click_rate).performClick();
        inOrder("拍黄瓜（份)", "米饭（碗)", "宫保鸡丁（份)", "红烧肉（份)");

        summary.finish();
        assertNotNull(AppHost.runUntilFront(BusinessDataActivity.class, 10000));
        AppHost.tap("退菜监控");
        MonitorFoodListActivity cancelled = AppHost.runUntilFront(MonitorFoodListActivity.class, 10000);
        inOrder("宫保鸡丁/份", "红烧肉/份");
        cancelled.findViewById(R.id.rbtn_rate).performClick();
        inOrder("红烧肉/份", "宫保鸡丁/份");
        cancelled.findViewById(R.id.rbtn_rate).performClick();
        inOrder("宫保鸡丁/份", "红烧肉/份");
        cancelled.findViewById(R.id.rbtn_compared).performClick();
        cancelled.findViewById(R.id.rbtn_compared).performClick();
        // The compared column taken twice ends ascending, like the columns above.
        inOrder("红烧肉/份", "宫保鸡丁/份");
    }
}

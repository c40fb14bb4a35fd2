/*
 * Checks the cards of the gray group's dashboard scene by reading the rendered views. dashboard()
 * signs in, closes the teaching prompt and taps the scene. card() polls the front window for the
 * first visible view of a card class, and values() pulls the first data set out of the
 * MPAndroidChart chart inside a card. Assertions wait with AppHost.runUntil because each card
 * fills itself from asynchronous replies, some arriving after the rest. Dates change through the
 * popup picker via pickDay, and click-through checks close each opened screen with back() before
 * the next tap.
 */
package com.pelvatix.supplychain.mendianbao.shop.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.analysis.BusinessDataActivity;
import com.pelvatix.supplychain.mendianbao.app.analyze.GainLossView;
import com.pelvatix.supplychain.mendianbao.app.estimate.food.foodestimate.FoodEstimateActivity;
import com.pelvatix.supplychain.mendianbao.app.gainloss.GainLossActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.shop.customer.consume.ConsumeTrendView;
import com.pelvatix.supplychain.mendianbao.shop.customer.data.CustomerDataView;
import com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate.FoodEstimateTopFiveView;
import com.pelvatix.supplychain.mendianbao.shop.customer.increase.IncreaseTrendView;
import com.pelvatix.supplychain.mendianbao.shop.sales.SalesAmountView;
import com.pelvatix.supplychain.mendianbao.shop.turnover.TurnOverView;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;
import com.pelvatix.supplychain.report.bound.BoundActivity;
import com.pelvatix.supplychain.report.expiration.ExpirationDateActivity;
import com.pelvatix.supplychain.report.goodsbalance.ReportGoodsBalanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The dashboard cards of the home (the gray group's scene 经营看板), with the figures that the server
 * computes from its members, takings, dish estimates, vouchers and stocks.
 */
@RunWith(AppTestRunner.class)
public class DashboardCardsTest {

    @Before
    public void resetServer() {
        // Each test starts from the same server data, and the expected figures below are computed
        // from that data.
        AppHost.control("reset", "{}");
    }

    private static HomeActivity dashboard() {
        HomeActivity home = (HomeActivity) LoginActivityTest.loginWithPassword("xrhg", "zhaoliu", "123456");
        // The prompt appears only after a delay and must be closed before the scene is tapped,
        // hence the wait.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        AppHost.tap("经营看板");
        return home;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T card(Class<T> type) {
        // Waits up to ten seconds for the card to be laid out, then returns the first match in
        // depth-first order from the front window's root.
        assertTrue(AppHost.runUntil(() -> !find(AppHost.front().getWindow().getDecorView(), type).isEmpty(), 10000));
        return (T) find(AppHost.front().getWindow().getDecorView(), type).get(0);
    }

    private static List<View> find(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        // Visibility is checked on each view itself, so an invisible view is not collected, but
        // the search still descends into its children.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The values of the first data set of the visible chart in a card, or null while it has none. */
    private static List<Float> values(View card) {
        // Only the first visible chart counts. A card with no chart, no data or no data set gives
        // null, which tests poll on while a card loads.
        List<View> charts = find(card, Chart.class);
        ChartData<?> data = charts.isEmpty() ? null : ((Chart<?>) charts.get(0)).getData();
        if (data == null || data.getDataSetCount() == 0) {
            return null;
        }
        IDataSet<?> set = data.getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            // Reads each entry's y value in index order, which is the order the chart holds them.
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    private static float total(List<Float> values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }

    /** Picks a day in the date window that the card opened, as the user turns the picker and taps 确定. */
    private static void pickDay(int daysFromToday) {
        PopupWindow window = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        assertNotNull(window);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        ((DatePicker) window.getContentView().findViewById(R.id.date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Tapping txt_ok is what hands the picked date to the card, which then asks for that day's
        // figures.
        window.getContentView().findViewById(R.id.txt_ok).performClick();
    }

    private static void back() {
        // Finishes whichever screen is in front and steps, so the home is in front again before
        // the next click.
        AppHost.front().finish();
        AppHost.step();
    }

    @Test
    public void memberSummaryShowsTheDaysFiguresAndTotalsInTenThousands() {
        dashboard();
        CustomerDataView card = card(CustomerDataView.class);
        // today: 12 new members of 10295 (1.03 万), 3000 saved of 31000 (3.1 万), 860 points of 100860 (10.09 万)
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).contains("新增会员") && AppHost.texts(card).contains("1.03")
                && AppHost.texts(card).contains("12"), 10000));
        List<String> texts = AppHost.texts(card);
        // Totals show in units of ten thousand to two places: 31000 / 10000 = 3.1 and 100860 /
        // 10000 = 10.09. Daily figures such as 3000.0 and 4200.5 are shown as they are.
        assertTrue(texts.containsAll(java.util.Arrays.asList("万人", "3000.0", "3.1", "万元", "860", "10.09", "万分", "4200.5")));

        // the day before: 8 new members, 2000 saved, 3800 spent; the totals leave today's out
        card.findViewById(R.id.tv_date).performClick();
        pickDay(-1);
        // Waits on 3800.0 because it appears only once the previous day's figures have arrived,
        // then checks the rest in one go.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).contains("3800.0"), 10000));
        texts = AppHost.texts(card);
        // The saved total drops today's 3000, so 31000 − 3000 = 28000 is shown as 2.8.
        assertTrue(texts.containsAll(java.util.Arrays.asList("8", "2000.0", "500", "2.8")));
    }

    @Test
    public void newMemberTrendShowsMonthsThenDays() {
        dashboard();
        IncreaseTrendView card = card(IncreaseTrendView.class);
        // six months: the members that joined in them (12 + 8 + 5 + 20; the one of last year is out)
        assertTrue(AppHost.runUntil(() -> values(card) != null, 10000));
        assertEquals(6, values(card).size());
        // Six entries, one per month, summing to 45.
        assertEquals(45f, total(values(card)), 0.001);

        // Switching to days replaces the data with seven entries, the last being today.
        card.findViewById(R.id.rb_select_day).performClick();
        assertTrue(AppHost.runUntil(() -> values(card) != null && values(card).size() == 7, 10000));
        assertEquals(12f, values(card).get(6), 0.001);
        // Today's 12 plus 13 over the six days before gives 25.
        assertEquals(25f, total(values(card)), 0.001);
    }

    @Test
    public void consumptionTrendShowsWeeksThenDays() {
        dashboard();
        ConsumeTrendView card = card(ConsumeTrendView.class);
        assertTrue(AppHost.runUntil(() -> values(card) != null, 10000));
        // Six entries, one per week, summing to 10600.5.
        assertEquals(6, values(card).size());
        assertEquals(10600.5f, total(values(card)), 0.01);

        card.findViewById(R.id.rb_select_day).performClick();
        assertTrue(AppHost.runUntil(() -> values(card) != null && values(card).size() == 7, 10000));
        // The last daily entry is today's 4200.5, the same spend the member card shows for today.
        assertEquals(4200.5f, values(card).get(6), 0.01);
    }

    @Test
    public void salesAmountShowsTodayAgainstPlanAndTheWeekAndOpensBusinessData() {
        dashboard();
        SalesAmountView card = card(SalesAmountView.class);
        // 6800 taken of a plan of 8000 (85%), 7200 the day before (−5.56%)
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).contains("6800"), 10000));
        // The change against yesterday is (6800 − 7200) / 7200 ≈ −5.56%, shown with a down arrow
        // instead of a minus sign.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).contains("同昨日↓5.56%"), 10000));
        List<View> charts = find(card, Chart.class);
        List<Float> ring = null;
        List<Float> week = null;
        // The card holds two charts; the pie chart is told apart by its type, and any other chart
        // holds the week's figures.
        for (View chart : charts) {
            List<Float> values = values(chart);
            if (chart instanceof com.github.mikephil.charting.charts.PieChart) {
                ring = values;
            } else {
                week = values;
            }
        }
        // The ring splits into the unreached 15 and the reached 85, since 6800 / 8000 = 0.85.
        assertEquals(java.util.Arrays.asList(15f, 85f), ring);
        assertEquals(7, week.size());
        // Seven days with today last, totalling 47300.
        assertEquals(47300f, total(week), 0.01);

        card.findViewById(R.id.rl_amount_group).performClick();
        assertNotNull(AppHost.runUntilFront(BusinessDataActivity.class, 10000));
    }

    @Test
    public void dishEstimateTopFiveOfTheWeekPickedAndItsScreen() {
        dashboard();
        FoodEstimateTopFiveView card = card(FoodEstimateTopFiveView.class);
        // this week's five best by estimate, the first on top (drawn last): 宽粉 340, 虾滑 150, 肥牛 120, 毛肚 95, 鸭血 80
        assertTrue(AppHost.runUntil(() -> values(card) != null, 10000));
        // The five come in ascending order because the first of the ranking is drawn last, at the
        // top.
        assertEquals(java.util.Arrays.asList(80f, 95f, 120f, 150f, 340f), values(card));

        // a week with no estimates empties the chart
        card.findViewById(R.id.txt_date).performClick();
        // Seven days ahead falls in a week with no estimates, so values() turns null once the
        // chart is cleared.
        pickDay(7);
        assertTrue(AppHost.runUntil(() -> values(card) == null, 10000));

        card.performClick();
        assertNotNull(AppHost.runUntilFront(FoodEstimateActivity.class, 10000));
    }

    @Test
    public void dishEstimateScreenNeedsItsRight() {
        // Leaves the gray shop's right set with only the report query right, so the right for the
        // dish-estimate screen is missing.
        AppHost.control("set", "{\"path\":\"rightSets.grayShop\",\"value\":[\"mendianbao.baobiao.query\"]}");
        dashboard();
        FoodEstimateTopFiveView card = card(FoodEstimateTopFiveView.class);
        card.performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TipsDialog, 5000));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("您没有菜品销售预估查看权限"));
        AppHost.closeDialog();
        // Closing the refusal leaves the user on the home, because no estimate screen was opened.
        assertTrue(AppHost.front() instanceof HomeActivity);
    }

    @Test
    public void turnOverShowsTheMonthsFiguresAndEachOpensItsReport() {
        dashboard();
        TurnOverView card = card(TurnOverView.class);
        // in 2500 (500 more than last month), out 1200 (300 less), 2 vouchers unchecked, 1200 out of a stock worth
        // 3595 (33.38%), 3 lines expired or near expiry, 1 over and 1 under its limit
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).contains("33.38%"), 10000));
        // The rate is the outbound 1200 divided by the stock worth 3595. Waiting on it first
        // ensures the main reply has been applied before the other figures are read.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).containsAll(java.util.Arrays.asList(
                "2500", "比上月：500", "1200", "比上月：-300", "2", "3")), 10000));
        // the over/under counts come in a reply of their own
        assertTrue(AppHost.runUntil(() -> {
            List<String> texts = AppHost.texts(card);
            // Each count is the text just before its label in the card's text list, so the label's
            // index minus one finds it.
            return "1".equals(texts.get(texts.indexOf("高于库存上限") - 1)) && "1".equals(texts.get(texts.indexOf("低于库存下限") - 1));
        }, 10000));

        // Each area of the card opens its own report, and back() returns to the home between them.
        card.findViewById(R.id.ll_bill).performClick();
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        back();
        card.findViewById(R.id.ll_turnover_rate).performClick();
        assertNotNull(AppHost.runUntilFront(ReportGoodsBalanceActivity.class, 10000));
        back();
        card.findViewById(R.id.ll_stock_up).performClick();
        assertNotNull(AppHost.runUntilFront(BoundActivity.class, 10000));
        back();
        card.findViewById(R.id.ll_expiration).performClick();
        assertNotNull(AppHost.runUntilFront(ExpirationDateActivity.class, 10000));
    }

    @Test
    public void breakEvenShowsThePointTakingsAndShortfallAndOpensTheAnalysis() {
        dashboard();
        GainLossView card = card(GainLossView.class);
        // fixed costs 5000 a day at a 40% variable cost rate: 8333.33 a day; 6800 taken, 1533.33 short of it (shown negative)
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).containsAll(java.util.Arrays.asList(
                "日盈亏平衡点", "8333.33", "今日营业实收", "6800", "距盈亏平衡还差", "-1533.33")), 10000));
        card.performClick();
        assertNotNull(AppHost.runUntilFront(GainLossActivity.class, 10000));
    }

    @Test
    public void breakEvenWithoutTheShopsCostsSaysSo() {
        AppHost.control("set", "{\"path\":\"shopCosts\",\"value\":[]}");
        dashboard();
        GainLossView card = card(GainLossView.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(card).contains("请先在PC端设置门店成本"), 10000));
        // Missing costs are reported inside the card as text, and no dialog is raised.
        assertNull(AppHost.dialog());
    }
}

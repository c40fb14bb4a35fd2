/*
 * Checks the shop's stock reports, each opened from 报表 after a login as the chain shop's manager.
 * The figures are compared against what the server computes from the seeded vouchers and stocks,
 * which are reset before each test. Static helpers shared with the other report tests take a login
 * through to a report screen and open its filter popup. They also read its list through the
 * adapter into "title|detail" strings that the row checks match on. One test calls the report
 * provider service directly instead of a screen. Another first saves and audits a voucher in the
 * app, then finds it in two reports.
 */
package com.pelvatix.supplychain.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.provider.IReportService;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.detail.VoucherListDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;
import com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse.InHouseActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;
import com.pelvatix.supplychain.report.bound.BoundActivity;
import com.pelvatix.supplychain.report.costdiff.ReportCostDiffActivity;
import com.pelvatix.supplychain.report.expiration.ExpirationDateActivity;
import com.pelvatix.supplychain.report.goodsbalance.ReportGoodsBalanceActivity;
import com.pelvatix.supplychain.report.instock.ReportInStockActivity;
import com.pelvatix.supplychain.report.instocksum.InStockSumActivity;
import com.pelvatix.supplychain.report.inventory.InventoryAnalysisActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The shop's stock reports, opened from 报表, with the figures the server computes from its vouchers and stocks. */
@RunWith(AppTestRunner.class)
public class ReportsTest {

    @Before
    public void resetServer() {
        // Resetting restores the seeded vouchers and stocks; the voucher appended by the in-app
        // test would otherwise change other tests' row counts and sums.
        AppHost.control("reset", "{}");
    }

    /** Logs in as the chain shop's manager and opens a report of 报表 (module of the scene 营业后). */
    static <T extends Activity> T open(String report, Class<T> screen) {
        Activity home = LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456");
        // This login is followed by a teaching dialog, which is closed so the taps reach the home
        // screen.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "营业后"));
        // Lets the switch to 营业后 run before 报表 is looked for among its tiles.
        AppHost.step();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "报表"));
        ReportHomeActivity reports = AppHost.runUntilFront(ReportHomeActivity.class, 10000);
        assertNotNull(reports);
        assertTrue(AppHost.click(reports.getWindow().getDecorView(), report));
        T activity = AppHost.runUntilFront(screen, 10000);
        assertNotNull(activity);
        return activity;
    }

    /** The rows of the report's list as its adapter draws them (title, detail), scrolled through. */
    static List<String> rows() {
        // Takes the first ListView found depth-first in the front screen. The screen must have
        // one, or the adapter call fails on null.
        ListView list = find(AppHost.front().getWindow().getDecorView(), ListView.class);
        List<String> rows = new ArrayList<>();
        // Asking the adapter for every position, with no view to reuse, also draws rows that are
        // scrolled out of sight. The result therefore covers the whole list, not just what fits on
        // screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Positions whose view carries no text are left out, so a row without text never adds
            // to the count.
            if (row != null && !AppHost.texts(row).isEmpty()) {
                // The row's texts are joined with | in view order, giving the "title|detail" form
                // that showsRow builds and titles splits.
                rows.add(String.join("|", AppHost.texts(row)));
            }
        }
        return rows;
    }

    /** Waits for the list to hold the row (title and detail as the screen writes them). */
    static void showsRow(String title, String detail) {
        // Polls for up to 10 s, since the report loads from the server; on failure the message
        // lists the rows seen.
        assertTrue(AppHost.describe() + rows(), AppHost.runUntil(() -> rows().contains(title + "|" + detail), 10000));
    }

    /** The titles of the rows in order. */
    static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (String row : rows()) {
            // The | is escaped because split takes a regular expression; the part before the first
            // | is the title.
            titles.add(row.split("\\|")[0]);
        }
        return titles;
    }

    /** Opens the report's filter panel (the toolbar's right button). */
    static PopupWindow filter(Activity activity) {
        // The toolbar's button id comes from the base module's R, not the app's.
        activity.findViewById(com.pelvatix.supplychain.base.R.id.btn_right).performClick();
        AppHost.step();
        // The panel is a PopupWindow, taken as the newest one the application has shown, and it
        // must be showing.
        PopupWindow window = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(window != null && window.isShowing());
        return window;
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first match; it
     * returns null when nothing in the tree has the type.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void goodsBalanceOfTheMonthAndOfTheMonthBefore() {
        ReportGoodsBalanceActivity report = open("库存余额", ReportGoodsBalanceActivity.class);
        // this month: 190 at its start, 100 in, 30 out, 260 held (390 at 1.5)
        showsRow("大白菜（斤）", "期初：190    入库：100    出库：30\n结存：260    结存金额：390");
        // 0 at the start, 20 in and 16 out leaves 4, worth 64 at 16.
        showsRow("五花肉（斤）", "期初：0    入库：20    出库：16\n结存：4    结存金额：64");
        // 10 + 40 leaves 50, worth 100 at 2.
        showsRow("土豆（斤）", "期初：10    入库：40    出库：0\n结存：50    结存金额：100");

        // the month before, picked in the filter: 150 came in, 190 held at its end
        PopupWindow window = filter(report);
        // The picker holds the year at child 0 and the month at child 1.
        MonthPicker picker = find(window.getContentView(), MonthPicker.class);
        NumberPicker month = (NumberPicker) picker.getChildAt(1);
        NumberPicker year = (NumberPicker) picker.getChildAt(0);
        Calendar before = Calendar.getInstance();
        // Going back a month through Calendar.add rolls January back to December of the year
        // before, which is why the year is set as well.
        before.add(Calendar.MONTH, -1);
        year.setValue(before.get(Calendar.YEAR));
        int old = month.getValue();
        // Calendar.MONTH counts from 0; the picker counts from 1.
        month.setValue(before.get(Calendar.MONTH) + 1);
        // NumberPicker.setValue does not notify its listener, so the picker's change handler is
        // called directly with the old and new month.
        picker.onValueChange(month, old, month.getValue());
        assertTrue(AppHost.click(window.getContentView(), "确定"));
        assertTrue(AppHost.showing(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月"));
        // 40 + 150 − 0 = 190 held, worth 285 at 1.5.
        showsRow("大白菜（斤）", "期初：40    入库：150    出库：0\n结存：190    结存金额：285");
    }

    @Test
    public void overAndUnderLimitStock() {
        open("超上下限", BoundActivity.class);
        // 260 is above the upper limit of 200, and 五花肉's 4 is below its lower limit of 10: one of
        // each in the summary.
        showsRow("大白菜", "仓位：人民路店仓库\n库存：260斤    下限：20    上限：200");
        showsRow("五花肉", "仓位：人民路店仓库\n库存：4斤    下限：10    上限：80");
        assertTrue(AppHost.showing("超上限 1 种，低于下限 1 种"));
        assertEquals(Arrays.asList("大白菜", "五花肉"), titles());
    }

    @Test
    public void expiryDatesSortedByDaysLeft() {
        ExpirationDateActivity report = open("保质期预警", ExpirationDateActivity.class);
        Calendar milk = Calendar.getInstance();
        milk.add(Calendar.DATE, 2);
        // %tY%<tm%<td writes the date as yyyyMMdd, each < reusing the same Calendar.
        String milkDay = String.format("%tY%<tm%<td", milk);
        showsRow("鲜牛奶", "仓位：人民路店仓库    数量：30盒\n到期日：" + milkDay + "    剩余天数：2");
        assertTrue(AppHost.showing("已加载 4 条"));
        // fewest days left first, then most
        AppHost.click(report.getWindow().getDecorView(), "按剩余天数排序");
        assertTrue(AppHost.runUntil(() -> titles().subList(0, 2).equals(Arrays.asList("鲜牛奶", "土豆")), 10000));
        AppHost.click(report.getWindow().getDecorView(), "剩余天数 ↑");
        // The arrow flips the order, so the same two come last and reversed. The list must hold
        // the 4 loaded rows for subList(2, 4).
        assertTrue(AppHost.runUntil(() -> titles().subList(2, 4).equals(Arrays.asList("土豆", "鲜牛奶")), 10000));
    }

    @Test
    public void stockInOutDetailOfTheMonth() {
        open("出入库明细", ReportInStockActivity.class);
        String today = String.format("%tY%<tm%<td", Calendar.getInstance());
        showsRow("土豆", "入库  RK2001001  " + today + "\n供应商：绿源蔬菜批发\n数量：40斤    金额：80");
        // An outgoing row has no supplier and shows -.
        showsRow("五花肉", "出库  CK2001001  " + today + "\n供应商：-\n数量：16斤    金额：256");
        // the unaudited voucher RK2001004 and last month's RK2001003 are not in it; the warehouse seed's audited
        // RK40003 of today is
        assertEquals(7, rows().size());
        assertTrue(rows().stream().noneMatch(t -> t.contains("RK2001004") || t.contains("RK2001003")));
    }

    /** Goods received and audited in the app are reported as they came in. */
    @Test
    public void aVoucherSavedAndAuditedInTheAppIsReported() {
        // Saves a receiving voucher of 20 大白菜 through the app, audits it, then checks it in two
        // reports.
        InHouseActivity receiving = WarehouseTest.openModule("zhangsan", "验收入库", InHouseActivity.class);
        assertTrue(AppHost.showing("好味中央配送中心"));
        receiving.findViewById(com.pelvatix.supplychain.mendianbao.R.id.txt_init_add).performClick();
        WarehouseTest.pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "大白菜");
        assertNotNull(AppHost.runUntilFront(InHouseActivity.class, 10000));
        WarehouseTest.typeCount("大白菜", "20");
        receiving.findViewById(com.pelvatix.supplychain.mendianbao.R.id.btn_commit).performClick();
        // The save ends in a dialog; its 去审核 leads to the voucher's detail, where it is audited.
        assertTrue(AppHost.runUntil(() -> WarehouseTest.dialogText().contains("保存单据成功"), 10000));
        AppHost.tap("去审核");
        VoucherListDetailActivity voucher = AppHost.runUntilFront(VoucherListDetailActivity.class, 10000);
        assertTrue(AppHost.showing("大白菜"));
        voucher.findViewById(com.pelvatix.supplychain.mendianbao.R.id.btn_audit).performClick();
        assertTrue(AppHost.toast("审核成功"));
        // Since the reset, the newest server voucher is the one just saved; its number is what the
        // report row must show.
        JsonNode vouchers = AppHost.server("vouchers");
        String voucherNo = vouchers.get(vouchers.size() - 1).get("voucherNo").asText();

        ReportHomeActivity reports = WarehouseTest.openTile(WarehouseTest.backHome(), "报表", ReportHomeActivity.class);
        assertTrue(AppHost.click(reports.getWindow().getDecorView(), "出入库明细"));
        assertNotNull(AppHost.runUntilFront(ReportInStockActivity.class, 10000));
        String today = String.format("%tY%<tm%<td", Calendar.getInstance());
        // 20 at 1.5 is 30; the supplier is the one shown on the receiving screen.
        showsRow("大白菜", "入库  " + voucherNo + "  " + today + "\n供应商：好味中央配送中心\n数量：20斤    金额：30");
        AppHost.front().finish();
        // Closing the detail report returns to the report home; the click is retried until its
        // tiles are reachable again.
        assertTrue(AppHost.runUntil(() -> AppHost.click(reports.getWindow().getDecorView(), "库存余额"), 10000));
        assertNotNull(AppHost.runUntilFront(ReportGoodsBalanceActivity.class, 10000));
        // this month's 20 more in: 190 at its start, 120 in, 30 out, 280 held
        showsRow("大白菜（斤）", "期初：190    入库：120    出库：30\n结存：280    结存金额：420");
    }

    @Test
    public void inStockSummaryBySupplierAndGoods() {
        open("入库汇总", InStockSumActivity.class);
        // 100 at 1.5 is 150.
        showsRow("大白菜", "供应商：绿源蔬菜批发\n数量：100斤    金额：150");
        showsRow("五花肉", "供应商：鲜肉联合食品\n数量：20斤    金额：320");
        // (24 盒 of RK2001002 and 10 of the warehouse seed's RK40003)
        showsRow("鲜牛奶", "供应商：鲜肉联合食品\n数量：34盒    金额：119");
    }

    @Test
    public void costDifferenceOfWhatWasPaidAgainstTheStandardPrice() {
        open("成本差异", ReportCostDiffActivity.class);
        // 250 斤 of 大白菜 came in for 360 (1.44 each) against a standard price of 1.5: 15 less
        showsRow("大白菜", "单位：斤\n入库数量：250\n标准价：1.5\n实际均价：1.44\n差异金额：-15");
        // The standard price was paid exactly, so there is no difference.
        showsRow("五花肉", "单位：斤\n入库数量：20\n标准价：16\n实际均价：16\n差异金额：0");
        assertTrue(AppHost.showing("已加载 4 条"));
    }

    @Test
    public void historyStockTakesThroughTheReportProvider() {
        open("库存余额", ReportGoodsBalanceActivity.class);
        // The report module's service is obtained through ARouter at its path and called directly,
        // bypassing the screens. open() is still run first so that the login sets UserConfig's
        // organisation.
        IReportService service = (IReportService) ARouter.getInstance().build("/report/service").navigation();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -30);
        String today = String.format("%tY%<tm%<td", Calendar.getInstance());
        // the last 30 days hold one stock-take: 大白菜 10 short (−15), 五花肉 1 over (+16)
        BaseData<Inventory> list = service.queryHistoryInventory(UserConfig.getOrgID(),
                String.format("%tY%<tm%<td", from), today, "5001", 20, 1).blockingFirst();
        assertEquals(1, list.getRecords().size());
        Inventory inventory = list.getRecords().get(0);
        assertEquals(Long.valueOf(70301), inventory.getInventoryID());
        // The stock-take's −15 and +16 net to 1.
        assertEquals(1.0, inventory.getWinLostAmount(), 0.001);
        Inventory detail = service.queryHistoryInventoryDetail(70301).blockingFirst();
        // One detail record per counted goods, with 大白菜 first.
        assertEquals(2, detail.getRecords().size());
        assertEquals("大白菜", detail.getRecords().get(0).getGoodsName());
        assertEquals(365.0, detail.getAccountAmount(), 0.001);
        // an unknown one is an error
        try {
            // An unknown stock-take ID fails, and the error comes out of blockingFirst as a
            // UseCaseException. fail() is reached only if a result arrives instead.
            service.queryHistoryInventoryDetail(1).blockingFirst();
            org.junit.Assert.fail();
        } catch (UseCaseException e) {
            assertEquals("盘点单不存在", e.getMessage());
        }
    }

    @Test
    public void monthlyAnalysisOfThisMonthAgainstTheOneBefore() {
        InventoryAnalysisActivity report = open("月度分析", InventoryAnalysisActivity.class);
        Calendar now = Calendar.getInstance();
        // it opens on the month before: 150 斤 of 大白菜 from 绿源蔬菜批发 (210)
        assertTrue(AppHost.runUntil(() -> AppHost.screenTexts().containsAll(Arrays.asList("绿源蔬菜批发", "￥210"))
                && AppHost.dialog() == null, 10000));
        // 下一月 moves from the month before to the current one.
        assertTrue(AppHost.click(report.getWindow().getDecorView(), "下一月"));
        assertTrue(AppHost.showing(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));
        // bought 669 (210 the month before), most from 鲜肉联合食品 (439, with the warehouse seed's RK40003), new this
        // month; 大白菜 1.4 → 1.5 a 斤: 10 more on 669 bought (1.49%) and on what the shop took this month (the
        // analysis seed's days 0, 1, 2, 3 and 8 days ago); 3 goods not bought the month before, for 519
        int taken = 0;
        // Each pair is days ago and the amount taken that day. A day counts only when it still
        // falls in this month, that is, when it lies fewer days back than today's day of the
        // month. On the 5th: 4800 + 4000 + 5200 + 3600 = 17600, and day 8 drops out.
        for (int[] day : new int[][] {{0, 4800}, {1, 4000}, {2, 5200}, {3, 3600}, {8, 6000}}) {
            taken += day[0] < now.get(Calendar.DAY_OF_MONTH) ? day[1] : 0;
        }
        // The 10 more that was paid, as a percentage of what was taken: on the 5th, 1000 / 17600
        // gives 影响毛利 5.68%. Day 0 always counts, so taken is never 0.
        String margin = String.format("影响毛利 %.2f%%", 10.0 * 100 / taken);
        boolean shown = AppHost.runUntil(() -> AppHost.screenTexts().containsAll(Arrays.asList(
                "鲜肉联合食品", "本月因原材料价格造成的成本变化为 1.49%", margin, "1 种原材料价格上升，",
                "0 种原材料价格下降，", "669", "218.57%", "659", "本月新增加原材料 3 种", "采购量为 519")), 10000);
        assertTrue(AppHost.describe(), shown);
        // 涨价TOP lists the goods that got dearer
        assertTrue(AppHost.click(report.getWindow().getDecorView(), "涨价TOP"));
        PopupWindow top = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(top.getContentView()).containsAll(
                Arrays.asList("大白菜", "1.4", "1.5", "7.14%")), 5000));
    }
}

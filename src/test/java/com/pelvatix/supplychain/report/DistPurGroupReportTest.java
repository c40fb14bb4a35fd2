/*
 * Logs in as the distribution centre's user and opens 分店分进货组 from 报表 under 营业后. It checks the rows
 * per shop and goods that the server builds from the seeded shop order bills. The rows are checked
 * first unfiltered, then through the filter panel by status and by arrival day. The row, filter
 * and wait helpers are ReportsTest's, so rows are compared in its "title|detail" form.
 */
package com.pelvatix.supplychain.report;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupWindow;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;
import com.pelvatix.supplychain.report.distpuchasegroup.DistPurGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The distribution centre's purchase group report (分店分进货组): the day's shop order bills per shop and goods. */
@RunWith(AppTestRunner.class)
public class DistPurGroupReportTest {

    @Before
    public void resetServer() {
        // Resetting restores the seeded order bills whose quantities and statuses every row
        // depends on.
        AppHost.control("reset", "{}");
    }

    @Test
    public void shopsGoodsOfTheDayFilteredByStatusAndChecked() {
        LoginActivityTest.loginWithPassword("hwls", "psdc", "123456");
        // This user gets a teaching dialog after login; it is closed so the scene tabs can be
        // tapped.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        AppHost.tap("营业后");
        AppHost.tap("报表");
        ReportHomeActivity reports = AppHost.runUntilFront(ReportHomeActivity.class, 10000);
        assertNotNull(reports);
        assertTrue(AppHost.click(reports.getWindow().getDecorView(), "分店分进货组"));
        DistPurGroupActivity report = AppHost.runUntilFront(DistPurGroupActivity.class, 10000);
        assertNotNull(report);
        // ordered today: 人民路店 大白菜 50 + 30 (at 1.5), 五花肉 10 (at 16); 解放路店 大白菜 20
        ReportsTest.showsRow("好味连锁·人民路店", "大白菜\n数量：80斤    金额：120");
        ReportsTest.showsRow("好味连锁·人民路店", "五花肉\n数量：10斤    金额：160");
        ReportsTest.showsRow("好味连锁·解放路店", "大白菜\n数量：20斤    金额：30");

        // audited and not yet handled: the bill of 30 大白菜 (handled) and 解放路店's (unaudited) drop out
        PopupWindow window = ReportsTest.filter(report);
        // The panel's options are waited for before anything in it is clicked.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(window.getContentView()).contains("配送中心总仓"), 5000));
        assertTrue(AppHost.click(window.getContentView(), "已审核"));
        assertTrue(AppHost.click(window.getContentView(), "未处理"));
        assertTrue(AppHost.click(window.getContentView(), "确定"));
        // Only the audited, unhandled bill of 50 is left, and 50 at 1.5 is 75; the 五花肉 row is
        // unchanged. The list must match exactly and in this order.
        assertTrue(AppHost.runUntil(() -> ReportsTest.rows().equals(java.util.Arrays.asList(
                "好味连锁·人民路店|大白菜\n数量：50斤    金额：75", "好味连锁·人民路店|五花肉\n数量：10斤    金额：160")), 10000));
    }

    @Test
    public void byArrivalDayTheBillsArrivingToday() {
        LoginActivityTest.loginWithPassword("hwls", "psdc", "123456");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        AppHost.tap("营业后");
        AppHost.tap("报表");
        ReportHomeActivity reports = AppHost.runUntilFront(ReportHomeActivity.class, 10000);
        assertTrue(AppHost.click(reports.getWindow().getDecorView(), "分店分进货组"));
        DistPurGroupActivity report = AppHost.runUntilFront(DistPurGroupActivity.class, 10000);
        ReportsTest.showsRow("好味连锁·人民路店", "大白菜\n数量：80斤    金额：120");
        PopupWindow window = ReportsTest.filter(report);
        // Switches the filter's date basis from order day to arrival day.
        assertTrue(AppHost.click(window.getContentView(), "到货日"));
        assertTrue(AppHost.click(window.getContentView(), "确定"));
        // ordered yesterday, arriving today: 解放路店's 24 盒 of 鲜牛奶; today's orders arrive tomorrow
        ReportsTest.showsRow("好味连锁·解放路店", "鲜牛奶\n数量：24盒    金额：84");
        // No 大白菜 row is left once the day is read as the arrival day.
        assertTrue(ReportsTest.rows().stream().noneMatch(row -> row.contains("大白菜")));
    }
}

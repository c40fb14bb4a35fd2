package com.pelvatix.supplychain.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.report.audit.AuditReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Calendar;

/** The shop's audit report (门店稽核报告), opened from the data centre, with the figures the server computes. */
@RunWith(AppTestRunner.class)
public class AuditReportTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    @Test
    public void dayReportOfTheShop() {
        Activity main = LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        main.findViewById(R.id.rb_main_data).performClick();
        assertTrue(AppHost.showing("门店稽核报告"));
        assertTrue(AppHost.click(main.getWindow().getDecorView(), "门店稽核报告"));
        AuditReportActivity report = AppHost.runUntilFront(AuditReportActivity.class, 10000);
        assertNotNull(report);
        // today: 2 orders taken (500; 400 yesterday: +25%), the third one cancelled; 301 of stock went out (39.8% margin)
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().containsAll(Arrays.asList(
                "营销活动：2 个\n执行次数：8 次\n带动消费：￥1280.5", "500", "25%", "39.8", "83.33", "250",
                "退菜金额", "￥34", "水电费：￥120\n燃气费：￥80", "66.67%", "已回复：1条")) && AppHost.dialog() == null, 10000));
        // one order on credit, of 180
        TextView creditAmount = report.findViewById(R.id.txt_creditAmt);
        assertTrue(AppHost.runUntil(() -> "180".equals(creditAmount.getText().toString()), 10000));
        assertEquals("1", ((TextView) report.findViewById(R.id.txt_creditCount)).getText().toString());
        // the best sellers of the day: 米饭 4, 红烧肉 3 (in 2 orders: the most popular)
        assertTrue(AppHost.click(report.getWindow().getDecorView(), "今日最高销量菜品TOP10"));
        PopupWindow top = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(top.getContentView()).subList(1, 7).equals(
                Arrays.asList("1", "米饭", "4", "2", "红烧肉", "3")), 5000));
    }

    @Test
    public void monthReportAgainstTheMonthBefore() {
        Activity main = LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        main.findViewById(R.id.rb_main_data).performClick();
        assertTrue(AppHost.showing("门店稽核报告"));
        assertTrue(AppHost.click(main.getWindow().getDecorView(), "门店稽核报告"));
        AuditReportActivity report = AppHost.runUntilFront(AuditReportActivity.class, 10000);
        assertTrue(AppHost.showing("今日会员营销"));
        AppHost.click(report.getWindow().getDecorView(), "月报"); // a radio button: checked, no click listener
        // this month: today's 500 and yesterday's 400 (unless today is the 1st); the month before: 600 on its 1st
        boolean first = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1;
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().containsAll(Arrays.asList("本月会员营销",
                first ? "营销活动：2 个\n执行次数：8 次\n带动消费：￥1280.5" : "营销活动：2 个\n执行次数：10 次\n带动消费：￥1580.5",
                "同比上月", first ? "500" : "900", first ? "16.67%" : "50%")) && AppHost.dialog() == null, 10000));
    }
}

/*
 * Runs the smart-ordering flow end to end under Robolectric: log in, open the smart-order module,
 * accept its dates, pick a template, then submit the suggested quantities it lists. openTemplate
 * does the navigation for both tests and returns the template detail screen. The tests then read
 * the server's orderBills through AppHost.control. Each test resets the server first and compares
 * the bill count before and after submitting, so it can wait for exactly one new bill.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** Smart ordering (智能订货): dates, a template, suggested quantities, the bill. */
@RunWith(AppTestRunner.class)
public class SmartOrderTest {

    @Before
    public void resetServer() {
        // The reset keeps bills from other tests out of the before-and-after counts below.
        AppHost.control("reset", "{}");
    }

    /** Logs in as jflzz (hwls) and opens the template 肉奶常备 of 智能订货, ordering tomorrow for one day. */
    private static TemplateDetailActivity openTemplate() {
        Activity home = LoginActivityTest.loginWithPassword("hwls", "jflzz", "123456");
        assertTrue(home instanceof HomeActivity);
        // Gives the home screen up to 3 s to show a dialog and then closes it. The result of the
        // wait is not asserted, so the test goes on whether or not a dialog appeared.
        AppHost.runUntil(() -> AppHost.dialog() != null, 3000);
        AppHost.closeDialog();
        // the module 智能订货 (zhinengDingHuo), as the module page opens it
        AllActionActivity.onModuleClicked(new AllActionActivity.ModuleWrapper(ModuleBean.newInstance("zhinengDingHuo")), home);
        SmartOrderActivity smart = AppHost.runUntilFront(SmartOrderActivity.class, 10000);
        assertNotNull(smart);
        // ordering tomorrow for one day, up to the day after
        smart.findViewById(R.id.btn_commit).performClick();
        assertNotNull(AppHost.runUntilFront(TemplateListActivity.class, 10000));
        // The template list must show 肉奶常备 before it is clicked, because the list loads after the
        // screen opens.
        assertTrue(AppHost.showing("肉奶常备"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "肉奶常备"));
        TemplateDetailActivity detail = AppHost.runUntilFront(TemplateDetailActivity.class, 10000);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void aTemplatesSuggestedQuantitiesAreOrdered() {
        TemplateDetailActivity detail = openTemplate();
        // one day of the template's quantities (6 斤 五花肉, 24 盒 鲜牛奶), the shop holding none in stock
        assertTrue(AppHost.showing("鲜牛奶"));
        // The suggestions 6 and 24 are matched as screen texts alongside the goods names.
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("五花肉", "6", "24")));

        int before = AppHost.control("get", "{\"path\":\"orderBills\"}").size();
        detail.findViewById(R.id.btn_commit).performClick();
        // There is no dialog to wait for here, so the test polls the server until the bill count
        // has grown by one.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.control("get", "{\"path\":\"orderBills\"}").size() == before + 1, 10000));
        JsonNode bills = AppHost.control("get", "{\"path\":\"orderBills\"}");
        JsonNode bill = bills.get(bills.size() - 1);
        // The new bill is checked for the same allotID 2002 that a normal bill from this shop
        // carries.
        assertEquals(2002, bill.get("allotID").asInt());
        // 6 × 16.00 + 24 × 3.50
        assertEquals(180.0, bill.get("totalPrice").asDouble(), 0.001);
    }

    @Test
    public void aClearedQuantityLeavesItsGoodsOutOfTheBill() {
        TemplateDetailActivity detail = openTemplate();
        assertTrue(AppHost.showing("五花肉"));
        // the user empties the 五花肉 quantity (6) and orders only the milk
        View row = AppHost.findText(detail.getWindow().getDecorView(), "五花肉");
        // Climbs from the 五花肉 name to the first ancestor holding a suggested-quantity field, which
        // is that goods' row.
        while (row.findViewById(R.id.suggest_order_num) == null) {
            row = (View) row.getParent();
        }
        ((TextView) row.findViewById(R.id.suggest_order_num)).setText("");
        // Steps so that the screen takes in the cleared text before the commit reads the
        // quantities.
        AppHost.step();

        int before = AppHost.control("get", "{\"path\":\"orderBills\"}").size();
        detail.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.control("get", "{\"path\":\"orderBills\"}").size() == before + 1, 10000));
        JsonNode bills = AppHost.control("get", "{\"path\":\"orderBills\"}");
        JsonNode records = bills.get(bills.size() - 1).get("records");
        // With its quantity cleared, 五花肉 is left out, so the bill keeps only the milk line.
        assertEquals(1, records.size());
        assertEquals("鲜牛奶", records.get(0).get("goodsName").asText());
        // The milk keeps its suggested 24, which shows the cleared row did not disturb the others.
        assertEquals(24.0, records.get(0).get("goodsNum").asDouble(), 0.001);
    }
}

/*
 * Tests a shop that has stalls, whose order list has a separate tab for stall bills. From that
 * tab, bills are opened, audited by a long press on their row, ticked, and merged into one store
 * order through a confirm screen. Both tests start from openStallBills. rowOf finds a bill's row
 * by its number, and clickInRow from the list test ticks a row's check box. The first test follows
 * the full path and checks the new store order on the server. The second checks that an unaudited
 * bill is refused and that a confirmation is asked when a ticked bill was already merged.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.stallorder.OrderConfirmActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** A shop's stall (档口) order bills: listed, audited, made into the shop's store order. */
@RunWith(AppTestRunner.class)
public class StallOrderTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** 订货单 of the 中山路店 manager (a shop with stalls), from the home's 营业前 scene, on its stall bills' tab. */
    private static OrderActivity openStallBills() {
        OrderActivity orders = LoginActivityTest.openFromScene("zslzz", "营业前", "订货单", OrderActivity.class);
        // the shop has stalls: its stall bills have a tab of their own
        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "档口订货单"));
        // The first stall bill's number appears once the tab's list has loaded.
        assertTrue(AppHost.showing("DK20261201101"));
        return orders;
    }

    @Test
    public void stallBillsAreAuditedAndMadeIntoTheStoreOrder() {
        OrderActivity orders = openStallBills();
        // AppHost.describe() is the failure message, so a missing text reports what the screen
        // showed.
        assertTrue(AppHost.describe(), AppHost.screenTexts().containsAll(Arrays.asList("中山路店·热菜档口", "中山路店·凉菜档口", "未审核", "￥47", "DK20261201102")));

        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "DK20261201101"));
        OrderDetailActivity detail = AppHost.runUntilFront(OrderDetailActivity.class, 10000);
        assertNotNull(detail);
        assertTrue(AppHost.showing("大白菜"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("中山路店·热菜档口", "合计：￥47.00")));
        // The detail is finished directly, and the test waits for the list to come back to the
        // front.
        detail.finish();
        assertNotNull(AppHost.runUntilFront(OrderActivity.class, 5000));

        // a long press audits the bill
        rowOf("DK20261201101").performLongClick();
        // Bill 220101 reaches status 2 on the server, and its unaudited label leaves the screen.
        assertTrue(AppHost.runUntil(() -> OrderListAndDetailTest.status(220101) == 2, 10000));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("未审核"), 10000));

        // Ticking both bills updates the footer: 2 + 2 goods types and 47 + 23 = 70.
        OrderListAndDetailTest.clickInRow("DK20261201101", R.id.chk_stall_order);
        OrderListAndDetailTest.clickInRow("DK20261201102", R.id.chk_stall_order);
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("共 4 种商品", "￥70")));
        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "生成门店订货单"));
        OrderConfirmActivity confirm = AppHost.runUntilFront(OrderConfirmActivity.class, 10000);
        assertNotNull(confirm);
        // the goods of both bills summed: 大白菜 10 + 6
        assertTrue(AppHost.showing("大白菜"));
        // Because the shared goods merge into one line, the two bills' four goods types become
        // three lines at the same 70 total.
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("16斤", "2斤", "4盒", "共 3 种商品", "￥70")));

        assertTrue(AppHost.click(confirm.getWindow().getDecorView(), "确认生成"));
        // Confirming marks both source bills as submitted (3): 220102 is polled, and 220101 is
        // then read directly.
        assertTrue(AppHost.runUntil(() -> OrderListAndDetailTest.status(220102) == 3, 10000));
        assertEquals(3, OrderListAndDetailTest.status(220101));
        // The new store order is found by its allotID, and if several bills match, the last one
        // wins.
        JsonNode storeOrder = null;
        for (JsonNode bill : AppHost.control("get", "{\"path\":\"orderBills\"}")) {
            if (bill.path("allotID").asLong() == 220001) {
                storeOrder = bill;
            }
        }
        assertNotNull(storeOrder);
        // The created order starts at status 1 with demandType 0, a total of 70.0 and one record
        // per merged goods line, 3.
        assertEquals(1, storeOrder.get("billStatus").asInt());
        assertEquals(0, storeOrder.path("demandType").asInt());
        assertEquals(70.0, storeOrder.get("totalPrice").asDouble(), 0.001);
        assertEquals(3, storeOrder.get("records").size());
        assertNotNull(AppHost.runUntilFront(OrderActivity.class, 5000));
        // the store order is listed in the shop's own tab
        assertTrue(AppHost.showing(storeOrder.get("billNo").asText()));
    }

    @Test
    public void anUnauditedBillIsRefusedAndAMadeOneIsConfirmedFirst() {
        OrderActivity orders = openStallBills();
        // all of the shop's stall bills (and no other bills) are listed: 2 + 2 + 1 goods, 47 + 23 + 10
        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "共 0 种商品"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("共 5 种商品", "￥80")));
        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "共 5 种商品"));

        OrderListAndDetailTest.clickInRow("DK20261201101", R.id.chk_stall_order);
        OrderListAndDetailTest.clickInRow("DK20261201102", R.id.chk_stall_order);
        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "生成门店订货单"));
        // Bill 220101 is still unaudited, so generating is refused with a dialog that names it,
        // and neither bill's status changes.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains("订货单DK20261201101未审核，不能生成门店订货单"), 10000));
        AppHost.closeDialog();
        assertEquals(1, OrderListAndDetailTest.status(220101));
        assertEquals(2, OrderListAndDetailTest.status(220102));

        // DK20261201103 has already gone into a store order (已提交): making another one is asked first
        OrderListAndDetailTest.clickInRow("DK20261201101", R.id.chk_stall_order);
        View list = rowOf("DK20261201102");
        // Climbs from 102's row up to the enclosing ListView.
        while (!(list instanceof ListView)) {
            list = (View) list.getParent();
        }
        ((ListView) list).setSelection(2);
        AppHost.step();
        OrderListAndDetailTest.clickInRow("DK20261201103", R.id.chk_stall_order);
        assertTrue(AppHost.click(orders.getWindow().getDecorView(), "生成门店订货单"));
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .contains("选中的单据已经生成门店订货单，是否继续生成？"), 5000));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        assertNotNull(AppHost.runUntilFront(OrderConfirmActivity.class, 10000));
        // 大白菜 6, 鲜牛奶 4 and 土豆 5: 9 + 14 + 10
        assertTrue(AppHost.showing("土豆"));
        // Only bills 102 and 103 are merged, giving three goods at 33.
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("6斤", "5斤", "共 3 种商品", "￥33")));
    }

    /** The row (parent_group) of the stall bill shown with this number. */
    private static View rowOf(String billNo) {
        // Climbs from the bill number's view to the ancestor with id parent_group, the row that
        // takes the long press; a number not on screen fails the assertion.
        View view = AppHost.findText(AppHost.front().getWindow().getDecorView(), billNo);
        while (view != null && view.getId() != R.id.parent_group) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull(billNo, view);
        return view;
    }
}

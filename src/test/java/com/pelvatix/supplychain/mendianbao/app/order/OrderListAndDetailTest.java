/*
 * Tests the shop's order bill list and a bill's detail against server data reset before each test.
 * openOrders logs in through a home scene and opens the list. status reads a bill's billStatus
 * back from the server, and clickInRow presses a button inside the list row that shows a given
 * text. The tests walk bill 20104 through audit (status 2) and submit (status 3), check which
 * detail buttons each state shows, and delete an unaudited bill. The stall-order tests reuse these
 * three helpers.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The shop's order bills (订货单) and a bill's detail: audit, submit, delete, its life cycle. */
@RunWith(AppTestRunner.class)
public class OrderListAndDetailTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** 订货单 of the 解放路店 manager, from the home's 营业前 scene. */
    static OrderActivity openOrders() {
        return LoginActivityTest.openFromScene("jflzz", "营业前", "订货单", OrderActivity.class);
    }

    /**
     * Scans the server's orderBills and returns the bill's billStatus, or -1 when the bill is
     * absent, which is how a delete is checked.
     */
    static int status(long billID) {
        for (com.fasterxml.jackson.databind.JsonNode bill : AppHost.control("get", "{\"path\":\"orderBills\"}")) {
            if (bill.get("billID").asLong() == billID) {
                return bill.get("billStatus").asInt();
            }
        }
        return -1;
    }

    /**
     * Starts at the view that shows text and climbs one parent at a time, searching each
     * ancestor's subtree for id, so the first match is the one nearest the text, in its own row.
     * The assertion fails if no ancestor holds the id, if the button is hidden, or if performClick
     * finds no click listener.
     */
    public static void clickInRow(String text, int id) {
        View view = AppHost.findText(AppHost.front().getWindow().getDecorView(), text);
        View target = null;
        while (view != null && target == null) {
            target = view.findViewById(id);
            // Stops at the root, whose parent is not a View.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue(text, target != null && target.isShown() && target.performClick());
    }

    @Test
    public void unsubmittedBillsAreListedAuditedAndSubmittedFromTheList() {
        openOrders();
        assertTrue(AppHost.showing("DH20261201004"));
        // the list holds what is not yet submitted (1, 2, 6): the submitted DH20261201003 is left out
        assertFalse(AppHost.screenTexts().contains("DH20261201003"));
        assertTrue(AppHost.screenTexts().contains("未审核"));

        clickInRow("DH20261201004", R.id.btn_item_audit);
        // Audit from the row sets status 2 on the server.
        assertTrue(AppHost.runUntil(() -> status(20104) == 2, 10000));
        assertTrue(AppHost.showing("已审核"));
        clickInRow("DH20261201004", R.id.btn_item_commit);
        assertTrue(AppHost.runUntil(() -> status(20104) == 3, 10000));
        // The list reloads after submit, and waiting until the number disappears confirms the row
        // was dropped.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("DH20261201004"), 10000));
    }

    @Test
    public void theDetailAuditsSubmitsAndTracksABill() {
        openOrders();
        assertTrue(AppHost.showing("DH20261201004"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "DH20261201004"));
        OrderDetailActivity detail = AppHost.runUntilFront(OrderDetailActivity.class, 10000);
        assertNotNull(detail);
        assertTrue(AppHost.showing("五花肉"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("未审核", "日常订货", "合计：￥64.00", "共 1 种物品", "删除", "审核")));

        // In the detail, the btn_commit button first audits (status 2) and, once its label reads
        // 提交, submits (status 3).
        detail.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.runUntil(() -> status(20104) == 2, 10000));
        assertTrue(AppHost.showing("已审核"));
        assertTrue(AppHost.screenTexts().contains("提交"));
        // Once a bill is audited, the delete button is hidden in the detail.
        assertFalse(detail.findViewById(R.id.btn_delete).isShown());

        detail.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.runUntil(() -> status(20104) == 3, 10000));
        assertTrue(AppHost.showing("已提交"));
        assertFalse(detail.findViewById(R.id.btn_commit).isShown());

        // The life-cycle dialog lists the actions taken on the bill; the submit entry is checked.
        detail.findViewById(R.id.btn_lifecycle).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView())
                .toString().contains("孙二娘 提交订货单"), 10000));
    }

    @Test
    public void anUnauditedBillIsDeletedAfterConfirmation() {
        openOrders();
        assertTrue(AppHost.showing("DH20261201004"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "DH20261201004"));
        OrderDetailActivity detail = AppHost.runUntilFront(OrderDetailActivity.class, 10000);
        assertTrue(AppHost.showing("五花肉"));
        detail.findViewById(R.id.btn_delete).performClick();
        // Deleting first asks for confirmation in a dialog.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHost.runUntil(() -> AppHost.front() instanceof OrderActivity, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The bill no longer exists on the server.
        assertEquals(-1, status(20104));
    }
}

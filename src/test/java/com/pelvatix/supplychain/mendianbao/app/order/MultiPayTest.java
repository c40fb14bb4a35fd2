/*
 * Tests an order bill that can be audited only after it is paid by QR code. The user logs in as 孙八
 * and audits bill DH30701, which opens the pay screen. Picking the scan option creates a payment
 * on the server, and the payment state check keeps the screen open until the test's markPaid
 * control call settles that payment by its payOrderNo. A second audit then succeeds, and the
 * bill's stored status is checked.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.dialog.QRPayDialog;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Paying an order bill, asking for the payment's state, the pay provider ("/app/pay"): the prepaid
 * shop (孙八) audits an unpaid bill, pays it by QR code; the payment stays unpaid until the payer pays (the test's
 * own control call), after which the bill is audited.
 */
@RunWith(AppTestRunner.class)
public class MultiPayTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    @Test
    public void anUnpaidBillIsPaidByQrCodeBeforeItIsAudited() {
        // Logs in with organisation, user and password; the assertion requires the home screen.
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "sunba", "123456") instanceof HomeActivity);
        // A dialog shows after login and must be closed before the menu can be tapped.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.closeDialog();
        AppHost.tap("营业前");
        AppHost.tap("订货单");
        assertNotNull(AppHost.runUntilFront(OrderActivity.class, 5000));
        assertTrue(AppHost.showing("DH30701"));
        // For this prepaid shop, auditing an unpaid bill opens MultiPayActivity instead of
        // auditing.
        AppHost.tap("审核");

        // the shop pays before delivery: the audit asks for the payment first
        MultiPayActivity pay = AppHost.runUntilFront(MultiPayActivity.class, 10000);
        assertNotNull(pay);
        assertTrue(AppHost.showing("￥ 120.50"));
        AppHost.click(pay.getWindow().getDecorView(), "微信支付(扫码)");
        pay.findViewById(R.id.btn_commit).performClick();
        // After the commit, the QR dialog shows the amount as 120.5 even though the pay screen
        // showed ￥ 120.50.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof QRPayDialog, 10000));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("微信扫码支付", "¥120.5")));
        // The commit stores the first payment record: way 1 and the bill's 120.5.
        JsonNode payment = AppHost.server("payments.0");
        assertEquals(1, payment.get("paymentWay").asInt());
        assertEquals(120.5, payment.get("paymentAmount").asDouble(), 0.001);

        // not paid yet: the state query says so
        AppHost.tap("已完成支付");
        // The state query reports unpaid, so the pay screen stays in front.
        assertTrue(AppHost.toast("订单未支付，请扫码完成支付"));
        assertTrue(AppHost.front() instanceof MultiPayActivity);

        // markPaid settles the payment by the payOrderNo the app was given.
        AppHost.control("markPaid", "{\"payOrderNo\":\"" + payment.get("payOrderNo").asText() + "\"}");
        // paid: "已完成支付" (or the dialog's own polling) finds it so and the pay screen closes
        assertTrue(AppHost.runUntil(() -> AppHost.front() instanceof OrderActivity || AppHost.dialog() instanceof QRPayDialog
                && AppHost.click(AppHost.dialog().getWindow().getDecorView(), "已完成支付"), 10000));
        // Once paid, the pay screen closes and the bill list returns.
        assertNotNull(AppHost.runUntilFront(OrderActivity.class, 10000));
        AppHost.tap("审核");
        // The second audit goes through because the payment is now paid.
        assertTrue(AppHost.toast("审核成功"));
        JsonNode audited = null;
        // The loop keeps the last bill numbered DH30701, and audited stays null if there is none.
        for (JsonNode bill : AppHost.server("orderBills")) {
            audited = "DH30701".equals(bill.path("billNo").asText()) ? bill : audited;
        }
        // billStatus 2 is the stored state of an audited bill.
        assertEquals(2, audited.get("billStatus").asInt());
    }
}

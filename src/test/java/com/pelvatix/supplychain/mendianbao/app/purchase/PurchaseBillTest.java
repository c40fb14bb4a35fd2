/*
 * Tests a shop's purchase screens against server data reset before each test. homeScene logs in
 * with a fixed account, closes the dialog shown after login and taps a home scene; each test then
 * enters one module. The modules cover adding a bill by picking goods, in picture mode or from a
 * template, the purchase order list and detail, sharing, smart procurement, purchase returns and
 * inspection. Results are checked on screen, in toasts, dialogs and popups, and in the server's
 * purchaseBills. purchaseBill finds a bill there by number, and a newly added bill is read as the
 * last entry.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.GoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.inspection.InspectionListActivity;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.OrderPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail.OrderPurchaseDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Adding a purchase bill, from a template, the purchase orders, their detail, inspection, smart procurement, purchase returns: the gray shop (赵六). */
@RunWith(AppTestRunner.class)
public class PurchaseBillTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** Logs in as 赵六, closes the teaching prompt and picks the home scene that holds the module. */
    static void homeScene(String scene) {
        // The login must land on the home, and its dialog must be closed before a scene tile can
        // be tapped.
        assertTrue(LoginActivityTest.loginWithPassword("xrhg", "zhaoliu", "123456") instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.closeDialog();
        AppHost.tap(scene);
    }

    /**
     * Linear search of the server's purchase bills by billNo; returns null when none matches.
     */
    static JsonNode purchaseBill(String billNo) {
        for (JsonNode bill : AppHost.server("purchaseBills")) {
            if (bill.path("billNo").asText().equals(billNo)) {
                return bill;
            }
        }
        return null;
    }

    /** Types a quantity into the goods line of the bill being added. */
    private static void typeQuantity(String goodsName, String quantity) {
        // Climbs from the goods name to the row that is a direct child of the RecyclerView, so the
        // quantity goes into that line's own field and not another's; the step lets the screen
        // react, e.g. the line total.
        View row = AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edt_goods_number)).setText(quantity);
        AppHost.step();
    }

    @Test
    public void addingAPurchaseBillPricesItsGoodsAndOpensItsDetail() {
        homeScene("早市准备");
        AppHost.tap("采购");
        // the shop's purchase supplier and the first purchase type come preselected
        assertTrue(AppHost.showing("鲜润蔬果供应"));
        assertTrue(AppHost.showing("日常采购"));
        // Submitting a bill with no goods is refused with a toast.
        AppHost.tap("提交");
        assertEquals("请添加品项", ShadowToast.getTextOfLatestToast());

        AppHost.tap("选择添加品项");
        assertNotNull(AppHost.runUntilFront(GoodsActivity.class, 5000));
        // the group relates goods to suppliers: only the categories of this supplier's goods
        AppHost.tap("全部分类[1]");
        AppHost.tap("蔬果[1]");
        AppHost.tap("蔬果[2]");
        AppHost.tap("生菜");
        AppHost.tap("番茄");
        // Two goods are picked, and 确定 brings them back into the bill.
        assertTrue(AppHost.showing("共 2 种物品"));
        AppHost.tap("确定");
        // the supplier's agreement price
        assertTrue(AppHost.showing("￥4.50"));
        typeQuantity("生菜", "3");
        // 3 × 4.50 = 13.5 for the 生菜 line.
        assertTrue(AppHost.showing("￥13.5"));
        AppHost.tap("提交");
        // 番茄 has no quantity: saving leaves it out
        assertTrue(AppHost.dialogSays("您有品项未填写订货数量，是否保存？"));
        AppHost.tap("保存");
        assertTrue(AppHost.dialogSays("订单添加成功，是否去审核？"));
        AppHost.tap("确定");

        // Accepting the audit prompt opens the new bill's detail, unaudited, with one line.
        assertNotNull(AppHost.runUntilFront(OrderPurchaseDetailActivity.class, 10000));
        assertTrue(AppHost.showing("未审核"));
        assertTrue(AppHost.screenTexts().contains("共1种品项  合计：￥13.5"));
        // The new bill is the last on the server: supplier 30001, total 13.5, and only the line
        // with a quantity.
        JsonNode bill = AppHost.server("purchaseBills").get(AppHost.server("purchaseBills").size() - 1);
        assertEquals(30001, bill.get("supplierID").asLong());
        assertEquals(13.5, bill.get("totalPrice").asDouble(), 0.001);
        assertEquals(1, bill.get("details").size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void inPictureModeACategorysGoodsShowInTheirPurchaseUnit() {
        homeScene("早市准备");
        AppHost.tap("采购");
        assertTrue(AppHost.showing("鲜润蔬果供应"));
        // The top-right menu opens a popup, and its item switches the bill to picture mode.
        AppHost.front().findViewById(R.id.btn_right).performClick();
        assertTrue(AppHost.click(popup().getContentView(), "切换到图片模式"));
        AppHost.tap("读取分类");
        AppHost.tap("蔬果");
        assertTrue(AppHost.showingAll("生菜", "番茄", "/斤"));
        View tile = AppHost.findText(AppHost.front().getWindow().getDecorView(), "生菜");
        // Climbs from the goods name to the tile that holds the add button.
        while (tile.findViewById(R.id.img_add) == null) {
            tile = (View) tile.getParent();
        }
        // Each press of the add button adds one unit, and the step between the presses lets the
        // first one land before the second.
        tile.findViewById(R.id.img_add).performClick();
        AppHost.step();
        tile.findViewById(R.id.img_add).performClick();
        AppHost.tap("提交");
        assertTrue(AppHost.dialogSays("订单添加成功，是否去审核？"));
        // 2 斤 at the supplier's agreement price
        JsonNode bill = AppHost.server("purchaseBills").get(AppHost.server("purchaseBills").size() - 1);
        assertEquals(9.0, bill.get("totalPrice").asDouble(), 0.001);
    }

    @Test
    public void theSuppliersTemplateBringsItsGoodsIntoTheBill() {
        homeScene("早市准备");
        AppHost.tap("采购");
        assertTrue(AppHost.showing("鲜润蔬果供应"));
        // Reading a template opens the template picker, and choosing one returns to the bill with
        // that template's goods.
        AppHost.tap("读取模板");
        assertNotNull(AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.data.template.PurTemplateActivity.class, 5000));
        // the templates of the shop for the chosen supplier
        assertTrue(AppHost.showing("蔬果日常"));
        AppHost.click(AppHost.front().getWindow().getDecorView(), "蔬果日常");
        AppHost.tap("确定");
        assertNotNull(AppHost.runUntilFront(PurchaseActivity.class, 10000));
        // Both goods of the template arrive in the bill at the agreement price.
        assertTrue(AppHost.showing("共2种物品"));
        assertTrue(AppHost.showingAll("生菜", "￥4.50"));
    }

    @Test
    public void aBillOfThePurchaseOrdersIsAuditedAndReverseAuditedInItsDetail() {
        homeScene("晚市收尾");
        AppHost.tap("采购单");
        assertNotNull(AppHost.runUntilFront(OrderPurchaseActivity.class, 5000));
        // the unaudited tab lists the shop's unaudited bill with its total
        assertTrue(AppHost.showing("CG30501"));
        assertTrue(AppHost.screenTexts().contains("￥33"));
        AppHost.tap("CG30501");
        assertNotNull(AppHost.runUntilFront(OrderPurchaseDetailActivity.class, 5000));
        assertTrue(AppHost.showing("周末备货"));
        assertTrue(AppHost.screenTexts().contains("未审核"));

        // Audit sets status 2 on the server and hides the save action.
        AppHost.tap("审核");
        assertTrue(AppHost.showing("已审核"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, purchaseBill("CG30501").get("billStatus").asInt());
        // an audited bill can no longer be changed, only reverse-audited
        assertFalse(AppHost.screenTexts().contains("保存"));

        // Reverse audit needs confirmation and returns the status to 1.
        AppHost.tap("反审核");
        assertTrue(AppHost.dialogSays("确定反审核该采购单？"));
        AppHost.tap("确定");
        assertTrue(AppHost.showing("未审核"));
        assertEquals("反审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, purchaseBill("CG30501").get("billStatus").asInt());
    }

    /** The bill's link goes to WeChat through its SDK (WeChat is not installed here), and to QQ as text. */
    @Test
    public void aPurchaseBillIsSharedAsTheShopsTitleItsNumberAndItsLink() {
        homeScene("晚市收尾");
        AppHost.tap("采购单");
        AppHost.tap("CG30501");
        OrderPurchaseDetailActivity detail = AppHost.runUntilFront(OrderPurchaseDetailActivity.class, 5000);
        assertTrue(AppHost.showing("周末备货"));
        // The detail's menu popup offers share targets; the first target's app is not installed,
        // so the share stops at a toast.
        detail.findViewById(R.id.btn_right).performClick();
        assertTrue(AppHost.click(popup().getContentView(), "微信好友"));
        assertTrue(AppHost.toast("请确认手机是否安装微信"));

        // Registers an activity that handles a plain-text send for the target package, so the
        // package manager resolves that intent when the app queries it.
        Intent toQQ = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq");
        android.content.pm.ResolveInfo qq = new android.content.pm.ResolveInfo();
        qq.activityInfo = new android.content.pm.ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        org.robolectric.Shadows.shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(toQQ, qq);
        detail.findViewById(R.id.btn_right).performClick();
        assertTrue(AppHost.click(popup().getContentView(), "QQ好友"));
        // The share is sent as an outside intent. The first recorded one is checked for the target
        // package and for its text: the shop title in brackets, the bill number, then on a new
        // line a link that contains the number.
        assertTrue(AppHost.runUntil(() -> !AppHost.outside().isEmpty(), 10000));
        Intent sent = AppHost.outside().get(0);
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("【鲜润火锅·滨江店】采购单 CG30501\nhttps://") && text.contains("30501"));
    }

    /**
     * The latest popup window shown in the app, or null when none has been shown.
     */
    private static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
    }

    @Test
    public void smartProcurementFillsLowStockUpAndGeneratesAPurchaseBill() {
        homeScene("采购复盘");
        AppHost.tap("智能采购");
        // 肥牛卷 is under its lower limit (10): 3 in stock, filled up to the upper limit 50
        assertTrue(AppHost.showing("肥牛卷"));
        // 47 = 50 − 3, and 47 × 45.00 gives the 2115 total checked after the next step.
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("47", "￥45.00")));
        AppHost.tap("下一步");
        assertTrue(AppHost.showing("合计： ￥2115"));
        // the shop's first supplier is chosen once the supplier list has come
        assertTrue(AppHost.showing("滨江冻品"));
        AppHost.tap("生成采购单");
        // The result comes in a popup, which is polled until it shows the done text.
        assertTrue(AppHost.runUntil(() -> popupTexts().contains("采购单已生成"), 10000));
        assertTrue(popupTexts().toString(), popupTexts().containsAll(java.util.Arrays.asList("滨江冻品", "47盒", "合计： 2115")));
        // The generated bill is the last on the server: supplier 6201, demand 2201, status 1, and
        // one line of goods 9201 for 47 units at 2115.
        JsonNode bills = AppHost.server("purchaseBills");
        JsonNode bill = bills.get(bills.size() - 1);
        assertEquals(6201, bill.get("supplierID").asLong());
        assertEquals(2201, bill.get("demandID").asLong());
        assertEquals(1, bill.get("billStatus").asInt());
        assertEquals(2115.0, bill.get("totalPrice").asDouble(), 0.001);
        assertEquals(1, bill.get("details").size());
        assertEquals(9201, bill.get("details").get(0).get("goodsID").asLong());
        assertEquals(47.0, bill.get("details").get(0).get("goodsNum").asDouble(), 0.001);
    }

    /**
     * Texts of the latest popup, or an empty list when no popup exists or it has closed, so the
     * polls can run before the popup appears.
     */
    private static java.util.List<String> popupTexts() {
        return popup() == null || !popup().isShowing() ? java.util.Collections.emptyList() : AppHost.texts(popup().getContentView());
    }

    @Test
    public void aPurchaseReturnShowsItsTotalsAndLines() {
        homeScene("采购复盘");
        AppHost.tap("采购退货");
        assertTrue(AppHost.showing("TH31001"));
        // The list row sums the returned lines: 1 + 2 = 3 units for 60 + 12 = 72.
        assertTrue(AppHost.screenTexts().contains("退货数量：3    退货金额：¥72"));
        AppHost.tap("TH31001");
        assertNotNull(AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.purchasereject.detail
                .PurchaseRejectDetailActivity.class, 5000));
        // the header sums the lines: inspected 3 + 10 for ¥180 + ¥60, returned 1 + 2 for ¥60 + ¥12
        assertTrue(AppHost.showingAll("验货数量：13     验货金额：¥240", "备注：肥牛卷解冻退回", "已审核",
                "验货数量：3盒    退货数量：1盒    退货金额：¥60"));
    }

    @Test
    public void inspectionChecksAnAuditedBillThatArrived() {
        homeScene("早市准备");
        AppHost.tap("验货");
        assertNotNull(AppHost.runUntilFront(InspectionListActivity.class, 5000));
        // the audited bill that arrived yesterday waits for inspection; the unaudited one is not listed
        assertTrue(AppHost.showing("CG30502"));
        assertFalse(AppHost.screenTexts().contains("CG30501"));
        AppHost.tap("CG30502");
        assertNotNull(AppHost.runUntilFront(OrderPurchaseDetailActivity.class, 5000));
        // Inspecting from the detail is confirmed by a toast, polled for up to 5000 ms, before the
        // server fields are read.
        AppHost.tap("验货");
        assertTrue(AppHost.runUntil(() -> "验货成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("1", purchaseBill("CG30502").get("isChecked").asText());
        assertEquals(60.0, purchaseBill("CG30502").get("inspectionAmount").asDouble(), 0.001);
        // back on the list, which reloads as it resumes: the bill has moved to 已验货
        AppHost.front().onBackPressed();
        InspectionListActivity list = AppHost.runUntilFront(InspectionListActivity.class, 5000);
        // Finds the bill's row by climbing from its number to parent_group. The total label
        // switching to the inspected-amount title shows that the bill has moved, and a row not yet
        // on screen keeps the poll going.
        assertTrue(AppHost.runUntil(() -> {
            android.view.View row = AppHost.findText(list.getWindow().getDecorView(), "CG30502");
            while (row != null && row.getId() != R.id.parent_group) {
                row = (android.view.View) row.getParent();
            }
            return row != null && "已验金额：".equals(((android.widget.TextView) row.findViewById(R.id.txt_total_title)).getText().toString());
        }, 10000));
    }
}

/*
 * Logs in as the distribution centre and drives four of its screens under Robolectric: order-bill
 * review, the purchase board, and the order board. On each screen the tests act through the UI,
 * then read the test host's server through AppHost.control to check bills, outbound vouchers and
 * stock. Each test resets the server first, and the helpers bill, centreStock, popup, check, tick
 * and boardRows find records, popup windows, row check boxes and drawn rows. Stock is read from
 * house 5003, the house that the outbound vouchers name, so each deduction can be followed as a
 * number.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.distribution.billboard.BillBoardActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.orderverify.CheckDistributionStoreActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.orderverify.DistributionVerifyEditActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.orderverify.OrderVerifyActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.orderverify.OrderVerifyGoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.purchase.PurchaseBoardActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.purchase.PurchaseBoardDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.purchase.PurchaseBoardGoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.order.OrderListAndDetailTest;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shops' order bills that the distribution centre (zhouqi, 好味中央配送中心) reviews, its purchase and order boards. */
@RunWith(AppTestRunner.class)
public class DistributionBillsTest {

    @Before
    public void resetServer() {
        // The reset restores the seeded bills and stock that the exact quantities and totals below
        // depend on.
        AppHost.control("reset", "{}");
    }

    /** Today's bill of 解放路店 edited on review (type, allot org, a line's quantity, remark) and saved. */
    @Test
    public void reviewedBillIsEditedAndSavedOnTheServer() {
        OrderVerifyActivity list = WarehouseTest.openModule("zhouqi", "订货单审核", OrderVerifyActivity.class);
        // today's bills of the shops, narrowed to those of 解放路店
        assertTrue(AppHost.runUntil(() -> AppHost.showing("DH71203"), 10000));
        list.findViewById(R.id.rLayout_org).performClick();
        CheckDistributionStoreActivity stores = AppHost.runUntilFront(CheckDistributionStoreActivity.class, 10000);
        assertTrue(AppHost.showing("好味连锁·人民路店"));
        // searching the organisations keeps only the matching ones
        stores.findViewById(R.id.btn_toolbar_search).performClick();
        ((Toolbar) stores.findViewById(R.id.toolbar)).getSearchView().setText("解放");
        AppHost.step();
        assertFalse(AppHost.screenTexts().contains("好味连锁·人民路店"));
        AppHost.tap("好味连锁·解放路店");
        assertNotNull(AppHost.runUntilFront(OrderVerifyActivity.class, 10000));
        // The wait needs both conditions: the chosen shop's bill showing and the other shop's bill
        // gone, which proves the list reloaded for the filter.
        assertTrue(AppHost.runUntil(() -> AppHost.showing("DH20261201004") && !AppHost.screenTexts().contains("DH71203"), 10000));
        AppHost.tap("DH20261201004");
        DistributionVerifyEditActivity edit = AppHost.runUntilFront(DistributionVerifyEditActivity.class, 10000);
        assertNotNull(AppHost.describe(), edit);
        assertTrue(AppHost.showing("日常订货"));
        assertTrue(AppHost.showing("好味连锁·解放路店"));

        edit.findViewById(R.id.rLayout_order_type).performClick();
        // Changing the type to 加急订货 is what billCategory 229 checks below, against 220 for a 日常订货
        // bill.
        assertTrue(AppHost.click(popup("加急订货").getContentView(), "加急订货"));
        // The organisation picked here becomes the bill's allotID, which is 2001 after the save.
        edit.findViewById(R.id.rlayout_stall_view).performClick();
        assertNotNull(AppHost.runUntilFront(CheckDistributionStoreActivity.class, 10000));
        AppHost.tap("好味连锁·人民路店");
        assertNotNull(AppHost.runUntilFront(DistributionVerifyEditActivity.class, 10000));
        AppHost.tap("五花肉");
        OrderVerifyGoodDetailActivity line = AppHost.runUntilFront(OrderVerifyGoodDetailActivity.class, 10000);
        assertNotNull(AppHost.describe(), line);
        ((EditText) line.findViewById(R.id.edt_goods_num)).setText("6");
        // The line's quantity is confirmed on its own screen and applied to the edit screen on
        // return.
        line.findViewById(R.id.btn_commit).performClick();
        assertNotNull(AppHost.runUntilFront(DistributionVerifyEditActivity.class, 10000));
        assertTrue(AppHost.showing("好味连锁·人民路店"));
        ((EditText) edit.findViewById(R.id.edt_bill_remark)).setText("加急送达");
        // Saving returns to the review list and writes the bill to the server.
        edit.findViewById(R.id.txt_commit).performClick();

        assertNotNull(AppHost.describe(), AppHost.runUntilFront(OrderVerifyActivity.class, 10000));
        JsonNode bill = bill(20104);
        assertEquals("229", bill.get("billCategory").asText());
        assertEquals("加急送达", bill.get("billRemark").asText());
        assertEquals("2001", bill.get("allotID").asText());
        // The delta 0 requires the quantity to be exactly 6.
        assertEquals(6, bill.get("records").get(0).get("goodsNum").asDouble(), 0);
        // 6 斤 of 五花肉 at its price of 16.00
        assertEquals(96, bill.get("totalPrice").asDouble(), 0.001);
        // the list of 解放路店's bills, loaded again, no longer holds it
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("DH20261201004"), 10000));
    }

    /** The bill of the prepaid shop is listed with its maker and opens with its lines. */
    @Test
    public void aShopsBillShowsItsMakerAndItsLines() {
        OrderVerifyActivity list = WarehouseTest.openModule("zhouqi", "订货单审核", OrderVerifyActivity.class);
        assertTrue(AppHost.showing("DH71203"));
        list.findViewById(R.id.rLayout_org).performClick();
        assertNotNull(AppHost.runUntilFront(CheckDistributionStoreActivity.class, 10000));
        AppHost.tap("好味连锁·预付店");
        assertNotNull(AppHost.runUntilFront(OrderVerifyActivity.class, 10000));
        assertTrue(AppHost.showing("DH30701"));
        // The list row shows the maker's name followed by 创建.
        assertTrue(AppHost.screenTexts().contains("sunba创建"));
        AppHost.tap("DH30701");
        assertNotNull(AppHost.runUntilFront(DistributionVerifyEditActivity.class, 10000));
        assertTrue(AppHost.showing("五花肉"));
        // The lines show their quantities with one decimal, such as 7.0 and 2.0.
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("7.0", "鲜牛奶", "2.0")));
    }

    /**
     * The board's bills audited today, filtered to those not yet out (不可发货); one quick-handled after the
     * stock check into an outbound voucher of the centre's house, the other stopped by the stock of 五花肉 (30 of 40).
     */
    @Test
    public void boardBillsPassTheStockCheckIntoOutboundVouchers() {
        PurchaseBoardActivity board = WarehouseTest.openModule("zhouqi", "采购看板", PurchaseBoardActivity.class);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("CG240001") && AppHost.showing("CG240003"), 10000));
        // The board first lists every bill, including one already shipped (已出库).
        assertTrue(AppHost.showing("已出库"));

        board.findViewById(R.id.txt_filter).performClick();
        PopupWindow filter = popup("不可发货");
        assertTrue(AppHost.click(filter.getContentView(), "不可发货"));
        assertTrue(AppHost.click(filter.getContentView(), "确定"));
        // The 不可发货 filter drops CG240003 and keeps CG240002, and the test waits for both changes
        // to tell the reload apart from the old list.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("CG240003") && AppHost.showing("CG240002"), 10000));

        check("CG240001");
        AppHost.tap("快速处理");
        AppHost.tap("确定");
        assertTrue(AppHost.toast("处理完成"));
        // A quick-handled bill is marked isChecked 2 on the server.
        assertEquals("2", bill(240001).get("isChecked").asText());
        JsonNode vouchers = AppHost.control("get", "{\"path\":\"vouchers\"}");
        // The newest voucher is the one this quick handling produced.
        JsonNode voucher = vouchers.get(vouchers.size() - 1);
        assertEquals("5003", voucher.get("houseID").asText());
        assertEquals("2001", voucher.get("allotID").asText());
        assertEquals("大白菜", voucher.get("details").get(0).get("goodsName").asText());
        assertEquals(20, voucher.get("details").get(0).get("goodsNum").asDouble(), 0);
        // 500 斤 in the centre's house, 20 out
        assertEquals(480, centreStock("大白菜"), 0);
        // Once handled, CG240001 no longer matches the filter and leaves the list.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("CG240001"), 10000));

        check("CG240002");
        AppHost.tap("快速处理");
        AppHost.tap("确定");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("以下单据部分品项库存不足，请核对：\nCG240002"), 10000));
        // The refused bill stays at isChecked 0, and the stock of 五花肉 stays at 30 because no
        // partial deduction happens.
        assertEquals("0", bill(240002).get("isChecked").asText());
        assertEquals(30, centreStock("五花肉"), 0);
    }

    @Test
    public void boardFilterResetClearsTheOrderNumber() {
        PurchaseBoardActivity board = WarehouseTest.openModule("zhouqi", "采购看板", PurchaseBoardActivity.class);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("CG240001") && AppHost.showing("CG240003"), 10000));

        board.findViewById(R.id.txt_filter).performClick();
        PopupWindow filter = popup("重置");
        ((EditText) filter.getContentView().findViewById(R.id.edt_orderNo)).setText("CG240001");
        assertTrue(AppHost.click(filter.getContentView(), "确定"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("CG240003") && AppHost.showing("CG240001"), 10000));

        // reset lists every bill again
        assertTrue(AppHost.click(filter.getContentView(), "重置"));
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("CG240001") && AppHost.showing("CG240003"), 10000));
    }

    /** The board's 生成单据 on a bill the centre is short of (五花肉 40, 30 in its house) is refused too. */
    @Test
    public void boardVoucherOfABillShortOfStockIsRefused() {
        WarehouseTest.openModule("zhouqi", "采购看板", PurchaseBoardActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("CG240002"));
        check("CG240002");
        AppHost.tap("生成单据");
        // The generate path refuses the bill by name and goods, and, as with quick handling,
        // leaves its state and the stock unchanged.
        assertTrue(AppHost.describe(), AppHost.dialogSays("单据CG240002的五花肉库存不足"));
        assertEquals("0", bill(240002).get("isChecked").asText());
        assertEquals(30, centreStock("五花肉"), 0);
    }

    /**
     * On its own screen a board bill's line is adjusted (大白菜 20 → 15) and saved, and the bill goes out with
     * the adjusted quantity; another bill is rejected, which needs a reason, and the board shows it.
     */
    @Test
    public void boardLinesAreAdjustedBeforeTheVoucherAndBillsRejectedWithAReason() {
        PurchaseBoardActivity board = WarehouseTest.openModule("zhouqi", "采购看板", PurchaseBoardActivity.class);
        AppHost.tap("CG240001");
        PurchaseBoardDetailActivity detail = AppHost.runUntilFront(PurchaseBoardDetailActivity.class, 10000);
        assertNotNull(AppHost.describe(), detail);
        AppHost.tap("大白菜(500g)");
        PurchaseBoardGoodDetailActivity line = AppHost.runUntilFront(PurchaseBoardGoodDetailActivity.class, 10000);
        assertNotNull(AppHost.describe(), line);
        ((EditText) line.findViewById(R.id.edt_adjustment_num)).setText("15");
        line.findViewById(R.id.btn_commit).performClick();
        assertNotNull(AppHost.runUntilFront(PurchaseBoardDetailActivity.class, 10000));
        detail.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("保存成功"));
        // The adjustment is stored as the line's adjustmentNum, and the total is recomputed from
        // it.
        assertEquals(15, bill(240001).get("records").get(0).get("adjustmentNum").asDouble(), 0);
        // 15 斤 at 1.50
        assertEquals(22.5, bill(240001).get("totalPrice").asDouble(), 0.001);

        detail.findViewById(R.id.btn_convert).performClick();
        AppHost.tap("确定");
        assertNotNull(AppHost.runUntilFront(PurchaseBoardActivity.class, 10000));
        assertTrue(AppHost.toast("生成单据成功"));
        JsonNode vouchers = AppHost.control("get", "{\"path\":\"vouchers\"}");
        // The voucher carries the adjusted 15 rather than the ordered 20, so the stock goes from
        // 500 to 485.
        assertEquals(15, vouchers.get(vouchers.size() - 1).get("details").get(0).get("goodsNum").asDouble(), 0);
        assertEquals(485, centreStock("大白菜"), 0);

        AppHost.tap("CG240002");
        PurchaseBoardDetailActivity second = AppHost.runUntilFront(PurchaseBoardDetailActivity.class, 10000);
        // The detail screen loads its lines after opening, so the test waits for a 五花肉 line.
        assertTrue(AppHost.runUntil(() -> AppHost.screenTexts().stream().anyMatch(text -> text.startsWith("五花肉")), 10000));
        second.findViewById(R.id.btn_reject).performClick();
        // Rejecting with an empty reason is refused by a toast and the screen stays open.
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) second.findViewById(R.id.cet_reason)).setText("五花肉缺货");
        second.findViewById(R.id.btn_reject).performClick();
        assertNotNull(AppHost.runUntilFront(PurchaseBoardActivity.class, 10000));
        // the board's bills loaded again (the filter confirmed as it is)
        board.findViewById(R.id.txt_filter).performClick();
        assertTrue(AppHost.click(popup("确定").getContentView(), "确定"));
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.showing("驳回原因：五花肉缺货"), 10000));
        assertEquals("五花肉缺货", bill(240002).get("reason").asText());
        // A rejected bill has billStatus 6 and keeps the reason that the board shows.
        assertEquals(6, bill(240002).get("billStatus").asInt());
    }

    /**
     * 订货看板 lists the goods lines of the shops' bills for the centre (a page of 20); lines are ticked one by
     * one or all at once, and the number ticked shows.
     */
    @Test
    public void orderBoardListsTheShopsLinesAndTicksSomeAndAll() {
        BillBoardActivity board = WarehouseTest.openModule("zhouqi", "订货看板", BillBoardActivity.class);
        // Nothing is ticked at first, so the counter reads 已选0项.
        assertTrue(AppHost.describe(), AppHost.showingAll("大白菜", "30斤", "订货组织：好味连锁·人民路店", "已处理未审核", "已选0项"));
        CheckBox all = board.findViewById(R.id.cb_all);
        tick("已处理未审核");
        assertTrue(AppHost.showing("已选1项"));
        assertFalse(all.isChecked());
        all.performClick();
        // Select-all ticks every line of the loaded page of 20.
        assertTrue(AppHost.showing("已选20项"));
        tick("已处理未审核");
        // Unticking one of the 20 leaves 19 and clears the select-all box.
        assertTrue(AppHost.showing("已选19项"));
        assertFalse(all.isChecked());
    }

    /**
     * A line's label is its bill's handled state and status (未处理/已处理, then 未审核 for 4, 已审核 for 5,
     * 商城取消 for 17, nothing for another status); its supplier, or the house it goes out of when it has none. The
     * oldest line comes with the next page once the list is scrolled to its end.
     */
    @Test
    public void orderBoardLabelsLinesByStateAndLoadsTheNextPageOnScroll() {
        BillBoardActivity board = WarehouseTest.openModule("zhouqi", "订货看板", BillBoardActivity.class);
        // Waits until the adapter holds the first full page of 20 lines.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> boardRows().size() == 20, 10000));
        List<String> rows = boardRows();
        assertTrue(rows.toString(), rows.contains("五花肉|(500g)|10斤|供应商：配送中心总仓|订货组织：好味连锁·人民路店|未处理未审核"));
        assertTrue(rows.toString(), rows.contains("大白菜|(500g)|30斤|供应商：配送中心总仓|订货组织：好味连锁·人民路店|已处理未审核"));
        assertTrue(rows.toString(), rows.contains("鲜牛奶|(250ml)|24盒|供应商：鲜肉联合食品|订货组织：好味连锁·解放路店|未处理已审核"));
        assertTrue(rows.toString(), rows.contains("土豆|(500g)|8斤|供应商：配送中心总仓|订货组织：好味连锁·人民路店|未处理"));
        String cancelled = "土豆|(500g)|15斤|备注：商城订单|供应商：配送中心总仓|订货组织：好味连锁·多单位店|已处理商城取消";
        // The cancelled mall line is the oldest, so it is not part of the first page.
        assertFalse(rows.contains(cancelled));

        ListView list = board.findViewById(R.id.list_view);
        // scrolled to its end once it has laid out the first page
        assertTrue(AppHost.runUntil(() -> list.getChildCount() > 0 && !list.isLayoutRequested(), 10000));
        // Selecting the last item scrolls to the end, which makes the board request the next page.
        list.setSelection(list.getCount() - 1);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> boardRows().size() > 20, 10000));
        List<String> all = boardRows();
        assertEquals(cancelled, all.get(all.size() - 1));
        // The first 20 rows are unchanged and in the same order, so the next page was appended
        // rather than reloaded.
        assertEquals(rows, all.subList(0, 20));
    }

    /** The board's lines as its adapter draws them. */
    private static List<String> boardRows() {
        ListView list = AppHost.front().findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        // Asks the adapter for a fresh view of each position (no recycled view) and joins its
        // texts with a vertical bar. This covers rows scrolled off screen, which the ListView's
        // children would miss.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join("|", AppHost.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** Ticks (or unticks) the check box of the board's line that shows the text. */
    private static void tick(String text) {
        // The order board's rows use cb_order_select, unlike the purchase board's cb_select used
        // by check.
        OrderListAndDetailTest.clickInRow(text, R.id.cb_order_select);
        AppHost.step();
    }

    private static JsonNode bill(long billID) {
        // Searches the server's bills linearly by billID and fails the test if none matches.
        for (JsonNode bill : AppHost.control("get", "{\"path\":\"orderBills\"}")) {
            if (bill.get("billID").asLong() == billID) {
                return bill;
            }
        }
        throw new AssertionError("no bill " + billID);
    }

    private static double centreStock(String goodsName) {
        for (JsonNode stock : AppHost.control("get", "{\"path\":\"stocks\"}")) {
            // path() returns a missing node instead of null, so stock entries without houseID or
            // goodsName are skipped rather than throwing.
            if (stock.path("houseID").asInt() == 5003 && goodsName.equals(stock.path("goodsName").asText())) {
                return stock.get("num").asDouble();
            }
        }
        throw new AssertionError("no stock of " + goodsName);
    }

    /** The popup window on screen once it shows the text. */
    private static PopupWindow popup(String text) {
        // Polls until the application's latest popup window is showing and contains the text,
        // since the popup opens after the click's work runs.
        assertTrue(text + " " + AppHost.describe(), AppHost.runUntil(() -> {
            PopupWindow window = shadowOf(AppHost.app()).getLatestPopupWindow();
            return window != null && window.isShowing() && AppHost.findText(window.getContentView(), text) != null;
        }, 10000));
        // Fetches the latest popup again after the wait, which is the window the wait just saw.
        return shadowOf(AppHost.app()).getLatestPopupWindow();
    }

    /** Ticks the check box of the board's row of the bill. */
    private static void check(String billNo) {
        OrderListAndDetailTest.clickInRow(billNo, R.id.cb_select);
        AppHost.step();
    }
}

/*
 * Robolectric tests that add each outbound voucher kind from the voucher list's add button, then
 * check both the screen's totals and what the test server stored. Each test logs in through
 * WarehouseTest.openModule, reaches the chosen screen through add, fills lines with pickGoods and
 * typeCount, and saves; saveAndFindInList and scrollTo then find the new voucher in the list. The
 * server is reset before every test, and voucher(null) relies on this because it reads the last
 * voucher saved. The RECIPIENTS label leads to RecipientsActivity; the other labels lead to
 * TransferOutActivity.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse;

import static com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest.openModule;
import static com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest.pickGoods;
import static com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest.scrollTo;
import static com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest.server;
import static com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest.typeCount;
import static com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest.voucher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.scancode.scantransfer.HouseUseActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.detail.VoucherListDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.recipients.RecipientsActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.transfer.TransferOutActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.transfer.TransferOutDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Vouchers added from 库存单据's floating button (zhangsan, 好味连锁·人民路店). */
@RunWith(AppTestRunner.class)
public class VoucherAddTest {

    /**
     * Menu label of the recipients variant; eachScreenRefusesAUserWithoutItsRight also uses it to
     * choose RecipientsActivity over TransferOutActivity.
     */
    private static final String RECIPIENTS = "调拨出库（领用方）";

    @Before
    public void resetServer() {
        // Restores the server's seed data, so that stock counts such as 260 and the index of the
        // last voucher are the same at the start of every test.
        AppHost.control("reset", "{}");
    }

    /** Taps 库存单据's add button and the voucher offered. */
    private static <T extends Activity> T add(Activity list, String voucher, Class<T> screen) {
        // The add button opens a chooser and the voucher label is then picked from it, so the list
        // must be the front screen when this is called.
        list.findViewById(R.id.fab_add).performClick();
        AppHost.pick(voucher);
        // Waits up to 10 seconds for the expected screen; if it never comes to the front, the
        // assertion message describes whatever screen is showing instead.
        T activity = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), activity);
        return activity;
    }

    /** Saves and goes back to the list, where the new voucher shows with its type. */
    private static void saveAndFindInList(Activity screen, String type) {
        // Expects the save dialog and leaves through its home button, so the caller must not have
        // saved the voucher already.
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.dialogSays("保存单据成功"));
        AppHost.tap("返回首页");
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        // Reads the number of the last voucher on the server, which is correct only if the voucher
        // just saved is the newest one.
        String voucherNo = server(voucher(null) + ".voucherNo");
        assertTrue(AppHost.describe(), scrollTo(voucherNo));
        // The text view holding the number is found first; its parent row's texts must include the
        // type label shown beside it.
        View row = AppHost.findText(AppHost.front().getWindow().getDecorView(), voucherNo);
        assertTrue(AppHost.texts((View) row.getParent()).contains(type));
    }

    /** 调拨出库: out of the shop to its stall; saved, then audited from the voucher, the goods leave the stock. */
    @Test
    public void transferOutIsSavedAndItsAuditTakesTheGoodsOut() {
        // Opens the voucher list as the chain shop's user; later steps expect this shop's name as
        // the sending side.
        AllVoucherActivity list = openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        // the add button hides while the list scrolls down and comes back on scroll up
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_list_view)).getRefreshableView();
        View fab = list.findViewById(R.id.fab_add);
        // The nested scroll has to be started before dispatchNestedScroll has any effect; a
        // 40-pixel scroll down should hide the button and the same amount up should show it again,
        // and each state is waited on for up to 5 seconds.
        assertTrue(rows.startNestedScroll(View.SCROLL_AXIS_VERTICAL));
        rows.dispatchNestedScroll(0, 40, 0, 0, null);
        assertTrue(AppHost.runUntil(() -> fab.getVisibility() != View.VISIBLE, 5000));
        rows.dispatchNestedScroll(0, -40, 0, 0, null);
        assertTrue(AppHost.runUntil(() -> fab.getVisibility() == View.VISIBLE, 5000));
        rows.stopNestedScroll();

        TransferOutActivity screen = add(list, "调拨出库", TransferOutActivity.class);
        assertTrue(AppHost.describe(), AppHost.showingAll("添加调拨出库单", "好味连锁·人民路店"));
        // Saving with no lines is refused with a toast before the house or any goods are chosen.
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.toast("尚未添加品项"));
        // The use-house row opens a chooser screen; tapping the stall returns to the same voucher
        // screen, which keeps the screen reference valid.
        screen.findViewById(R.id.rLayout_house_use).performClick();
        assertNotNull(AppHost.runUntilFront(HouseUseActivity.class, 10000));
        AppHost.tap("人民路店·凉菜档口");
        assertNotNull(AppHost.runUntilFront(TransferOutActivity.class, 10000));
        screen.findViewById(R.id.txt_init_add).performClick();
        // pickGoods splits the path on "/" and taps each category label in turn before the goods.
        pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "大白菜");
        assertNotNull(AppHost.runUntilFront(TransferOutActivity.class, 10000));
        typeCount("大白菜", "10");
        // The count of 10 at the 1.50 cost price gives the 15.00 total.
        assertTrue(AppHost.describe(), AppHost.showingAll("共1种商品  合计：", "15.00"));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.dialogSays("保存单据成功"));
        // Both server fields are read from the last voucher; the type and allot codes are compared
        // as text.
        assertEquals("25", server(voucher(null) + ".voucherType"));
        assertEquals("40101", server(voucher(null) + ".allotID"));

        // The save dialog's audit button opens the new voucher's detail directly, without going
        // through the list.
        AppHost.tap("去审核");
        VoucherListDetailActivity detail = AppHost.runUntilFront(VoucherListDetailActivity.class, 10000);
        assertTrue(AppHost.describe(), AppHost.showingAll("大白菜", "人民路店·凉菜档口"));
        detail.findViewById(R.id.btn_audit).performClick();
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        assertTrue(AppHost.toast("审核成功"));
        // After the audit the status reads 2; the detail screen has closed back to the list.
        assertEquals("2", server(voucher(null) + ".voucherStatus"));
        // 260 斤 of 大白菜 in the shop's house, 10 out
        assertEquals(250, Double.parseDouble(server("stocks.0.num")), 0);
        // The audited voucher must still be listed under its type label.
        assertTrue(scrollTo(server(voucher(null) + ".voucherNo")));
        assertTrue(AppHost.screenTexts().contains("调拨出库"));
    }

    /** 领用直耗: the shop itself uses the goods; the saved voucher is listed. */
    @Test
    public void directUseVoucherIsSavedAndListed() {
        AllVoucherActivity list = openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        TransferOutActivity screen = add(list, "领用直耗", TransferOutActivity.class);
        // Same screen class as the transfer-out, told apart only by its title.
        assertTrue(AppHost.describe(), AppHost.showing("添加领用直耗单"));
        screen.findViewById(R.id.rLayout_house_use).performClick();
        // Here the use house is picked from an in-place chooser rather than from a separate
        // screen.
        AppHost.pick("好味连锁·人民路店");
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/肉类[1]/肉类[1]", "五花肉");
        assertNotNull(AppHost.runUntilFront(TransferOutActivity.class, 10000));
        typeCount("五花肉", "2");
        // The count of 2 at 16.00 gives 32.00.
        assertTrue(AppHost.describe(), AppHost.showing("32.00"));
        saveAndFindInList(screen, "领用直耗");
        assertEquals("26", server(voucher(null) + ".voucherType"));
        // The allot ID here is the shop's own code, which the recipients test below reuses for the
        // same shop.
        assertEquals("2001", server(voucher(null) + ".allotID"));
    }

    /** A transfer-out to a recipient: from the stall back to the shop; the saved voucher is listed. */
    @Test
    public void recipientsVoucherIsSavedAndListed() {
        AllVoucherActivity list = openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        RecipientsActivity screen = add(list, RECIPIENTS, RecipientsActivity.class);
        // The recipients screen shows the same title as the plain transfer-out.
        assertTrue(AppHost.describe(), AppHost.showingAll("添加调拨出库单", "好味连锁·人民路店"));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.toast("尚未添加品项"));
        // The in-house is the stall and the use house is the shop, the reverse of the transfer
        // test; the houseID asserted below equals that test's allotID.
        screen.findViewById(R.id.rLayout_inhome).performClick();
        AppHost.pick("人民路店·凉菜档口");
        screen.findViewById(R.id.rLayout_house_use).performClick();
        AppHost.pick("好味连锁·人民路店");
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "土豆");
        assertNotNull(AppHost.runUntilFront(RecipientsActivity.class, 10000));
        typeCount("土豆", "5");
        // The count of 5 at 2.00 gives 10.00.
        assertTrue(AppHost.describe(), AppHost.showingAll("共1种商品  合计：", "10.00"));
        // The list labels this voucher as a plain transfer-out rather than with the recipients
        // menu label.
        saveAndFindInList(screen, "调拨出库");
        assertEquals("25", server(voucher(null) + ".voucherType"));
        assertEquals("40101", server(voucher(null) + ".houseID"));
        assertEquals("2001", server(voucher(null) + ".allotID"));
    }

    /** Lines are priced at the goods' cost price; each amount is that price times the count, the total their sum. */
    @Test
    public void amountsAreCostPriceTimesCount() {
        AllVoucherActivity list = openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        RecipientsActivity screen = add(list, RECIPIENTS, RecipientsActivity.class);
        screen.findViewById(R.id.rLayout_house_use).performClick();
        AppHost.pick("人民路店·凉菜档口");
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "大白菜");
        assertNotNull(AppHost.runUntilFront(RecipientsActivity.class, 10000));
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/肉类[1]/肉类[1]", "五花肉");
        assertNotNull(AppHost.runUntilFront(RecipientsActivity.class, 10000));
        // Both cost prices are shown per 斤 before any count is typed.
        assertTrue(AppHost.describe(), AppHost.showingAll("￥1.50/斤", "￥16.00/斤"));
        typeCount("大白菜", "10");
        typeCount("五花肉", "2.5");
        // 10 × 1.50 = 15.00 plus 2.5 × 16.00 = 40.00 gives 55.00.
        assertTrue(AppHost.describe(), AppHost.showingAll("共2种商品  合计：", "55.00"));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.dialogSays("保存单据成功"));
        String saved = voucher(null);
        assertEquals(15, Double.parseDouble(server(saved + ".details.0.sendAmount")), 0);
        assertEquals(40, Double.parseDouble(server(saved + ".details.1.outAmount")), 0);
        // The total is stored as text with two decimals.
        assertEquals("55.00", server(saved + ".totalPrice"));
    }

    /**
     * Goods kept by shelf life and batch (酸奶): no save without the production date, then without the batch
     * number; both given on the line, the voucher is saved with them. The recipients screen refuses it as well.
     */
    @Test
    public void shelfLifeAndBatchGoodsNeedTheirDateAndBatchNumber() {
        AllVoucherActivity list = openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        TransferOutActivity screen = add(list, "领用直耗", TransferOutActivity.class);
        screen.findViewById(R.id.rLayout_house_use).performClick();
        AppHost.pick("好味连锁·人民路店");
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/乳品[1]/乳品[2]", "酸奶");
        assertNotNull(AppHost.runUntilFront(TransferOutActivity.class, 10000));
        typeCount("酸奶", "4");
        // The production date is checked first, so the batch-number toast can appear only once a
        // date is set.
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.toast("请选择生产日期"));

        AppHost.tap("酸奶");
        TransferOutDetailActivity line = AppHost.runUntilFront(TransferOutDetailActivity.class, 10000);
        assertNotNull(line);
        // Tapping the date row opens a picker popup; stepping lets it show, and dismissing it
        // still leaves a date on the line, as the 8-character productionDate asserted below shows.
        line.findViewById(R.id.rlayout_production_date).performClick();
        AppHost.step();
        shadowOf(AppHost.app()).getLatestPopupWindow().dismiss();
        line.findViewById(R.id.btn_commit).performClick();
        assertNotNull(AppHost.runUntilFront(TransferOutActivity.class, 10000));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.toast("请输入批次号"));

        // The line detail is reopened, because the first pass set only the date.
        AppHost.tap("酸奶");
        line = AppHost.runUntilFront(TransferOutDetailActivity.class, 10000);
        AppHost.type(line, R.id.edt_batch_number, "B0601");
        line.findViewById(R.id.btn_commit).performClick();
        assertNotNull(AppHost.runUntilFront(TransferOutActivity.class, 10000));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.dialogSays("保存单据成功"));
        assertEquals("B0601", server(voucher(null) + ".details.0.batchNumber"));
        // Only the date's length is fixed, not its value.
        assertEquals(8, server(voucher(null) + ".details.0.productionDate").length());
        AppHost.tap("返回首页");

        // Returns to the list and repeats the same goods on the recipients screen, which also
        // refuses to save without the date.
        RecipientsActivity recipients = add(AppHost.runUntilFront(AllVoucherActivity.class, 10000), RECIPIENTS, RecipientsActivity.class);
        recipients.findViewById(R.id.rLayout_house_use).performClick();
        AppHost.pick("人民路店·凉菜档口");
        recipients.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/乳品[1]/乳品[2]", "酸奶");
        assertNotNull(AppHost.runUntilFront(RecipientsActivity.class, 10000));
        typeCount("酸奶", "4");
        recipients.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.toast("请选择生产日期"));
    }

    /** A user without the rights to add a transfer-out or edit a direct-use voucher (小饭单店) gets each screen's 无权限 dialog. */
    @Test
    public void eachScreenRefusesAUserWithoutItsRight() {
        // Logs in with another group and user whose rights do not cover these screens.
        AllVoucherActivity list = openModule("xfdd", "wangwu", "库存单据", AllVoucherActivity.class);
        // Each case pairs a menu label with the second message expected in the dialog.
        String[][] cases = {{"调拨出库", "您没有添加调拨出库单权限"}, {"领用直耗", "您没有编辑领用直耗单权限"},
                {RECIPIENTS, "您没有添加调拨出库单权限"}};
        for (String[] refused : cases) {
            Class<? extends Activity> screen = refused[0].equals(RECIPIENTS) ? RecipientsActivity.class : TransferOutActivity.class;
            // add still requires the screen to reach the front, so the refusal is a dialog over
            // the opened screen, not a refusal to open it.
            add(list, refused[0], screen);
            assertTrue(AppHost.describe(), AppHost.dialogSays("无权限"));
            assertTrue(AppHost.dialogSays(refused[1]));
            AppHost.tap("确定");
            // Confirming closes that screen; the list must come back before the next case, and the
            // case label is the failure message.
            assertNotNull(refused[0], AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        }
    }
}

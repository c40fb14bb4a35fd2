package com.pelvatix.supplychain.mendianbao.app.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.PersonActivity;
import com.pelvatix.supplychain.mendianbao.app.shopcheck.list.ShopCheckListActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.goods.HouseGoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse.InHouseActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.returngoods.ReturnGoodsReceiptActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.transfer.TransferOutActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.detail.VoucherListDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.model.VoucherItem;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The warehouse jobs of a chain shop (zhangsan, 好味连锁·人民路店), from login through the home's tiles. */
@RunWith(AppTestRunner.class)
public class WarehouseTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** Logs in, closes the first-start prompt and taps the home's module tile. */
    public static <T extends Activity> T openModule(String user, String tile, Class<T> screen) {
        return openModule("hwls", user, tile, screen);
    }

    public static <T extends Activity> T openModule(String group, String user, String tile, Class<T> screen) {
        Activity home = LoginActivityTest.loginWithPassword(group, user, "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        return openTile(home, tile, screen);
    }

    /** Goes back to the home screen by screen, as Back does. */
    public static Activity backHome() {
        while (!(AppHost.front() instanceof HomeActivity)) {
            AppHost.front().finish();
            AppHost.step();
        }
        return AppHost.front();
    }

    /** Taps the home's module tile. */
    public static <T extends Activity> T openTile(Activity home, String tile, Class<T> screen) {
        View root = home.getWindow().getDecorView();
        // the tile is on one of the home's scenes (by time of day), or among all modules of the personal centre
        boolean opened = AppHost.click(root, tile);
        for (String scene : new String[] {"营业后", "营业中"}) {
            if (!opened && AppHost.click(root, scene)) {
                AppHost.step();
                opened = AppHost.click(root, tile);
            }
        }
        if (!opened) {
            home.findViewById(R.id.store_name).performClick();
            assertNotNull(AppHost.runUntilFront(PersonActivity.class, 10000));
            assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "全部功能")
                    || AppHost.front().findViewById(R.id.all_action).performClick());
            assertNotNull(AppHost.runUntilFront(AllActionActivity.class, 10000));
            click(tile);
        }
        T activity = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), activity);
        return activity;
    }

    public static void click(String text) {
        assertTrue(AppHost.describe(), AppHost.showing(text));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), text));
    }

    public static String server(String path) {
        return AppHost.control("get", "{\"path\":\"" + path + "\"}").asText();
    }

    public static String dialogText() {
        return AppHost.dialog() == null ? "" : AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString();
    }

    /** The server path of a voucher by its ID, or of the last one saved (other areas' seed vouchers come first). */
    static String voucher(String id) {
        JsonNode vouchers = AppHost.control("get", "{\"path\":\"vouchers\"}");
        int i = vouchers.size() - 1;
        while (id != null && i > 0 && !id.equals(vouchers.get(i).path("voucherID").asText())) {
            i--;
        }
        return "vouchers." + i;
    }

    /** The server's stock of a goods in a house. */
    private static double stock(int houseID, String goodsName) {
        for (JsonNode stock : AppHost.server("stocks")) {
            if (stock.path("houseID").asInt() == houseID && goodsName.equals(stock.path("goodsName").asText())) {
                return stock.get("num").asDouble();
            }
        }
        throw new AssertionError("no stock of " + goodsName);
    }

    /** Scrolls the voucher list to the voucher once it is loaded (other areas' vouchers of the org list too). */
    static boolean scrollTo(String voucherNo) {
        ListView list = ((PullToRefreshListView) AppHost.front().findViewById(R.id.refresh_list_view)).getRefreshableView();
        return AppHost.runUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof VoucherItem && voucherNo.equals(((VoucherItem) item).getVoucherNo())) {
                    list.setSelection(i);
                    return AppHost.screenTexts().contains(voucherNo);
                }
            }
            return false;
        }, 10000);
    }

    /** The vouchers of this month; one opened shows its lines, audited it leaves the list as audited. */
    @Test
    public void voucherListOpensAVoucherAndAuditsIt() {
        openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        assertTrue(AppHost.describe(), scrollTo("RK40001"));
        assertTrue(AppHost.describe(), AppHost.screenTexts().containsAll(java.util.Arrays.asList("ZH40002",
                "验收入库", "领用直耗", "未审核", "￥50", "￥80", "好味连锁·人民路店")));

        click("RK40001");
        VoucherListDetailActivity detail = AppHost.runUntilFront(VoucherListDetailActivity.class, 10000);
        assertNotNull(detail);
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        assertTrue(AppHost.describe(), AppHost.screenTexts().containsAll(java.util.Arrays.asList("绿源蔬菜批发", "早市到货",
                "共2种品项  合计：￥50", "20斤", "￥30")));
        detail.findViewById(R.id.btn_audit).performClick();
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server(voucher("40001") + ".voucherStatus"));
        // received into the shop's house: 260 + 20 斤 of 大白菜
        assertEquals(280, Double.parseDouble(server("stocks.0.num")), 0);
    }

    /** The vouchers' rules: an outbound voucher over the stock is not audited (the short goods are named); delete. */
    @Test
    public void auditShortOfStockIsRefusedAndAVoucherIsDeleted() {
        openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        assertTrue(AppHost.describe(), scrollTo("ZH40002"));
        click("ZH40002");
        VoucherListDetailActivity detail = AppHost.runUntilFront(VoucherListDetailActivity.class, 10000);
        assertTrue(AppHost.showing("五花肉"));
        // 5 斤 asked, 4 in stock
        detail.findViewById(R.id.btn_audit).performClick();
        assertTrue(AppHost.runUntil(() -> dialogText().contains("RL001:五花肉"), 10000));
        assertTrue(dialogText().contains("库存不足"));
        AppHost.closeDialog();
        assertEquals("1", server(voucher("40002") + ".voucherStatus"));

        detail.findViewById(R.id.btn_delete).performClick();
        AppHost.step();
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "删除"));
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("ZH40002"), 10000));
        assertTrue(AppHost.describe(), scrollTo("RK40001"));
    }

    /** Picks goods on the warehouse goods screen: the category path (labels split by "/"), then goods, then 确定. */
    public static void pickGoods(String categoryPath, String... goods) {
        assertNotNull(AppHost.runUntilFront(HouseGoodsActivity.class, 10000));
        for (String category : categoryPath.split("/")) {
            click(category);
        }
        for (String name : goods) {
            click(name);
        }
        assertTrue(AppHost.describe(), AppHost.showing("共 " + goods.length + " 种物品"));
        AppHost.front().findViewById(R.id.btn_ok).performClick();
        AppHost.step();
    }

    /** Types a number into the count field of the goods row that shows the name. */
    public static void typeCount(String goodsName, String count) {
        assertTrue(AppHost.describe(), AppHost.showing(goodsName));
        View row = AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName);
        while (row.findViewById(R.id.cet_count) == null) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.cet_count)).setText(count);
        AppHost.step();
    }

    /** Receive goods from the default supplier, priced, saved, then opened to audit. */
    @Test
    public void receivingGoodsSavesAPricedVoucher() {
        InHouseActivity screen = openModule("zhangsan", "验收入库", InHouseActivity.class);
        // a chain shop receives from its distribution centre first
        assertTrue(AppHost.describe(), AppHost.showing("好味中央配送中心"));
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "大白菜");
        assertNotNull(AppHost.runUntilFront(InHouseActivity.class, 10000));
        assertTrue(AppHost.describe(), AppHost.showing("1.50/斤"));
        typeCount("大白菜", "20");
        assertTrue(AppHost.describe(), AppHost.showing("共1种商品  合计：30.00"));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.runUntil(() -> dialogText().contains("保存单据成功"), 10000));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "去审核"));
        assertNotNull(AppHost.runUntilFront(VoucherListDetailActivity.class, 10000));
        assertTrue(AppHost.describe() + ShadowToast.getTextOfLatestToast(),
                AppHost.showingAll("共1种品项  合计：￥30", "大白菜", "好味中央配送中心", "未审核"));
        assertEquals("1", server(voucher(null) + ".voucherType"));
        assertEquals("3001", server(voucher(null) + ".supplierID"));
    }

    /** 入库退货 of 张三 from the default supplier, with 土豆 added. */
    private static ReturnGoodsReceiptActivity openReturnOfPotatoes() {
        ReturnGoodsReceiptActivity screen = openModule("zhangsan", "入库退货", ReturnGoodsReceiptActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("绿源蔬菜批发"));
        screen.findViewById(R.id.txt_init_add).performClick();
        pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "土豆");
        assertNotNull(AppHost.runUntilFront(ReturnGoodsReceiptActivity.class, 10000));
        return screen;
    }

    /**
     * A return to the supplier asks for the count, then is kept with a negative count and amount; audited,
     * it takes the count out of the stock.
     */
    @Test
    public void returningGoodsAsksForTheCountAndSavesTheReturn() {
        ReturnGoodsReceiptActivity screen = openReturnOfPotatoes();
        assertTrue(AppHost.showing("共1种商品  合计：0.00"));
        screen.findViewById(R.id.btn_commit).performClick();
        AppHost.step();
        assertEquals("土豆：请输入数量", ShadowToast.getTextOfLatestToast());
        typeCount("土豆", "5");
        assertTrue(AppHost.describe(), AppHost.showing("共1种商品  合计：-10.00"));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> dialogText().contains("保存单据成功"), 10000));
        assertEquals("3", server(voucher(null) + ".voucherType"));
        assertEquals("绿源蔬菜批发", server(voucher(null) + ".supplierName"));
        assertEquals(-5, Double.parseDouble(server(voucher(null) + ".details.0.goodsNum")), 0);
        assertEquals("-10.00", server(voucher(null) + ".totalPrice"));

        // audited in 库存单据, it takes the 5 斤 out of the shop's stock of 土豆 (50)
        String voucherNo = server(voucher(null) + ".voucherNo");
        AppHost.tap("确定");
        openTile(backHome(), "库存单据", AllVoucherActivity.class);
        assertTrue(AppHost.describe(), scrollTo(voucherNo));
        click(voucherNo);
        VoucherListDetailActivity detail = AppHost.runUntilFront(VoucherListDetailActivity.class, 10000);
        assertTrue(AppHost.showing("土豆"));
        detail.findViewById(R.id.btn_audit).performClick();
        assertTrue(AppHost.toast("审核成功"));
        assertEquals(45, stock(5001, "土豆"), 0);
    }

    /** A return priced again, its supplier chosen once more, takes the new price for the count already typed. */
    @Test
    public void returnPricedAgainTakesTheNewPrice() {
        ReturnGoodsReceiptActivity screen = openReturnOfPotatoes();
        typeCount("土豆", "5");
        assertTrue(AppHost.describe(), AppHost.showing("共1种商品  合计：-10.00"));
        JsonNode goods = AppHost.server("goods");
        for (JsonNode item : goods) {
            if ("土豆".equals(item.path("goodsName").asText())) {
                ((com.fasterxml.jackson.databind.node.ObjectNode) item).put("price", 3.0);
            }
        }
        AppHost.control("set", "{\"path\":\"goods\",\"value\":" + goods + "}");
        screen.findViewById(R.id.rLayout_supply).performClick();
        AppHost.pick("绿源蔬菜批发");
        assertTrue(AppHost.describe(), AppHost.showing("共1种商品  合计：-15.00"));
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> dialogText().contains("保存单据成功"), 10000));
        assertEquals("-15.00", server(voucher(null) + ".totalPrice"));
        assertEquals(-15, Double.parseDouble(server(voucher(null) + ".details.0.taxAmount")), 0);
    }

    /** A return count focused again to be edited shows the count typed, not its stored negative. */
    @Test
    public void returnCountFocusedAgainShowsTheTypedCount() {
        ReturnGoodsReceiptActivity screen = openReturnOfPotatoes();
        typeCount("土豆", "5");
        View row = AppHost.findText(screen.getWindow().getDecorView(), "土豆");
        while (row.findViewById(R.id.cet_count) == null) {
            row = (View) row.getParent();
        }
        EditText count = row.findViewById(R.id.cet_count);
        assertTrue(count.requestFocus());
        assertTrue(AppHost.runUntil(() -> "5".equals(count.getText().toString()), 10000));
    }

    /** The goods delivered today, to check in; the checked tab holds those already checked in. */
    @Test
    public void shopCheckInListsDeliveredGoodsByStatus() {
        ShopCheckListActivity screen = openModule("zhangsan", "验货", ShopCheckListActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        assertFalse(AppHost.screenTexts().contains("鲜牛奶"));
        screen.findViewById(R.id.txt_status_done).performClick();
        assertTrue(AppHost.describe(), AppHost.showing("鲜牛奶"));
        assertFalse(AppHost.screenTexts().contains("大白菜"));
    }

    /** A direct-use voucher (领用直耗) edited from its detail: the new count is kept and shown. */
    @Test
    public void directUseVoucherIsEditedFromItsDetail() {
        openModule("zhangsan", "库存单据", AllVoucherActivity.class);
        assertTrue(AppHost.describe(), scrollTo("ZH40002"));
        click("ZH40002");
        VoucherListDetailActivity detail = AppHost.runUntilFront(VoucherListDetailActivity.class, 10000);
        assertTrue(AppHost.showing("五花肉"));
        detail.findViewById(R.id.btn_edit).performClick();
        TransferOutActivity edit = AppHost.runUntilFront(TransferOutActivity.class, 10000);
        assertNotNull(edit);
        assertTrue(AppHost.describe(), AppHost.showing("添加领用直耗单"));
        assertTrue(AppHost.screenTexts().contains("人民路店·凉菜档口"));
        typeCount("五花肉", "3");
        edit.findViewById(R.id.btn_commit).performClick();
        boolean kept = AppHost.runUntil(() -> AppHost.front() == detail
                && AppHost.screenTexts().contains("共1种品项  合计：￥48"), 10000);
        assertTrue(AppHost.describe() + ShadowToast.getTextOfLatestToast(), kept);
        assertEquals(3, Double.parseDouble(server(voucher("40002") + ".details.0.goodsNum")), 0);
        assertEquals("1", server(voucher("40002") + ".voucherStatus"));
    }
}

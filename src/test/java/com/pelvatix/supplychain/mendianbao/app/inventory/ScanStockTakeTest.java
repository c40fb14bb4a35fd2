/*
 * Drives the barcode stock-take screen through the app's UI against a test server, then reads the
 * saved stock take back from the server by a dotted JSON path. The static helpers are shared by
 * the tests: openScan reaches the scan screen from the 盘点 module, scan feeds in one barcode and
 * lets the app react, count finds a goods row's count field, and counted reads a stored detail
 * line. Before opening the screen, each test takes the number of existing inventories as the index
 * of the stock take it will create.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.scan.ScanInvActivity;
import com.pelvatix.supplychain.mendianbao.app.inventory.voice.VoiceInvActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Stock takes by barcode (盘点 → 扫码盘点) of a chain shop (zhangsan, 人民路店) with the seed barcodes of warehouse.json. */
@RunWith(AppTestRunner.class)
public class ScanStockTakeTest {

    @Before
    public void resetServer() {
        // The reset runs before every test, so the inventory count and the barcode totals always
        // start from the same server state.
        AppHost.control("reset", "{}");
    }

    /** The scan screen, opened by the toolbar entry 扫码盘点 of the user's 盘点. */
    public static <T extends Activity> T openScan(String user, Class<? extends Activity> stockTake, Class<T> screen) {
        // The right toolbar button of the module screen leads to the scan screen. runUntilFront
        // waits up to 10000 ms for it, and a failure prints AppHost.describe() so it shows what
        // was on screen instead.
        WarehouseTest.openModule(user, "盘点", stockTake).findViewById(R.id.btn_right).performClick();
        T scan = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), scan);
        return scan;
    }

    /** A barcode as the scanner hands it to the screen: typed into the barcode field, then confirmed. */
    public static void scan(Activity screen, String barcode) {
        ((EditText) screen.findViewById(R.id.cet_barcode)).setText(barcode);
        // Setting the text alone does nothing; the click on btn_scan submits it, and step() lets
        // the toast and list update happen before the caller asserts.
        screen.findViewById(R.id.btn_scan).performClick();
        AppHost.step();
    }

    /** The count field of the goods in the scanned list. */
    public static EditText count(Activity screen, String goodsName) {
        // Precondition: the goods must already be listed in scan_view. findText returns the view
        // holding the name, and the loop climbs its parents until one contains edt_goodNum.
        View row = AppHost.findText(screen.findViewById(R.id.scan_view), goodsName);
        while (row.findViewById(R.id.edt_goodNum) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.edt_goodNum);
    }

    /** The number counted of the goods in the stock take kept under the server path. */
    public static double counted(String inventory, String goodsName) {
        // Takes the first details line whose goodsName matches, from a path such as
        // "inventories.3". A goods with no line fails the test instead of returning zero.
        for (JsonNode line : AppHost.server(inventory + ".details")) {
            if (goodsName.equals(line.path("goodsName").asText())) {
                return line.path("inventoryNum").asDouble();
            }
        }
        throw new AssertionError("no " + goodsName + " in " + inventory);
    }

    /**
     * The shop's house counted by barcode: each scan adds one unit to its goods, a code of no goods says so,
     * a number typed over the scanned one counts, and the submitted count is kept on the server.
     */
    @Test
    public void scannedCountIsAdjustedAndSubmitted() {
        // With 3 seeded inventories, for example, the submitted take is expected at
        // "inventories.3".
        String saved = "inventories." + AppHost.server("inventories").size();
        ScanInvActivity screen = openScan("zhangsan", VoiceInvActivity.class, ScanInvActivity.class);
        assertTrue(AppHost.describe(), AppHost.showingAll("好味连锁·人民路店", "大白菜", "鲜牛奶"));
        // A second scan of the same code raises the count from 1 to 2 rather than adding a row.
        scan(screen, "6923000230001");
        assertTrue(AppHost.toast("大白菜 数量：1"));
        scan(screen, "6923000230001");
        assertTrue(AppHost.toast("大白菜 数量：2"));
        scan(screen, "6923000230004");
        assertTrue(AppHost.toast("鲜牛奶 数量：1"));
        // A code with no goods only shows a toast and leaves the counts as they were.
        scan(screen, "6923000239999");
        assertTrue(AppHost.toast("没有找到品项信息!"));
        // The typed 12 replaces the scanned 2, so the server stores 12, not 14.
        count(screen, "大白菜").setText("12");

        // After the submit the app returns to VoiceInvActivity. Status "1" is the submitted state,
        // while the draft test sees "0".
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.toast("提交成功"));
        assertNotNull(AppHost.runUntilFront(VoiceInvActivity.class, 10000));
        assertEquals("1", WarehouseTest.server(saved + ".inventoryStatus"));
        assertEquals("2001", WarehouseTest.server(saved + ".houseID"));
        assertEquals(12, counted(saved, "大白菜"), 0);
        assertEquals(1, counted(saved, "鲜牛奶"), 0);
    }

    /**
     * A barcode adds the unit it stands for in the goods' standard unit (斤): the standard unit 1, the order
     * unit (箱 of 10) 10, the purchase unit (袋 of 20) 20, the assist unit (筐 of 5) 5, the cost unit (公斤, 0.5 a 斤) 2.
     */
    @Test
    public void eachBarcodeTypeCountsItsUnit() {
        // All scans add to the same 大白菜 count, so each expected value is a running total: 1, then
        // 1+10=11, +20=31, +5=36 and +2=38.
        ScanInvActivity screen = openScan("zhangsan", VoiceInvActivity.class, ScanInvActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        String[][] scans = {{"6923000230001", "1"}, {"6923000230012", "11"}, {"6923000230013", "31"},
                {"6923000230014", "36"}, {"6923000230015", "38"}};
        // The barcode is the assertion message, so a failure names the code that added the wrong
        // amount.
        for (String[] barcode : scans) {
            scan(screen, barcode[0]);
            assertTrue(barcode[0], AppHost.toast("大白菜 数量：" + barcode[1]));
        }
    }

    /**
     * A count saved as a draft (暂存) is offered again when the screen opens on the house and date, and
     * counting goes on in it: its numbers are there, scans add to them, and the submit completes that draft.
     */
    @Test
    public void draftIsContinuedAndCompleted() {
        int seeded = AppHost.server("inventories").size();
        // The draft and its later submission must both sit at this same index.
        String draft = "inventories." + seeded;
        ScanInvActivity screen = openScan("zhangsan", VoiceInvActivity.class, ScanInvActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        // Only the order-unit barcode is scanned, so the count starts at 10.
        scan(screen, "6923000230012");
        assertTrue(AppHost.toast("大白菜 数量：10"));
        // btn_save keeps the take as a draft (status "0") rather than submitting it.
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("提交成功"));
        assertEquals("0", WarehouseTest.server(draft + ".inventoryStatus"));

        // back on 盘点, the scan screen opened again
        screen.findViewById(R.id.btn_left).performClick();
        // btn_left returns to the module screen, and its btn_right reopens the scan screen on the
        // same house and date.
        assertNotNull(AppHost.runUntilFront(VoiceInvActivity.class, 10000));
        AppHost.front().findViewById(R.id.btn_right).performClick();
        ScanInvActivity again = AppHost.runUntilFront(ScanInvActivity.class, 10000);
        assertNotNull(AppHost.describe(), again);
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> WarehouseTest.dialogText().contains("已有暂存的盘点单，将继续盘点"), 10000));
        // Confirming the dialog loads the draft's lines into the new screen.
        AppHost.tap("确定");
        // The restored count is shown as a double, hence "10.0".
        assertEquals("10.0", count(again, "大白菜").getText().toString());
        scan(again, "6923000230001");
        // The scan adds to the restored 10, giving 11.
        assertTrue(AppHost.toast("大白菜 数量：11"));
        again.findViewById(R.id.btn_submit).performClick();
        // With no toast asserted, the test polls the server until the status turns "1".
        assertTrue(AppHost.runUntil(() -> "1".equals(WarehouseTest.server(draft + ".inventoryStatus")), 10000));
        // The list grows by only one, so the submit completed the draft instead of adding a second
        // take.
        assertEquals(seeded + 1, AppHost.server("inventories").size());
        assertEquals(11, counted(draft, "大白菜"), 0);
    }
}

/*
 * Drives the distribution centre's stock-take screens against a test server whose data is reset
 * before each test and read back by path afterwards. Each test picks the house 配送中心总仓 before it
 * counts anything, because a submit or a scan without a house is refused with a toast. Each test
 * then checks the record the server holds. Records are found by index in the inventories array. A
 * new stock take is appended at the array's old size. A draft saved with btn_save has
 * inventoryStatus "0", and a submit sets it to "1".
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.distribution.inventory.DistInvActivity;
import com.pelvatix.supplychain.mendianbao.app.distribution.scaninventory.DistScanInvActivity;
import com.pelvatix.supplychain.mendianbao.app.inventory.ScanStockTakeTest;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The distribution centre's user (zhouqi, 好味中央配送中心). */
@RunWith(AppTestRunner.class)
public class DistributionTest {

    @Before
    public void resetServer() {
        // Puts the server back to its seed, so the inventories array starts at the same size in
        // every test and an index counted from it points at the record the test creates.
        AppHost.control("reset", "{}");
    }

    /** A stock take of the centre's house: its goods counted and submitted. */
    @Test
    public void distributionStockTakeCountsTheHouseAndSubmits() {
        DistInvActivity screen = WarehouseTest.openModule("zhouqi", "盘点", DistInvActivity.class);
        screen.findViewById(R.id.btn_submit).performClick();
        // A submit before any house is chosen must be refused with this toast, with nothing sent.
        assertEquals("请选择盘点仓库", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rLayout_house).performClick();
        // The house list opens as a popup window after the click, so this polls up to 10 seconds
        // for it to exist.
        assertTrue(AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null, 10000));
        // Lets the looper run once more before the popup's content is searched for the house name.
        AppHost.step();
        assertTrue(AppHost.click(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), "配送中心总仓"));
        // Choosing the house loads its goods; 大白菜 showing proves the list has arrived, and the
        // failure message carries a description of the screen.
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        View row = AppHost.findText(screen.getWindow().getDecorView(), "大白菜");
        // Climbs from the name's text view to the first ancestor that holds an edt_edit field,
        // which is the goods' row; the loop relies on such an ancestor existing.
        while (row.findViewById(R.id.edt_edit) == null) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edt_edit)).setText("12");
        screen.findViewById(R.id.btn_submit).performClick();
        // the stock take just made is the last the server keeps
        java.util.function.Supplier<String> last = () -> "inventories." + (AppHost.control("get", "{\"path\":\"inventories\"}").size() - 1);
        // The submit reaches the server asynchronously, so this polls until the newest record's
        // status turns "1".
        boolean submitted = AppHost.runUntil(() -> "1".equals(WarehouseTest.server(last.get() + ".inventoryStatus")), 10000);
        assertTrue(AppHost.describe() + ShadowToast.getTextOfLatestToast(), submitted);
        // The chosen house is expected under houseID 5003, and the first detail line must hold the
        // 12 typed in, compared with no tolerance.
        assertEquals("5003", WarehouseTest.server(last.get() + ".houseID"));
        assertEquals(12, Double.parseDouble(WarehouseTest.server(last.get() + ".details.0.inventoryNum")), 0);
    }

    /** The centre's scan screen (盘点 → 扫码盘点) on its house 配送中心总仓, once the goods of the house are in. */
    private static DistScanInvActivity openScan() {
        // Opens the scan screen from DistInvActivity as the centre's user, expecting
        // DistScanInvActivity in front.
        DistScanInvActivity screen = ScanStockTakeTest.openScan("zhouqi", DistInvActivity.class, DistScanInvActivity.class);
        // A scan before a house is chosen must be refused with the same toast that the submit
        // gives.
        ScanStockTakeTest.scan(screen, "6923000230001");
        assertEquals("请选择盘点仓库", ShadowToast.getTextOfLatestToast());
        chooseHouse(screen);
        return screen;
    }

    /**
     * Clicks the house field and picks the name. When a draft of this house already exists, the
     * draft test expects this choice to bring up the 重新盘点 / 继续盘点 dialog.
     */
    private static void chooseHouse(DistScanInvActivity screen) {
        screen.findViewById(R.id.rLayout_house).performClick();
        AppHost.pick("配送中心总仓");
    }

    /** The centre's house counted by barcode, a count typed over, submitted. */
    @Test
    public void scannedCountOfTheCentreHouseIsSubmitted() {
        // The next record appended takes the index equal to the current size, so with two seeded
        // records it is inventories.2. The size is read before anything is saved.
        String saved = "inventories." + AppHost.server("inventories").size();
        DistScanInvActivity screen = openScan();
        assertTrue(AppHost.describe(), AppHost.showing("鲜牛奶"));
        // Each scan of a barcode adds one to its goods' count, and the toast shows the new total.
        ScanStockTakeTest.scan(screen, "6923000230001");
        assertTrue(AppHost.toast("大白菜 数量：1"));
        ScanStockTakeTest.scan(screen, "6923000230004");
        assertTrue(AppHost.toast("鲜牛奶 数量：1"));
        // Typing over the scanned count replaces it, so the submit sends 6 for 鲜牛奶 while 大白菜 keeps
        // its scanned 1.
        ScanStockTakeTest.count(screen, "鲜牛奶").setText("6");
        screen.findViewById(R.id.btn_submit).performClick();
        // After the submit the app goes back to the stock-take list, and only then is the saved
        // record checked.
        assertNotNull(AppHost.runUntilFront(DistInvActivity.class, 10000));
        assertEquals("1", WarehouseTest.server(saved + ".inventoryStatus"));
        assertEquals("5003", WarehouseTest.server(saved + ".houseID"));
        assertEquals(1, ScanStockTakeTest.counted(saved, "大白菜"), 0);
        assertEquals(6, ScanStockTakeTest.counted(saved, "鲜牛奶"), 0);
    }

    /**
     * A draft of the house and date is offered when the house is chosen again: 重新盘点 deletes it and counts
     * from nothing; 继续盘点 goes on with its numbers, and the submit completes it.
     */
    @Test
    public void draftIsStartedOverOrContinued() {
        int seeded = AppHost.server("inventories").size();
        String draft = "inventories." + seeded;
        DistScanInvActivity screen = openScan();
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        ScanStockTakeTest.scan(screen, "6923000230001");
        assertTrue(AppHost.toast("大白菜 数量：1"));
        // btn_save keeps the counts as a draft, which is a record at the draft index with
        // inventoryStatus "0".
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("提交成功"));
        assertEquals("0", WarehouseTest.server(draft + ".inventoryStatus"));

        // Choosing the same house again finds that draft and asks what to do with it.
        chooseHouse(screen);
        assertTrue(AppHost.dialogSays("重新盘点"));
        AppHost.tap("重新盘点");
        // 重新盘点 deletes the draft on the server, so the array shrinks back to its seeded size, and
        // the count on screen returns to 0.0.
        assertTrue(AppHost.runUntil(() -> AppHost.server("inventories").size() == seeded, 10000));
        assertTrue(AppHost.runUntil(() -> "0.0".equals(ScanStockTakeTest.count(screen, "大白菜").getText().toString()), 10000));
        // This barcode sets 大白菜 to 10 in a single scan, as the toast shows.
        ScanStockTakeTest.scan(screen, "6923000230012");
        assertTrue(AppHost.toast("大白菜 数量：10"));
        screen.findViewById(R.id.btn_save).performClick();
        // The second save makes a fresh draft, again at index seeded, because the first one was
        // deleted.
        assertTrue(AppHost.runUntil(() -> AppHost.server("inventories").size() == seeded + 1, 10000));

        chooseHouse(screen);
        assertTrue(AppHost.dialogSays("继续盘点"));
        AppHost.tap("继续盘点");
        // 继续盘点 loads the draft's numbers, so the next scan goes from 10 to 11.
        assertEquals("10.0", ScanStockTakeTest.count(screen, "大白菜").getText().toString());
        ScanStockTakeTest.scan(screen, "6923000230001");
        assertTrue(AppHost.toast("大白菜 数量：11"));
        // The submit completes the existing draft rather than adding a record: the array keeps
        // seeded + 1 entries and the draft's status becomes "1".
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(WarehouseTest.server(draft + ".inventoryStatus")), 10000));
        assertEquals(seeded + 1, AppHost.server("inventories").size());
        assertEquals(11, ScanStockTakeTest.counted(draft, "大白菜"), 0);
    }
}

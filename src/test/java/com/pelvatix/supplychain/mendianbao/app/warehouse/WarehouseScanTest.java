/*
 * Tests scan-in from the distribution centre's account: the info screen is accepted with its
 * preselected supplier, then barcodes are fed to the scan screen, and the running totals, the
 * scanned list and the stored voucher are checked. openScanScreen waits until the supplier name is
 * shown before committing, so the commit happens only after the supplier is set. scan stands in
 * for a hardware scanner by filling the barcode field and pressing the scan button. The server is
 * reset before each test, so the saved voucher is the last one in the list.
 */
package com.pelvatix.supplychain.mendianbao.app.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.ScanStockTakeTest;
import com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse.EditInhouseInfoActivity;
import com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse.ScanInhouseActivity;
import com.pelvatix.supplychain.mendianbao.app.scancode.scaninhouse.ScanInhouseSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Scan-in (扫码入库, a module of the distribution centre: zhoujiu, purchaser of 好味中央配送中心, who sees prices) with the seed barcodes of warehouse.json. */
@RunWith(AppTestRunner.class)
public class WarehouseScanTest {

    @Before
    public void resetServer() {
        // Restores the seed vouchers and barcodes, so a saved voucher is always appended after the
        // same seed entries.
        AppHost.control("reset", "{}");
    }

    /** Opens 扫码 as zhoujiu and goes on with the first supplier to the scan screen. */
    private static ScanInhouseActivity openScanScreen() {
        // Uses the default group of WarehouseTest.openModule.
        EditInhouseInfoActivity info = WarehouseTest.openModule("zhoujiu", "扫码", EditInhouseInfoActivity.class);
        // the first supplier is chosen once the suppliers are in (the house is the centre itself)
        TextView supplier = info.findViewById(R.id.txt_supply_name);
        // The supplier name is polled for up to 10 seconds, since it fills in only after loading.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> "好味中央配送中心".equals(supplier.getText().toString()), 10000));
        info.findViewById(R.id.btn_commit).performClick();
        ScanInhouseActivity screen = AppHost.runUntilFront(ScanInhouseActivity.class, 10000);
        assertNotNull(AppHost.describe(), screen);
        return screen;
    }

    /** A barcode as the scanner hands it to the screen: typed into the barcode field, then confirmed. */
    private static void scan(ScanInhouseActivity screen, String barcode) {
        ((EditText) screen.findViewById(R.id.cet_barcode)).setText(barcode);
        // The field must be filled before the button is pressed; stepping then runs the handling
        // that the button schedules.
        screen.findViewById(R.id.btn_scan).performClick();
        AppHost.step();
    }

    /**
     * Nothing scanned, nothing is saved; each scan adds one unit of its goods at the supplier's price; an
     * unknown code adds nothing; the number typed in the scanned list is kept; saved, the voucher is on the server
     * and the success page shows.
     */
    @Test
    public void scannedGoodsAreCountedAdjustedAndSaved() {
        ScanInhouseActivity screen = openScanScreen();
        // With nothing scanned, the commit is refused with a toast and nothing reaches the server.
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("尚未扫描品项", ShadowToast.getTextOfLatestToast());

        // Each scan adds one unit at the supplier's price: one scan gives 1.50 and the same code
        // again gives 3.00.
        scan(screen, "6923000230001");
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().contains("已扫描1种品项  合计：1.50"), 10000));
        scan(screen, "6923000230001");
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().contains("已扫描1种品项  合计：3.00"), 10000));
        // An unknown code brings a toast and leaves the total at 3.00.
        scan(screen, "6923000239999");
        assertTrue(AppHost.toast("品项不存在"));
        // A second goods adds 3.50, giving 6.50 over two goods.
        scan(screen, "6923000230004");
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().contains("已扫描2种品项  合计：6.50"), 10000));

        // the scanned list: 大白菜 counted 2, set to 10
        if (!screen.findViewById(R.id.scan_view).isShown()) {
            // The scanned list may be hidden; the count text toggles it, so it is tapped only when
            // the list is not shown.
            screen.findViewById(R.id.txt_scan_count).performClick();
        }
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().contains("大白菜"), 5000));
        // The number field is found through the row that shows the goods name.
        EditText number = ScanStockTakeTest.count(screen, "大白菜");
        // The two scans show as "2.0".
        assertEquals("2.0", number.getText().toString());
        number.setText("10");
        AppHost.step();
        // 10 × 1.50 + 3.50 = 18.50, so the typed count replaces the scanned one.
        assertTrue(AppHost.describe(), AppHost.showing("已扫描2种品项  合计：18.50"));

        screen.findViewById(R.id.btn_commit).performClick();
        assertNotNull(AppHost.describe(), AppHost.runUntilFront(ScanInhouseSuccessActivity.class, 10000));
        assertTrue(AppHost.describe(), AppHost.showing("扫码入库单保存成功！"));
        // The last voucher on the server is the one just saved, since the seed data was reset.
        JsonNode vouchers = AppHost.control("get", "{\"path\":\"vouchers\"}");
        JsonNode saved = vouchers.get(vouchers.size() - 1);
        assertEquals("1", saved.path("voucherType").asText());
        assertEquals("1", saved.path("voucherStatus").asText());
        assertEquals("3001", saved.path("supplierID").asText());
        assertEquals("18.50", saved.path("totalPrice").asText());
        assertEquals(2, saved.path("details").size());
        for (JsonNode line : saved.path("details")) {
            // 大白菜 keeps the typed 10 and the other goods its single scan.
            assertEquals(line.toString(), "大白菜".equals(line.path("goodsName").asText()) ? 10 : 1, line.path("goodsNum").asDouble(), 0);
        }
    }

    /** A scanner that ends the barcode with Enter: the goods is counted once and no empty-barcode warning shows. */
    @Test
    public void barcodeEndedByEnterIsScannedOnce() {
        ScanInhouseActivity screen = openScanScreen();
        EditText barcode = screen.findViewById(R.id.cet_barcode);
        barcode.setText("6923000230001");
        // A full Enter press, down then up, follows the text as a scanner sends it.
        barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        barcode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // No empty-barcode toast means the Enter did not trigger a second, empty scan; the 1.50
        // total shows the goods was counted once.
        assertNotEquals("请输入条码", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().contains("已扫描1种品项  合计：1.50"), 10000));
    }
}

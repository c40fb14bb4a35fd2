/*
 * Tests the manual stock-take screen: choosing a house from a drop-down, typing a count, saving a
 * draft, taking it up again and submitting it. The server is reset before each test. The test
 * locates the saved take at the index given by the seeded inventory count and checks its status,
 * count and win/loss amount. choose is also used by UnitsStockTakeTest.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.voice.VoiceInvActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Stock takes (盘点) of a chain shop. */
@RunWith(AppTestRunner.class)
public class StockTakeTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** Picks an entry of the drop-down window on screen. */
    static void choose(String text) {
        // One step before reading the latest popup window lets the drop-down show. The step after
        // the click lets the selection load its goods.
        AppHost.step();
        // The entry's text is the assertion message, so a missing entry is named.
        assertTrue(text, AppHost.click(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), text));
        AppHost.step();
    }

    /** Types a count into the row of the goods. */
    static void count(String goodsName, String number) {
        // Searches the whole front window, then climbs parents from the name until the row that
        // holds edt_edit.
        View row = AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName);
        while (row.findViewById(R.id.edt_edit) == null) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edt_edit)).setText(number);
    }

    /**
     * The shop's goods with their book numbers; a count saved as a draft comes back when the house is
     * chosen again, and submitted it is kept with its win/loss and the rows turn read-only.
     */
    @Test
    public void stockTakeSavesADraftGoesOnWithItAndSubmits() {
        // other areas' seed stock takes come first; the one saved here is added after them
        int seeded = AppHost.control("get", "{\"path\":\"inventories\"}").size();
        String draft = "inventories." + seeded;
        VoiceInvActivity screen = WarehouseTest.openModule("zhangsan", "盘点", VoiceInvActivity.class);
        // With no house chosen, submit only shows a toast and saves nothing.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择盘点仓库", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rLayout_house).performClick();
        // The wait's result is not asserted; choose then reads whichever popup is latest.
        AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null, 5000);
        choose("好味连锁·人民路店");
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        // The other goods and the spec text "（500g）" show that all of the house's goods are
        // listed, not only the counted one.
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("土豆", "五花肉", "（500g）")));
        count("大白菜", "250");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.toast("提交成功"));
        assertEquals("0", WarehouseTest.server(draft + ".inventoryStatus"));
        // The single counted goods is expected as the first details line.
        assertEquals(250, Double.parseDouble(WarehouseTest.server(draft + ".details.0.inventoryNum")), 0);
        // 大白菜 10 斤 under the book's 260 at 1.5, the uncounted 五花肉 (4 at 16), 鲜牛奶 (30 at 3.5) and 土豆 (50 at 2,
        // the reports' seed stock of the house) lost
        assertEquals(-284, Double.parseDouble(WarehouseTest.server(draft + ".winLostAmount")), 0.001);

        // chosen again, the house offers the draft
        screen.findViewById(R.id.rLayout_house).performClick();
        // Choosing the same house again is what makes the app offer the saved draft.
        choose("好味连锁·人民路店");
        assertTrue(AppHost.runUntil(() -> WarehouseTest.dialogText().contains("已有暂存的盘点单，是否继续盘点？"), 10000));
        // 继续盘点 reloads the draft, so the typed 250 is shown again.
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "继续盘点"));
        assertTrue(AppHost.describe(), AppHost.showing("250"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.runUntil(() -> "1".equals(WarehouseTest.server(draft + ".inventoryStatus")), 10000));
        // submitted, the count is read-only
        assertTrue(AppHost.runUntil(() -> !screen.findViewById(R.id.btn_submit).isShown(), 10000));
        // Only one take was added, so the submit completed the draft in place.
        assertEquals(seeded + 1, AppHost.control("get", "{\"path\":\"inventories\"}").size());
    }
}

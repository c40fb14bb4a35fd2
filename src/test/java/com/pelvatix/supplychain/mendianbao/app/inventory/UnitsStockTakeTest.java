/*
 * Checks the per-unit stock take of the shop 好味连锁·多单位店 against a reset server. A count typed into
 * a goods row's unit field must reach the server as that goods' inventoryNum in a new, submitted
 * stock take. The shared StockTakeTest.choose picks the house, and the server's inventories list
 * is read before and after the submit.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.inventory.more.UnitsInventoryActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Stock take per unit (多单位盘点): the shop 好味连锁·多单位店 (dwpd) counts in several units (org param unitsInventory). */
@RunWith(AppTestRunner.class)
public class UnitsStockTakeTest {

    @Before
    public void resetServer() {
        // Each test starts from the seed data, so the seeded count is the same every run.
        AppHost.control("reset", "{}");
    }

    /** 盘点 opens the units stock take; a number typed per unit is submitted with the goods' count. */
    @Test
    public void unitsStockTakeIsSubmitted() {
        int seeded = AppHost.control("get", "{\"path\":\"inventories\"}").size();
        // For dwpd the 盘点 module opens UnitsInventoryActivity, the screen this test drives.
        UnitsInventoryActivity screen = WarehouseTest.openModule("dwpd", "盘点", UnitsInventoryActivity.class);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择盘点仓库", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rLayout_house).performClick();
        AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null, 5000);
        StockTakeTest.choose("好味连锁·多单位店");
        // Polls up to 10000 ms, since the goods list loads only after the house is chosen.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.screenTexts().contains("大白菜"), 10000));
        View row = AppHost.findText(screen.getWindow().getDecorView(), "大白菜");
        // Climbs from the goods name to the row that holds edt_inventory_num.
        while (row.findViewById(R.id.edt_inventory_num) == null) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edt_inventory_num)).setText("12");
        // The step lets the screen take in the typed 12 before submit reads it.
        AppHost.step();
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.describe(), AppHost.toast("提交成功"));

        JsonNode inventories = AppHost.control("get", "{\"path\":\"inventories\"}");
        assertEquals(seeded + 1, inventories.size());
        // The new take is expected right after the seeded ones, at index seeded.
        JsonNode saved = inventories.get(seeded);
        assertEquals(1, saved.path("inventoryStatus").asInt());
        // demandID "230001" ties the take to the shop.
        assertEquals("230001", saved.path("demandID").asText());
        boolean counted = false;
        // The flag keeps the result of the last 大白菜 line and stays false if there is none.
        for (JsonNode line : saved.path("details")) {
            if ("大白菜".equals(line.path("goodsName").asText())) {
                counted = line.path("inventoryNum").asDouble() == 12;
            }
        }
        // On failure the saved take's JSON is printed as the message.
        assertTrue(saved.toString(), counted);
    }
}

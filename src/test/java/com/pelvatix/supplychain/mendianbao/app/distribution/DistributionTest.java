package com.pelvatix.supplychain.mendianbao.app.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.distribution.inventory.DistInvActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A09: the distribution centre's user (zhouqi, 好味中央配送中心). */
@RunWith(AppTestRunner.class)
public class DistributionTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** J09.1: a stock take of the centre's house: its goods counted and submitted. */
    @Test
    public void distributionStockTakeCountsTheHouseAndSubmits() {
        DistInvActivity screen = WarehouseTest.openModule("zhouqi", "盘点", DistInvActivity.class);
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择盘点仓库", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rLayout_house).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null, 10000));
        AppHost.step();
        assertTrue(AppHost.click(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), "配送中心总仓"));
        assertTrue(AppHost.describe(), AppHost.showing("大白菜"));
        View row = AppHost.findText(screen.getWindow().getDecorView(), "大白菜");
        while (row.findViewById(R.id.edt_edit) == null) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edt_edit)).setText("12");
        screen.findViewById(R.id.btn_submit).performClick();
        // the stock take just made is the last the server keeps
        java.util.function.Supplier<String> last = () -> "inventories." + (AppHost.control("get", "{\"path\":\"inventories\"}").size() - 1);
        boolean submitted = AppHost.runUntil(() -> "1".equals(WarehouseTest.server(last.get() + ".inventoryStatus")), 10000);
        assertTrue(AppHost.describe() + ShadowToast.getTextOfLatestToast(), submitted);
        assertEquals("5003", WarehouseTest.server(last.get() + ".houseID"));
        assertEquals(12, Double.parseDouble(WarehouseTest.server(last.get() + ".details.0.inventoryNum")), 0);
    }
}

/*
 * Runs the scrap (报损) module end to end against the app's test server, which is reset before each
 * test. The test opens the module through a helper of the warehouse tests and drives the screens
 * by clicking views. It then checks toasts, the list texts and the records the server stored. The
 * private choose helper advances the app before and after clicking an entry of the latest popup
 * window, so the popup opened by the previous click is present and its effect has run before the
 * next step.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.scrap.add.AddScrapActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.WarehouseTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Scraps (报损) of a chain shop, from all modules of the personal centre. */
@RunWith(AppTestRunner.class)
public class ScrapTest {

    @Before
    public void resetServer() {
        // Resetting restores the seed data, so the seeded scrap row and the dictionary size that
        // the test relies on are the same in every run.
        AppHost.control("reset", "{}");
    }

    private static void choose(String text) {
        AppHost.step();
        // A popup must already be open, which is why the caller waits for one first; if no view in
        // it shows the text, the assertion fails with that text as its message.
        assertTrue(text, AppHost.click(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), text));
        AppHost.step();
    }

    /**
     * Today's scraps; a goods scrap added with a new reason is listed unaudited, then all of the day are
     * audited, after which there is nothing left to audit.
     */
    @Test
    public void scrapIsAddedWithANewReasonAndTheDayIsAudited() {
        ScrapListActivity list = WarehouseTest.openModule("zhangsan", "报损", ScrapListActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("五花肉"));
        assertTrue(AppHost.describe(), AppHost.screenTexts().containsAll(java.util.Arrays.asList("1.00斤", "过期变质", "未审核")));

        list.findViewById(R.id.btn_add).performClick();
        AddScrapActivity add = AppHost.runUntilFront(AddScrapActivity.class, 10000);
        assertNotNull(add);
        add.findViewById(R.id.btn_save).performClick();
        // Saving an empty form is refused first for the missing type, and later for the missing
        // reason, so the form validates in that order.
        assertEquals("请选择报损类型", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rLayout_type).performClick();
        // The type choice appears in a popup that may come later, so the test waits up to five
        // seconds before choosing from it.
        AppHost.runUntil(() -> shadowOf(AppHost.app()).getLatestPopupWindow() != null, 5000);
        choose("原材料报损");
        add.findViewById(R.id.rLayout_item).performClick();
        WarehouseTest.pickGoods("全部分类[3]/蔬菜[1]/蔬菜[3]", "土豆");
        // The goods picker must hand back the same add screen instance, not a new one, with the
        // chosen goods shown on it.
        assertTrue(AppHost.describe(), AppHost.runUntilFront(AddScrapActivity.class, 10000) == add && AppHost.showing("土豆"));
        ((EditText) add.findViewById(R.id.cet_num)).setText("2");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择报损原因", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.cet_new_reason)).setText("冷库故障");
        add.findViewById(R.id.txt_add_reason).performClick();
        // the new reason is kept, then chosen
        assertTrue(AppHost.runUntil(() -> "冷库故障".equals(((android.widget.TextView) add.findViewById(R.id.txt_reason_name))
                .getText().toString()), 10000));
        add.findViewById(R.id.btn_save).performClick();
        // The failure message of the next line shows both the screen and the latest toast, to tell
        // a refused save from a slow one.
        boolean saved = AppHost.toast("保存成功");
        assertTrue(AppHost.describe() + ShadowToast.getTextOfLatestToast(), saved);
        assertNotNull(AppHost.runUntilFront(ScrapListActivity.class, 10000));
        assertTrue(AppHost.describe(), AppHost.showing("土豆"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("2.00斤", "冷库故障")));
        // the new reason is the last dictionary item (other areas' seed items come before it)
        int reasons = AppHost.control("get", "{\"path\":\"dictionary\"}").size();
        assertEquals("冷库故障", WarehouseTest.server("dictionary." + (reasons - 1) + ".itemValue"));

        list.findViewById(R.id.btn_audit).performClick();
        AppHost.step();
        assertTrue(WarehouseTest.dialogText().contains("确定审核当日全部报损吗？"));
        AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定");
        // Both the seeded scrap and the added one must reach status 2 on the server, so the audit
        // covers the whole day rather than one row.
        assertTrue(AppHost.runUntil(() -> "2".equals(WarehouseTest.server("scraps.0.status"))
                && "2".equals(WarehouseTest.server("scraps.1.status")), 10000));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("未审核"), 10000));
        // A second audit still asks for confirmation, and only after it does the toast say that
        // nothing is left to audit.
        list.findViewById(R.id.btn_audit).performClick();
        AppHost.step();
        AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定");
        AppHost.step();
        assertEquals("已经全部审核，请添加数据再操作", ShadowToast.getTextOfLatestToast());
    }
}

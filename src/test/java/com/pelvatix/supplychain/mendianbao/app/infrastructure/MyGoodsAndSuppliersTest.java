package com.pelvatix.supplychain.mendianbao.app.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier.AddShopSupplyActivity;
import com.pelvatix.supplychain.mendianbao.app.infrastructure.supplier.MySupplierListActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.PersonActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** J14.1–J14.4: my goods and my suppliers, as the single shop's manager (xfdd / wangwu) runs them. */
@RunWith(AppTestRunner.class)
public class MyGoodsAndSuppliersTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** Logs in and opens a module of the full module list (personal centre → 全部功能) by its tile. */
    public static <T extends Activity> T openModule(String group, String user, String tile, Class<T> screen) {
        Activity home = LoginActivityTest.loginWithPassword(group, user, "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        home.findViewById(R.id.store_name).performClick();
        Activity person = AppHost.runUntilFront(PersonActivity.class, 10000);
        assertTrue(AppHost.click(person.getWindow().getDecorView(), "全部功能"));
        Activity all = AppHost.runUntilFront(AllActionActivity.class, 10000);
        assertTrue(AppHost.click(all.getWindow().getDecorView(), tile));
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(opened);
        return opened;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        AppHost.step();
    }

    /** Picks an entry of the drop-down window that is up. */
    private static void pick(String text) {
        AppHost.step();
        assertTrue(AppHost.click(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), text));
        AppHost.step();
    }

    private static JsonNode serverRecord(String array, String field, String value) {
        for (JsonNode record : AppHost.control("get", "{\"path\":\"" + array + "\"}")) {
            if (record.path(field).asText().equals(value)) {
                return record;
            }
        }
        return null;
    }

    private static boolean longClick(Activity activity, String text) {
        View row = AppHost.findText(activity.getWindow().getDecorView(), text);
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        return row.performLongClick();
    }

    @Test
    public void supplierListFiltersByCategoryAndSearchAndDeletes() {
        MySupplierListActivity list = openModule("xfdd", "wangwu", "我的供应商", MySupplierListActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("东郊肉禽批发"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("城南菜市场", "老陈调味品", "周先生",
                "全部", "蔬菜供应商", "肉禽供应商", "调料供应商")));

        assertTrue(AppHost.click(list.getWindow().getDecorView(), "肉禽供应商"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("城南菜市场"), 10000));
        assertTrue(AppHost.screenTexts().contains("东郊肉禽批发"));
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "全部"));
        type(list, R.id.edt_suppliers_name, "老陈");
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("东郊肉禽批发"), 10000));
        assertTrue(AppHost.screenTexts().contains("老陈调味品"));

        assertTrue(longClick(list, "老陈调味品"));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHost.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(AppHost.screenTexts().contains("老陈调味品"));
        assertEquals(null, serverRecord("suppliers", "supplierName", "老陈调味品"));
    }
}

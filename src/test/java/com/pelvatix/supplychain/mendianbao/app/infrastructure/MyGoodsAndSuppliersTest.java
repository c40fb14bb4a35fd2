/*
 * Tests the single shop's 我的供应商 and 我的品项 modules: lists with category filters, search and paging,
 * adding and editing through the form screens, and deletes, including the ones that must be
 * refused. Each test resets the server, logs in and closes the teaching dialog. It then goes
 * through the personal centre's 全部功能 page to the module and drives the screen by its visible text.
 * Afterwards it checks the server's arrays with serverRecord. Some tests first put purchase bills
 * or extra dictionary entries on the server, so that a delete is refused or the unit list grows
 * long enough to carry a search bar. The qualifier gives a screen 1600dp high, so more list rows
 * are laid out and can be read as screen text.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.base.widget.SearchView;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.infrastructure.goods.AddShopGoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.infrastructure.goods.MyGoodsListActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My goods and my suppliers, as the single shop's manager (xfdd / wangwu) runs them. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyGoodsAndSuppliersTest {

    @Before
    public void resetServer() {
        // Starts each test from the seed, so codes worked out from existing records, such as
        // GYS0302 or 010201005, come out the same on every run.
        AppHost.control("reset", "{}");
    }

    /** Logs in and opens a module of the full module list (personal centre → 全部功能) by its tile. */
    public static <T extends Activity> T openModule(String group, String user, String tile, Class<T> screen) {
        // The home must be HomeActivity, and the TeachDialog it raises within 5 seconds has to be
        // closed before the store name can be clicked.
        Activity home = LoginActivityTest.loginWithPassword(group, user, "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        // The store name opens PersonActivity; its 全部功能 entry opens AllActionActivity, where the
        // tile is clicked by its text.
        home.findViewById(R.id.store_name).performClick();
        Activity person = AppHost.runUntilFront(PersonActivity.class, 10000);
        assertTrue(AppHost.click(person.getWindow().getDecorView(), "全部功能"));
        Activity all = AppHost.runUntilFront(AllActionActivity.class, 10000);
        assertTrue(AppHost.click(all.getWindow().getDecorView(), tile));
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(opened);
        return opened;
    }

    /** Drags the list up from its end, as a user pulls to load more. */
    private static void pullUp(PullToRefreshListView view) {
        // Selects the last item so the list rests at its end before the drag begins.
        view.getRefreshableView().setSelection(view.getRefreshableView().getCount() - 1);
        AppHost.step();
        // All events share one down time. The drag goes down 10px above the bottom centre, makes
        // ten moves of 60px each 10 ms apart, and lifts 600px higher at 200 ms.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        int y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        // A step after the gesture lets the load it starts run before the test looks at the list.
        AppHost.step();
    }

    private static JsonNode serverRecord(String array, String field, String value) {
        // Reads the whole array from the server and returns the first record whose field, as text,
        // equals value, or null when none does; a missing field reads as empty text.
        for (JsonNode record : AppHost.control("get", "{\"path\":\"" + array + "\"}")) {
            if (record.path(field).asText().equals(value)) {
                return record;
            }
        }
        return null;
    }

    private static boolean longClick(Activity activity, String text) {
        // Climbs from the text to the first ancestor that takes long clicks, which is the list
        // row, and returns whether its long click was handled.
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
        assertTrue(AppHost.showingAll("城南菜市场", "老陈调味品", "周先生",
                "全部", "蔬菜供应商", "肉禽供应商", "调料供应商"));

        // Clicking a category tab reloads the list for that category: 城南菜市场 leaves and 东郊肉禽批发
        // stays.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "肉禽供应商"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("城南菜市场"), 10000));
        assertTrue(AppHost.screenTexts().contains("东郊肉禽批发"));
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "全部"));
        assertTrue(AppHost.showing("城南菜市场"));
        // The name search filters as it is typed: 老陈 keeps 老陈调味品 and drops the others.
        AppHost.type(list, R.id.edt_suppliers_name, "老陈");
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("东郊肉禽批发"), 10000));
        assertTrue(AppHost.screenTexts().contains("老陈调味品"));

        // A long click asks for confirmation; 确定 deletes on the server, and the record disappears
        // from the suppliers array.
        assertTrue(longClick(list, "老陈调味品"));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHost.toast("删除成功"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("老陈调味品"), 10000));
        assertEquals(null, serverRecord("suppliers", "supplierName", "老陈调味品"));
    }

    @Test
    public void addASupplierThenEditIt() {
        MySupplierListActivity list = openModule("xfdd", "wangwu", "我的供应商", MySupplierListActivity.class);
        assertTrue(AppHost.showing("城南菜市场"));
        // btn_right opens the add form, whose title 新增供应商 tells it apart from the edit form.
        list.findViewById(R.id.btn_right).performClick();
        AddShopSupplyActivity add = AppHost.runUntilFront(AddShopSupplyActivity.class, 10000);
        assertTrue(AppHost.showing("新增供应商"));
        // the group's first tax rate is the default
        assertTrue(AppHost.showing("0税率"));
        AppHost.type(add, R.id.et_supplier_name, "新鲜水产");
        // The mnemonic is filled in from the name without being typed, so the test waits for it.
        assertTrue(AppHost.runUntil(() -> "XXSC".equals(AppHost.text(add, R.id.et_supplier_mnemonic)), 10000));
        add.findViewById(R.id.txt_supplier_category).performClick();
        AppHost.pick("调料供应商");
        // the next code of the category (老陈调味品 has GYS0301)
        assertTrue(AppHost.runUntil(() -> "GYS0302".equals(AppHost.text(add, R.id.et_supplier_code)), 10000));
        AppHost.type(add, R.id.et_link_man, "钱先生");
        // Saving returns to the list with the new supplier and its contact, and the server record
        // keeps the generated code and the default rate name.
        add.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("添加成功"));
        assertNotNull(AppHost.runUntilFront(MySupplierListActivity.class, 10000));
        assertTrue(AppHost.showing("新鲜水产"));
        assertTrue(AppHost.screenTexts().contains("钱先生"));
        JsonNode saved = serverRecord("suppliers", "supplierName", "新鲜水产");
        assertEquals(80203, saved.get("suppliercID").asLong());
        assertEquals("GYS0302", saved.get("supplierCode").asText());
        assertEquals("0税率", saved.get("rateName").asText());

        // Clicking a row opens the same form as 供应商详情 with the record's fields filled in, so only
        // the contact is changed before saving.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "新鲜水产"));
        AddShopSupplyActivity edit = AppHost.runUntilFront(AddShopSupplyActivity.class, 10000);
        assertTrue(AppHost.showing("供应商详情"));
        assertEquals("调料供应商", AppHost.text(edit, R.id.txt_supplier_category));
        AppHost.type(edit, R.id.et_link_man, "孙女士");
        edit.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("修改成功"));
        assertNotNull(AppHost.runUntilFront(MySupplierListActivity.class, 10000));
        assertTrue(AppHost.showing("孙女士"));
        assertEquals("孙女士", serverRecord("suppliers", "supplierName", "新鲜水产").get("linkMan").asText());
    }

    @Test
    public void supplierNameCategoryDuplicatesAndSuppliersInUseAreRefused() {
        // A purchase bill naming supplier 6101 makes that supplier count as in use. The test
        // expects the long-clicked 城南菜市场 to be that supplier.
        AppHost.control("set", "{\"path\":\"purchaseBills\",\"value\":[{\"billID\":1,\"supplierID\":6101}]}");
        MySupplierListActivity list = openModule("xfdd", "wangwu", "我的供应商", MySupplierListActivity.class);
        assertTrue(AppHost.showing("城南菜市场"));
        // a supplier that a bill names stays
        assertTrue(longClick(list, "城南菜市场"));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        // The refusal comes as a dialog rather than a toast, and the record stays on the server.
        assertTrue(AppHost.dialogSays("该供应商被使用，不能删除~"));
        AppHost.closeDialog();
        assertNotNull(serverRecord("suppliers", "supplierName", "城南菜市场"));

        list.findViewById(R.id.btn_right).performClick();
        AddShopSupplyActivity add = AppHost.runUntilFront(AddShopSupplyActivity.class, 10000);
        // A step lets the form finish setting up before the first save.
        AppHost.step();
        // The checks run in order and report only the first gap: no name, then no category. Only
        // with both filled is the name checked for a duplicate.
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请输入供应商名称", ShadowToast.getTextOfLatestToast());
        AppHost.type(add, R.id.et_supplier_name, "城南菜市场");
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请选择供应商类别", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.txt_supplier_category).performClick();
        AppHost.pick("蔬菜供应商");
        add.findViewById(R.id.txt_save).performClick();
        // A duplicate name is refused in a dialog and the form stays in front, so nothing is
        // saved.
        assertTrue(AppHost.dialogSays("供应商名称已存在"));
        assertTrue(add == AppHost.front());
    }

    @Test
    public void goodsListByCategoryAndSubCategorySearchPagesAndDeletes() {
        MyGoodsListActivity list = openModule("xfdd", "wangwu", "我的品项", MyGoodsListActivity.class);
        assertTrue(AppHost.describe(), AppHost.showing("青菜"));
        assertTrue(AppHost.showingAll("土豆", "编码：010201001", "单位：斤",
                "全部", "叶菜类", "根茎类", "酱料类"));
        // 21 goods: the first page holds 20, the last one comes with the next page
        assertFalse(AppHost.screenTexts().contains("料酒"));
        // Pulling up from the end loads the next page, and that page brings 料酒.
        pullUp(list.findViewById(R.id.refresh_list_view));
        assertTrue(AppHost.showing("料酒"));

        // Clicking a category filters the list to it: its goods show, while 青菜 and 香菇 do not.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "根茎类"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("青菜"), 10000));
        assertTrue(AppHost.showingAll("土豆", "红薯", "山药", "芋头"));
        assertFalse(AppHost.screenTexts().contains("香菇"));
        // 叶菜类 has two sub-categories: the header offers them
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "叶菜类"));
        assertTrue(AppHost.showing("全部品项类"));
        assertTrue(AppHost.showing("菠菜"));
        // 全部品项类 opens the sub-category choice, and picking 菌菇 narrows the list to those goods.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "全部品项类"));
        AppHost.pick("菌菇");
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("菠菜"), 10000));
        assertTrue(AppHost.showingAll("香菇", "金针菇", "平菇"));

        assertTrue(AppHost.click(list.getWindow().getDecorView(), "全部"));
        assertTrue(AppHost.showing("土豆"));
        // The name search with 生 keeps 生菜 and 生抽 and drops 土豆.
        AppHost.type(list, R.id.edt_goods_name, "生");
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("土豆"), 10000));
        assertTrue(AppHost.showingAll("生菜", "生抽"));

        // Deleting an unused item removes it from the list and from the server's goods array.
        assertTrue(longClick(list, "生抽"));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHost.toast("删除成功"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("生抽"), 10000));
        assertEquals(null, serverRecord("goods", "goodsName", "生抽"));
    }

    @Test
    public void theUnitListComesBackWholeWhenItsSearchIsCleared() {
        // thirteen units of the group, enough for the unit list's search bar
        ArrayNode dictionary = (ArrayNode) AppHost.control("get", "{\"path\":\"dictionary\"}");
        // Seven goodsUnit values for group 1002 are appended to the dictionary that was read, and
        // the whole array is then written back through set.
        for (String unit : new String[] {"个", "包", "桶", "罐", "条", "只", "把"}) {
            dictionary.addObject().put("groupID", 1002).put("itemType", "goodsUnit").put("itemValue", unit);
        }
        AppHost.control("set", "{\"path\":\"dictionary\",\"value\":" + dictionary + "}");
        MyGoodsListActivity list = openModule("xfdd", "wangwu", "我的品项", MyGoodsListActivity.class);
        assertTrue(AppHost.showing("青菜"));
        list.findViewById(R.id.btn_right).performClick();
        AddShopGoodsActivity add = AppHost.runUntilFront(AddShopGoodsActivity.class, 10000);
        assertTrue(AppHost.showing("新增品项"));
        ((View) AppHost.findText(add.getWindow().getDecorView(), "标准单位").getParent()).findViewById(R.id.unit_name).performClick();
        // The unit field is found through the parent of the 标准单位 label, and it opens a dialog; 箱
        // appearing in that dialog shows the list has loaded.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("箱"), 10000));
        View units = AppHost.dialog().getWindow().getDecorView();
        EditText search = ((SearchView) units.findViewById(R.id.search_bar)).getEditText();
        // Searching 公斤 hides 箱, and the check reads the dialog's own texts, not the screen behind
        // it.
        search.setText("公斤");
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(units).contains("箱"), 10000));
        assertTrue(AppHost.texts(units).contains("公斤"));
        // an empty search shows every unit again
        search.setText("");
        // The whole list, old units and new ones alike, must come back within 10 seconds.
        assertTrue(AppHost.texts(units).toString(), AppHost.runUntil(() -> AppHost.texts(units).containsAll(Arrays.asList("斤", "公斤", "箱")), 10000));
    }

    @Test
    public void addAGoodsItemThenEditIt() {
        MyGoodsListActivity list = openModule("xfdd", "wangwu", "我的品项", MyGoodsListActivity.class);
        assertTrue(AppHost.showing("青菜"));
        // The list is filtered to 根茎类 before the add form opens.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "根茎类"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("青菜"), 10000));
        list.findViewById(R.id.btn_right).performClick();
        AddShopGoodsActivity add = AppHost.runUntilFront(AddShopGoodsActivity.class, 10000);
        assertTrue(AppHost.showing("新增品项"));
        AppHost.type(add, R.id.et_goods_name, "豆腐");
        // The mnemonic DF is filled in from the name, and choosing 薯类 fills the category's next
        // code, 010201005.
        assertTrue(AppHost.runUntil(() -> "DF".equals(AppHost.text(add, R.id.et_goods_mnemonic)), 10000));
        add.findViewById(R.id.txt_goods_category).performClick();
        AppHost.pick("薯类");
        assertTrue(AppHost.runUntil(() -> "010201005".equals(AppHost.text(add, R.id.txt_goods_code)), 10000));
        add.findViewById(R.id.txt_goods_subject).performClick();
        AppHost.pick("原材料");
        // the standard unit: the order, cost and purchase units follow it
        ((View) AppHost.findText(add.getWindow().getDecorView(), "标准单位").getParent()).findViewById(R.id.unit_name).performClick();
        // Picking 公斤 as the standard unit; the step lets the form take it before the other fields
        // are typed.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 10000));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "公斤"));
        AppHost.step();
        // more fields: stock limits, shelf life and its warning days, the check way, a remark
        AppHost.type(add, R.id.goods_limit_content, "50");
        AppHost.type(add, R.id.goods_lower_limit_content, "5");
        // The switch turns shelf life on, which the record later shows as isShelfLife "1", with
        // shelfDays 7 and warnDays 2.
        add.findViewById(R.id.switch_goods_expiration_active).performClick();
        AppHost.type(add, R.id.goods_expiration_content, "7");
        AppHost.type(add, R.id.goods_remind_content, "2");
        AppHost.type(add, R.id.goods_remark_content, "冷藏保存");
        assertEquals("冷藏保存", AppHost.text(add, R.id.goods_remark_content));
        // goods_rb1 picks the check way that the record keeps as checkedWay 3.
        add.findViewById(R.id.goods_rb1).performClick();
        add.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("添加成功"));
        assertNotNull(AppHost.runUntilFront(MyGoodsListActivity.class, 10000));
        assertTrue(AppHost.showing("豆腐"));
        assertTrue(AppHost.screenTexts().contains("编码：010201005"));
        JsonNode saved = serverRecord("goods", "goodsName", "豆腐");
        // The record keeps categoryID 80131 for the picked 薯类, along with the unit, the mnemonic
        // and the limits as typed.
        assertEquals(80131, saved.get("categoryID").asLong());
        assertEquals("公斤", saved.get("standardUnit").asText());
        assertEquals("DF", saved.get("goodsMnemonicCode").asText());
        assertEquals(50, saved.get("ulLimitStockMax").asDouble(), 0);
        assertEquals(5, saved.get("ulLimitStockMin").asDouble(), 0);
        assertEquals("1", saved.get("isShelfLife").asText());
        assertEquals(7, saved.get("shelfDays").asInt());
        assertEquals(2, saved.get("warnDays").asInt());
        assertEquals(3, saved.get("checkedWay").asInt());
        assertEquals("冷藏保存", saved.get("remark").asText());
        // the order, cost and purchase units follow the standard unit
        assertEquals("公斤", saved.get("units").get(0).get("transUnit").asText());
        assertEquals("1", saved.get("units").get(0).get("orderUnit").asText());

        // Clicking the new row opens 品项详情, and a description added there and saved is then read
        // back from the server.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "豆腐"));
        AddShopGoodsActivity edit = AppHost.runUntilFront(AddShopGoodsActivity.class, 10000);
        assertTrue(AppHost.showing("品项详情"));
        AppHost.type(edit, R.id.et_goods_desc, "500g/盒");
        edit.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("修改成功"));
        assertNotNull(AppHost.runUntilFront(MyGoodsListActivity.class, 10000));
        assertEquals("500g/盒", serverRecord("goods", "goodsName", "豆腐").get("goodsDesc").asText());
    }

    @Test
    public void goodsFormNeedsNameCategoryAndUnitAndGoodsInABillStay() {
        // A purchase bill whose details name goods 9101 makes that item count as used. The test
        // expects that item to be 青菜, so its delete is refused in a dialog.
        AppHost.control("set", "{\"path\":\"purchaseBills\",\"value\":[{\"billID\":1,\"details\":[{\"goodsID\":9101}]}]}");
        MyGoodsListActivity list = openModule("xfdd", "wangwu", "我的品项", MyGoodsListActivity.class);
        assertTrue(AppHost.showing("青菜"));
        assertTrue(longClick(list, "青菜"));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppHost.dialogSays("该品项已经生成过单据，不能删除~"));
        AppHost.closeDialog();
        assertNotNull(serverRecord("goods", "goodsName", "青菜"));

        list.findViewById(R.id.btn_right).performClick();
        AddShopGoodsActivity add = AppHost.runUntilFront(AddShopGoodsActivity.class, 10000);
        AppHost.step();
        // As with suppliers, the form checks in order: name, then category, then standard unit,
        // and reports the first gap in a toast.
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请输入品项名称", ShadowToast.getTextOfLatestToast());
        AppHost.type(add, R.id.et_goods_name, "豆腐");
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请选择品项类别", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.txt_goods_category).performClick();
        AppHost.pick("薯类");
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请选择标准单位", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the order-bill screen under Robolectric, adding lines from the goods picker, a template,
 * a past bill and picture-mode tiles, then checks both the screen and the bills that the test
 * host's server recorded. Every test resets the server first and reaches the bill screen through
 * openBill. The shared helpers click, typeQuantity and addFromHistory do the taps, fill the
 * quantity fields and run the history flow. Server state is read back with AppHost.control("get")
 * on the orderBills path, and lastBill treats the newest entry as the bill just submitted. Waits
 * poll with AppHost.runUntil for up to 5 to 10 seconds, and AppHost.step lets the work posted by a
 * click run.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.GoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.data.history.HistoryActivity;
import com.pelvatix.supplychain.mendianbao.app.data.template.TemplateActivity;
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.widget.OrderSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Adding an order bill (添加订货单) in text mode, with goods from the picker, templates and history. */
@RunWith(AppTestRunner.class)
public class BillActivityTest {

    @Before
    public void resetServer() {
        // Resetting before each test keeps the bills submitted by an earlier test from shifting
        // the last bill and the bill counts that these tests read.
        AppHost.control("reset", "{}");
    }

    /** 订货 of the 解放路店 manager (no delivery schedule), from the home's 营业中 scene. */
    static BillActivity openBill() {
        BillActivity bill = LoginActivityTest.openFromScene("jflzz", "营业中", "订货", BillActivity.class);
        assertTrue(AppHost.showing("日常订货"));
        return bill;
    }

    static void click(String text) {
        // Waits for the text to appear on the front screen, using the text as the failure message,
        // because a screen that has just opened may not have drawn it yet; clicking too early
        // would fail or hit the previous screen.
        assertTrue(text, AppHost.runUntil(() -> AppHost.findText(AppHost.front().getWindow().getDecorView(), text) != null, 10000));
        assertTrue(text, AppHost.click(AppHost.front().getWindow().getDecorView(), text));
        // Steps once after the click so that the listener's posted work has run before the caller
        // asserts.
        AppHost.step();
    }

    static void typeQuantity(String goodsName, String quantity) {
        View view = AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName);
        EditText edit = null;
        // Climbs from the goods-name view through its ancestors, searching each ancestor's subtree
        // for the quantity field, so the first field found belongs to the same row as the name and
        // not to another row's field elsewhere in the list.
        while (view != null && edit == null) {
            edit = view.findViewById(R.id.txt_item_goods_number);
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // A null here means no ancestor up to the root held a quantity field, for example when the
        // name shows outside the list.
        assertNotNull(goodsName, edit);
        edit.setText(quantity);
    }

    static JsonNode lastBill() {
        JsonNode bills = AppHost.control("get", "{\"path\":\"orderBills\"}");
        // Takes the array's final element as the bill just submitted, which is why the server is
        // reset before each test.
        return bills.get(bills.size() - 1);
    }

    @Test
    public void goodsFromThePickerAreOrderedAndTheBillOpensFromTheSuccessDialog() {
        openBill();
        click("添加品项");
        assertNotNull(AppHost.runUntilFront(GoodsActivity.class, 10000));
        click("全部分类[3]");
        click("蔬菜[1]");
        click("蔬菜[3]");
        click("大白菜");
        click("土豆");
        // Two goods picked, so the picker's footer counts 2.
        assertTrue(AppHost.screenTexts().contains("共 2 种物品"));
        click("确定");
        assertNotNull(AppHost.runUntilFront(BillActivity.class, 10000));
        assertTrue(AppHost.showing("土豆"));
        typeQuantity("大白菜", "12");
        typeQuantity("土豆", "3.5");
        click("提交订单");
        // The success dialog is the signal that the submit round trip finished, so the server's
        // bills are read only after it shows.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof OrderSuccessDialog, 10000));
        JsonNode bill = lastBill();
        // 12 × 1.50 + 3.5 × 2.00, for this shop from the distribution centre, category 日常订货, arriving tomorrow
        assertEquals(25.0, bill.get("totalPrice").asDouble(), 0.001);
        assertEquals(2002, bill.get("allotID").asInt());
        assertEquals(3001, bill.get("demandID").asInt());
        assertEquals("220", bill.get("billCategory").asText());
        // The line's execute date is tomorrow in BASIC_ISO_DATE form (yyyyMMdd), computed at run
        // time so that the check holds on any day.
        assertEquals(java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                bill.get("records").get(0).get("billExecuteDate").asText());

        // Opens the bill's detail from the success dialog's own button rather than from a list.
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "查看订单"));
        assertNotNull(AppHost.runUntilFront(OrderDetailActivity.class, 10000));
        assertTrue(AppHost.showing(bill.get("billNo").asText()));
        // AppHost.describe() is the failure message, so a mismatch prints what the screen held.
        assertTrue(AppHost.describe(), AppHost.screenTexts().containsAll(Arrays.asList("未审核", "合计：￥25.00")));
    }

    @Test
    public void aTemplatesGoodsAreAddedToTheBill() {
        openBill();
        click("读取模板");
        assertNotNull(AppHost.runUntilFront(TemplateActivity.class, 10000));
        click("肉奶常备");
        // The template holds two goods, and the picker shows them as picked before the confirm.
        assertTrue(AppHost.screenTexts().contains("共 2 种物品"));
        click("确定");
        assertNotNull(AppHost.runUntilFront(BillActivity.class, 10000));
        assertTrue(AppHost.showing("鲜牛奶"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("五花肉", "共 2 种物品")));
    }

    /** Opens the history and adds the lines of the submitted bill DH20261201003 (大白菜, 鲜牛奶). */
    static void addFromHistory() {
        click("选择历史订单");
        assertNotNull(AppHost.runUntilFront(HistoryActivity.class, 10000));
        click("DH20261201003");
        // Picking a past bill raises a dialog offering to add its 2 lines, and the test waits for
        // that text before pressing its add button.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("添加2种品项"), 10000));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "添加"));
        assertNotNull(AppHost.runUntilFront(BillActivity.class, 10000));
        assertTrue(AppHost.showing("鲜牛奶"));
    }

    @Test
    public void aPastBillsGoodsAreAddedToTheBill() {
        openBill();
        addFromHistory();
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("大白菜", "共 2 种物品")));
    }

    @Test
    public void theLinesAreSavedAsATemplateUnderANameNotYetTaken() {
        openBill();
        addFromHistory();
        typeQuantity("大白菜", "8");
        typeQuantity("鲜牛奶", "6");
        click("保存为模板");
        // The save-template dialog is a child fragment that shows after a delay, so the test polls
        // until its title is found.
        assertTrue(AppHost.runUntil(() -> AppHost.findText(saveDialog(), "保存为模板") != null, 5000));
        saveDialog().findViewById(R.id.txt_ok).performClick();
        AppHost.step();
        // Confirming with the name field still empty is refused with this toast.
        assertEquals("模板名称不能为空!", ShadowToast.getTextOfLatestToast());

        // a name the shop already has is refused by the server
        ((EditText) saveDialog().findViewById(R.id.edt_template_name)).setText("肉奶常备");
        saveDialog().findViewById(R.id.txt_ok).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("模板名称已存在"), 10000));
        // Closes the server's error dialog, and the save dialog is opened again from the button
        // for the second name.
        AppHost.closeDialog();

        click("保存为模板");
        assertTrue(AppHost.runUntil(() -> AppHost.findText(saveDialog(), "保存为模板") != null, 5000));
        ((EditText) saveDialog().findViewById(R.id.edt_template_name)).setText("周末备货");
        saveDialog().findViewById(R.id.txt_ok).performClick();
        assertTrue(AppHost.toast("模板保存成功"));
        // the new template is offered with its goods (the toolbar's menu, now that the bill has lines)
        AppHost.front().findViewById(R.id.btn_right).performClick();
        // The toolbar button shows its menu as a popup window, found as the application's latest
        // popup.
        assertTrue(AppHost.click(org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), "选择读取模板"));
        assertNotNull(AppHost.runUntilFront(TemplateActivity.class, 10000));
        click("周末备货");
        assertTrue(AppHost.screenTexts().contains("共 2 种物品"));
    }

    private static View saveDialog() {
        // Looks up the dialog fragment tagged save_template among the children of the front
        // activity's first fragment.
        android.support.v4.app.Fragment dialog = ((android.support.v4.app.FragmentActivity) AppHost.front())
                .getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("save_template");
        // Returns null while the fragment is absent or its view is not yet inflated, so callers
        // polling for the dialog keep waiting.
        return dialog == null || dialog.getView() == null ? null : dialog.getView();
    }

    @Test
    public void linesWithoutAQuantityAreDroppedOnlyWhenTheUserAgrees() {
        openBill();
        click("读取模板");
        assertNotNull(AppHost.runUntilFront(TemplateActivity.class, 10000));
        click("肉奶常备");
        click("确定");
        assertNotNull(AppHost.runUntilFront(BillActivity.class, 10000));
        assertTrue(AppHost.showing("鲜牛奶"));
        typeQuantity("鲜牛奶", "6");
        click("提交订单");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("您有品项未填写订货数量，是否保存？"), 10000));
        // The count is taken before the confirm so that the check after it proves exactly one bill
        // was added.
        int before = AppHost.control("get", "{\"path\":\"orderBills\"}").size();
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "保存"));
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof OrderSuccessDialog, 10000));
        JsonNode bill = lastBill();
        assertEquals(before + 1, AppHost.control("get", "{\"path\":\"orderBills\"}").size());
        // Only the milk line had a quantity, so after the user agrees the bill keeps that single
        // line.
        assertEquals(1, bill.get("records").size());
        assertEquals("鲜牛奶", bill.get("records").get(0).get("goodsName").asText());
        // 6 × 3.50 for the milk line alone gives 21.00.
        assertEquals(21.0, bill.get("totalPrice").asDouble(), 0.001);
    }

    @Test
    public void inPictureModeGoodsTilesOfACategoryAreOrdered() {
        BillActivity screen = openBill();
        // an empty bill's menu switches the mode
        screen.findViewById(R.id.btn_right).performClick();
        // Switches to picture mode from the menu, and the category list is then loaded with 读取分类.
        assertTrue(AppHost.click(org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), "切换到图片模式"));
        click("读取分类");
        assertTrue(AppHost.showing("土豆"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("蔬菜", "肉类", "乳品", "大白菜")));
        // each category holds its own goods
        click("肉类");
        assertTrue(AppHost.showing("五花肉"));
        // After switching to 肉类 the vegetable 大白菜 is gone, showing that the tiles are replaced per
        // category rather than accumulated.
        assertFalse(AppHost.screenTexts().contains("大白菜"));
        click("蔬菜");
        assertTrue(AppHost.showing("大白菜"));
        // Each tap on a tile's add button raises that goods' quantity by one, so 大白菜 reaches 2 and
        // 土豆 reaches 1.
        clickTile("大白菜");
        clickTile("大白菜");
        clickTile("土豆");
        AppHost.step();
        // the tiles' quantities in the goods' order unit
        assertTrue(AppHost.screenTexts().contains("/斤"));
        // Submits through the commit button directly, since picture mode is checked by its server
        // record rather than by button text.
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.dialog() instanceof OrderSuccessDialog, 10000));
        JsonNode bill = lastBill();
        // 2 × 1.50 + 1 × 2.00
        assertEquals(2, bill.get("records").size());
        assertEquals(5.0, bill.get("totalPrice").asDouble(), 0.001);
    }

    /**
     * Works like typeQuantity, climbing from the name until an ancestor's subtree holds the tile's
     * add button. performClick must return true, meaning the button had a click listener.
     */
    private static void clickTile(String goodsName) {
        View view = AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName);
        View add = null;
        while (view != null && add == null) {
            add = view.findViewById(R.id.img_add);
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue(goodsName, add != null && add.performClick());
    }
}

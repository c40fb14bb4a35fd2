package com.pelvatix.supplychain.mendianbao.standardmain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart.BillCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The order-bill (订货) flow of 闪订: goods by category, cart, submit, the bill's detail. */
@RunWith(AppTestRunner.class)
public class DOrderFlowTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** 闪订 of the 解放路店 manager (no delivery schedule), from the home's 营业中 scene. */
    static Activity openFastOrder() {
        return LoginActivityTest.openFromScene("jflzz", "营业中", "闪订", FastPurchaseActivity.class);
    }

    /** Clicks the view with the id in the row (list item) that shows the text. */
    static void clickInRow(String text, int id) {
        View target = inRow(text, id);
        assertTrue(text, target != null && target.performClick());
    }

    /** The view of the id in the row that shows the text, or null. */
    private static View inRow(String text, int id) {
        View view = AppHost.findText(AppHost.front().getWindow().getDecorView(), text);
        View target = null;
        while (view != null && target == null) {
            target = view.findViewById(id);
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return target;
    }

    static View popup() {
        PopupWindow popup = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    static void pickCategory(Activity screen, String category) {
        assertTrue(AppHost.click(screen.getWindow().getDecorView(), "全部分类"));
        assertTrue(AppHost.runUntil(() -> popup() != null && AppHost.findText(popup(), category) != null, 10000));
        assertTrue(AppHost.click(popup(), category));
        // the group's categories on the right
        assertTrue(AppHost.runUntil(() -> AppHost.findText(popup().findViewById(R.id.recycler_item), category) != null, 5000));
        assertTrue(AppHost.click(popup().findViewById(R.id.recycler_item), category));
    }

    @Test
    public void goodsOfACategoryGoIntoTheCartAndTheCartIsSubmittedAsAnOrderBill() {
        Activity screen = openFastOrder();
        pickCategory(screen, "蔬菜");
        assertTrue(AppHost.showing("土豆"));
        assertTrue(AppHost.screenTexts().contains("大白菜"));
        clickInRow("大白菜", R.id.img_add);
        clickInRow("大白菜", R.id.img_add);
        clickInRow("土豆", R.id.img_add);
        AppHost.step();
        assertEquals("2", ((android.widget.TextView) screen.findViewById(R.id.tips_sum)).getText().toString());

        screen.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(BillCartActivity.class, 10000));
        assertTrue(AppHost.showing("提交订单"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "提交订单"));
        assertTrue(AppHost.showing("单据已提交成功"));
        // the server keeps the bill: 2 斤 大白菜 at 1.50 and 1 斤 土豆 at 2.00, for the shop, not yet audited
        JsonNode bill = AppHost.control("get", "{\"path\":\"orderBills\"}");
        bill = bill.get(bill.size() - 1);
        assertEquals(2002, bill.get("allotID").asInt());
        assertEquals(1, bill.get("billStatus").asInt());
        assertEquals(5.0, bill.get("totalPrice").asDouble(), 0.001);

        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "查看单据"));
        assertNotNull(AppHost.runUntilFront(OrderDetailActivity.class, 10000));
        assertTrue(AppHost.showing(bill.get("billNo").asText()));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("未审核", "合计：￥5.00", "共 2 种物品")));
    }

    /** Next on a recent goods' quantity moves to the following goods' quantity, also when that goods is in the cart already. */
    @Test
    public void nextMovesToTheFollowingGoodsInTheCart() {
        openFastOrder();
        assertTrue(AppHost.showing("鲜牛奶"));
        clickInRow("鲜牛奶", R.id.img_add);
        clickInRow("大白菜", R.id.img_add);
        AppHost.step();
        EditText milk = (EditText) inRow("鲜牛奶", R.id.et_goodsNum);
        EditText cabbage = (EditText) inRow("大白菜", R.id.et_goodsNum);
        milk.requestFocus();
        milk.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(AppHost.runUntil(cabbage::isFocused, 5000));
    }

    @Test
    public void anEmptyCartDoesNotOpen() {
        Activity screen = openFastOrder();
        screen.findViewById(R.id.rl_car).performClick();
        AppHost.step();
        assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.front() instanceof FastPurchaseActivity);
    }

    @Test
    public void recentlyOrderedGoodsAreOfferedFirst() {
        openFastOrder();
        // the goods of the shop's bills, newest bill first
        assertTrue(AppHost.showing("五花肉"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("大白菜", "鲜牛奶")));
        clickInRow("鲜牛奶", R.id.img_add);
        AppHost.step();
        assertEquals("1", ((android.widget.TextView) AppHost.front().findViewById(R.id.tips_sum)).getText().toString());
    }

    @Test
    public void theShopsTemplatesOfferTheirGoods() {
        Activity screen = openFastOrder();
        assertTrue(AppHost.click(screen.getWindow().getDecorView(), "模板收藏"));
        assertTrue(AppHost.showing("肉奶常备"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("五花肉", "鲜牛奶")));
    }

    @Test
    public void withADeliveryScheduleTheClerkOrdersByTodaysTemplates() {
        // 李四 orders for 人民路店, whose distribution centre runs a delivery schedule: the order tab opens on the
        // templates ordered today, with the goods of the first and their arrival day
        LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        Activity main = AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity.class, 20000);
        assertNotNull(main);
        AppHost.runUntil(() -> AppHost.dialog() != null, 3000);
        AppHost.closeDialog();
        ((android.widget.RadioButton) main.findViewById(R.id.rb_main_order)).performClick();
        String arrival = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        assertTrue(AppHost.showing("每日蔬菜（到货日期：" + arrival + "）"));
        // 周一干货 is ordered on Mondays only
        boolean monday = java.time.LocalDate.now().getDayOfWeek() == java.time.DayOfWeek.MONDAY;
        assertEquals(monday, AppHost.screenTexts().toString().contains("周一干货"));
    }
}

/*
 * Drives the purchase flow through its real screens under Robolectric, against the test server's
 * data, which is reset before every test. The helpers log in, close the dialog that follows login,
 * and open 闪订. They can also tap a button inside one goods row, or feed a sentence to voice
 * purchase. The tests then move goods into the cart and save a bill. They check both what the
 * screens show and the bills the server recorded, read back through AppHost.control. Each test
 * treats the newest bill as the one it just saved.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail.OrderPurchaseDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.FastPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.cart.PurchaseCartActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail.VDetailActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.voicebill.VoicePurchaseActivity;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The purchase flow's goods of the shop's supplier, a line's page, its purchase cart and the purchase bill it saves, voice purchase (闪订, 赵六). */
@RunWith(AppTestRunner.class)
public class PurchaseCartTest {

    @Before
    public void resetServer() {
        // Resetting puts back the seeded goods, prices and bills, so a bill saved by an earlier
        // test can never become the "last bill" that another test reads.
        AppHost.control("reset", "{}");
    }

    /** Taps a button of the goods line that shows the goods name. */
    private static void tapInLine(String goodsName, int id) {
        // The list fills after the screen opens, so this waits up to 10 s for the name to appear;
        // the goods name is the failure message.
        assertTrue(goodsName, AppHost.runUntil(() -> AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName) != null, 10000));
        View row = AppHost.findText(AppHost.front().getWindow().getDecorView(), goodsName);
        // Climbs from the name's text view to the row that is a direct child of the RecyclerView,
        // so the id lookup below finds this row's button and not the same id in another row. The
        // name must sit inside a RecyclerView row, or the climb runs past the window's root and
        // the cast fails.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller's next tap or check.
        AppHost.step();
    }

    /** Logs in as the gray shop's user (赵六) and opens 闪订 from the scene 早市准备. */
    private static FastPurchaseActivity openFastPurchase() {
        assertTrue(LoginActivityTest.loginWithPassword("xrhg", "zhaoliu", "123456") instanceof HomeActivity);
        // Waits up to 5 s for the dialog shown after login and closes it, so the taps on the scene
        // and its module reach the home screen.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.closeDialog();
        AppHost.tap("早市准备");
        AppHost.tap("闪订");
        return AppHost.runUntilFront(FastPurchaseActivity.class, 5000);
    }

    /** Opens 语音订货 and says the text into it. */
    private static VoicePurchaseActivity say(String spoken) {
        AppHost.tap("语音订货");
        VoicePurchaseActivity voice = AppHost.runUntilFront(VoicePurchaseActivity.class, 5000);
        assertNotNull(voice);
        // The text is set before the speak view is pressed, so the recognition that the press
        // starts yields exactly this sentence.
        SpeechRecognizer.setSpokenText(spoken);
        View speak = voice.findViewById(R.id.txt_voice_speak);
        // The speak view is driven by touch events, so a press (down) and a release (up) are sent
        // to it directly; their times and coordinates play no part.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return voice;
    }

    /** A line's own page changes its quantity and remark in the cart. */
    @Test
    public void aGoodsLinesPageChangesItsQuantityInTheCart() {
        FastPurchaseActivity order = openFastPurchase();
        // Adding one from the list first puts 生菜 in the cart with a quantity of 1, which the
        // line's page then starts from.
        tapInLine("生菜", R.id.img_add);
        tapInLine("生菜", R.id.item_goods_icon);
        VDetailActivity detail = AppHost.runUntilFront(VDetailActivity.class, 5000);
        assertNotNull(detail);
        assertTrue(AppHost.showing("￥4.50/斤"));
        // (ButterKnife takes the next tap once the looper has run its re-enabling post)
        detail.findViewById(R.id.img_add).performClick();
        AppHost.step();
        detail.findViewById(R.id.img_add).performClick();
        AppHost.step();
        // One from the list plus the page's two taps gives 3.
        assertEquals("3", ((android.widget.EditText) detail.findViewById(R.id.order_num)).getText().toString());
        ((android.widget.EditText) detail.findViewById(R.id.goods_remark)).setText("要嫩的");
        // Confirming the page writes the quantity and remark back into the cart and returns to the
        // list.
        detail.findViewById(R.id.txt_ok).performClick();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 5000));

        order.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(PurchaseCartActivity.class, 5000));
        // 3 at 4.50 a 斤 makes 13.50.
        assertTrue(AppHost.showing("￥13.50"));
        AppHost.tap("保存");
        assertTrue(AppHost.showing("单据已提交成功"));
        JsonNode bills = AppHost.control("get", "{\"path\":\"purchaseBills\"}");
        // Since the reset, the newest bill is the one just saved, and its only line is 生菜.
        JsonNode line = bills.get(bills.size() - 1).get("details").get(0);
        assertEquals(3.0, line.get("goodsNum").asDouble(), 0.001);
        assertEquals("要嫩的", line.get("detailRemark").asText());
    }

    @Test
    public void goodsOfTheShopsSupplierGoIntoTheCartWhichSavesAPurchaseBill() {
        FastPurchaseActivity order = openFastPurchase();
        assertNotNull(order);
        // the shop's purchase supplier is chosen; its recently purchased goods are offered, those of other suppliers not
        assertTrue(AppHost.showing("鲜润蔬果供应"));
        assertTrue(AppHost.showing("生菜"));
        assertFalse(AppHost.screenTexts().contains("肥牛卷"));
        order.findViewById(R.id.rl_car).performClick();
        // With nothing added, the cart does not open; only a toast says it is empty.
        assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());

        tapInLine("生菜", R.id.img_add);
        tapInLine("生菜", R.id.img_add);
        order.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(PurchaseCartActivity.class, 5000));
        // two at the supplier's agreement price of 4.50
        assertTrue(AppHost.showing("￥9.00"));
        assertTrue(AppHost.screenTexts().contains("2"));
        AppHost.tap("保存");
        assertTrue(AppHost.showing("单据已提交成功"));
        AppHost.tap("查看单据");

        assertNotNull(AppHost.runUntilFront(OrderPurchaseDetailActivity.class, 10000));
        assertTrue(AppHost.showing("未审核"));
        // One line, totalling 2 × 4.50 = 9.
        assertTrue(AppHost.screenTexts().contains("共1种品项  合计：￥9"));
        JsonNode bills = AppHost.control("get", "{\"path\":\"purchaseBills\"}");
        JsonNode bill = bills.get(bills.size() - 1);
        assertEquals(30001, bill.get("supplierID").asLong());
        assertEquals(9.0, bill.get("totalPrice").asDouble(), 0.001);
        assertEquals(2.0, bill.get("details").get(0).get("goodsNum").asDouble(), 0.001);
    }

    /** A goods said with its quantity is found and comes back into the purchase cart at the supplier's price. */
    @Test
    public void aGoodsSaidWithItsQuantityGoesIntoTheCart() {
        FastPurchaseActivity order = openFastPurchase();
        assertTrue(AppHost.showing("鲜润蔬果供应"));
        VoicePurchaseActivity voice = say("生菜三斤");
        assertTrue(AppHost.showing("生菜三斤"));
        // The parsed line starts with the goods name and the quantity as a digit, with 三 becoming
        // 3. Only the prefix is matched, because the rest of the line is not fixed by this test.
        assertTrue(AppHost.runUntil(() -> AppHost.screenTexts().stream().anyMatch(text -> text.startsWith("生菜3")), 10000));
        // The left button leaves voice purchase and returns to 闪订 with the found goods added.
        voice.findViewById(R.id.btn_left).performClick();

        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 5000));
        // the cart's count once the goods are priced
        assertTrue(AppHost.runUntil(() -> "1".equals(((android.widget.TextView) order.findViewById(R.id.tips_sum)).getText().toString()), 10000));
        order.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(PurchaseCartActivity.class, 5000));
        // three at the supplier's agreement price of 4.50
        assertTrue(AppHost.showing("￥13.50"));
        assertTrue(AppHost.screenTexts().contains("3"));
    }

    @Test
    public void aSentencePeriodAfterTheUnitKeepsTheSpokenQuantity() {
        FastPurchaseActivity order = openFastPurchase();
        assertTrue(AppHost.showing("鲜润蔬果供应"));
        // The trailing period must not change the parsed quantity: the line still starts with 生菜3.
        VoicePurchaseActivity voice = say("生菜三斤.");
        assertTrue(AppHost.runUntil(() -> AppHost.screenTexts().stream().anyMatch(text -> text.startsWith("生菜3")), 10000));
        voice.findViewById(R.id.btn_left).performClick();

        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 5000));
        assertTrue(AppHost.runUntil(() -> "1".equals(((android.widget.TextView) order.findViewById(R.id.tips_sum)).getText().toString()), 10000));
    }
}

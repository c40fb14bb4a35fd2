/*
 * Drives the manager's 闪订 screen through its goods search and its voice ordering, and checks the
 * cart badge and the submitted bill. Voice input is simulated: the test sets the spoken text on
 * SpeechRecognizer, then presses and releases the speak button. The last test logs in as the clerk
 * with a delivery schedule and checks that both search and voice are refused on the order tab.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.DOrderFragment;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart.BillCartActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill.VoiceBillActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.search.GoodsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The order-bill (订货) flow of 闪订: goods search and voice ordering. */
@RunWith(AppTestRunner.class)
public class DOrderSearchVoiceTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    private static String cartCount(Activity screen) {
        // Reads the badge on the cart, which counts kinds of goods in the cart as text, such as
        // "1".
        return ((TextView) screen.findViewById(R.id.tips_sum)).getText().toString();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one touch event at the view's top-left corner, with down time and event time both
        // set to now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    /** Holds the speak button while the text is "said". */
    private static void say(Activity voice, String spoken) {
        // The spoken text is set before the press, so it is in place by the time the button is
        // held.
        SpeechRecognizer.setSpokenText(spoken);
        View speak = voice.findViewById(R.id.txt_voice_speak);
        touch(speak, MotionEvent.ACTION_DOWN);
        // A step between press and release lets the press be handled before the release arrives.
        AppHost.step();
        touch(speak, MotionEvent.ACTION_UP);
    }

    private static boolean saying(String text) {
        // Matches a substring of the joined screen text, because the recognised line can sit
        // inside a longer entry. It waits up to ten seconds.
        return AppHost.runUntil(() -> AppHost.screenTexts().toString().contains(text), 10000);
    }

    @Test
    public void aSearchedGoodsGoesIntoTheCart() {
        Activity screen = DOrderFlowTest.openFastOrder();
        screen.findViewById(R.id.ll_search).performClick();
        Activity search = AppHost.runUntilFront(GoodsSearchActivity.class, 10000);
        assertNotNull(search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("土豆");
        search.findViewById(R.id.btn_search).performClick();
        // The result row shows the goods code and the spec, separated by two spaces.
        assertTrue(AppHost.showing("SC002  500g"));
        assertTrue(AppHost.click(search.findViewById(R.id.list_view), "土豆"));
        search.findViewById(R.id.btn_ok).performClick();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        // The screen object from before the search is still the fast-order screen. Its badge
        // becomes 1 once the picked goods is added.
        assertTrue(AppHost.runUntil(() -> "1".equals(cartCount(screen)), 10000));

        screen.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(BillCartActivity.class, 10000));
        assertTrue(AppHost.showing("土豆"));
    }

    @Test
    public void aSpokenGoodsAndQuantityIsOrdered() {
        Activity screen = DOrderFlowTest.openFastOrder();
        screen.findViewById(R.id.txt_voice_order).performClick();
        Activity voice = AppHost.runUntilFront(VoiceBillActivity.class, 10000);
        assertNotNull(voice);
        say(voice, "土豆五斤");
        // the one goods of the group named so goes into the cart with the spoken quantity
        assertTrue(AppHost.showing("土豆五斤"));
        // The raw phrase is shown as said, then as recognised, with the Chinese numeral turned
        // into the digit 5.
        assertTrue(saying("土豆5斤"));
        voice.onBackPressed();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        assertTrue(AppHost.runUntil(() -> "1".equals(cartCount(screen)), 10000));

        screen.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(BillCartActivity.class, 10000));
        assertTrue(AppHost.showing("提交订单"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "提交订单"));
        assertTrue(AppHost.showing("单据已提交成功"));
        // 5 斤 土豆 at 2.00
        JsonNode bills = AppHost.control("get", "{\"path\":\"orderBills\"}");
        JsonNode bill = bills.get(bills.size() - 1);
        // 5 × 2.00 = 10.00, so the spoken quantity reached the bill.
        assertEquals(10.0, bill.get("totalPrice").asDouble(), 0.001);
    }

    @Test
    public void spokenTensAreTheirNumberAndAnUnknownNameIsSaidNotFound() {
        Activity screen = DOrderFlowTest.openFastOrder();
        screen.findViewById(R.id.txt_voice_order).performClick();
        Activity voice = AppHost.runUntilFront(VoiceBillActivity.class, 10000);
        assertNotNull(voice);
        say(voice, "大白菜三十斤");
        // 三十 becomes 30 and 十五 becomes 15, so tens are read as whole numbers, not digit by digit.
        assertTrue(saying("大白菜30斤"));
        say(voice, "土豆十五斤");
        assertTrue(saying("土豆15斤"));
        say(voice, "西瓜两斤");
        assertTrue(saying("没有找到“西瓜”，请重新说"));
        voice.onBackPressed();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        // The unknown name adds nothing: only 大白菜 and 土豆 are in the cart, giving 2 kinds.
        assertTrue(AppHost.runUntil(() -> "2".equals(cartCount(screen)), 10000));
    }

    @Test
    public void aSentencePeriodAfterTheUnitKeepsTheSpokenQuantity() {
        Activity screen = DOrderFlowTest.openFastOrder();
        screen.findViewById(R.id.txt_voice_order).performClick();
        Activity voice = AppHost.runUntilFront(VoiceBillActivity.class, 10000);
        assertNotNull(voice);
        say(voice, "土豆五斤.");
        // The period after the unit is ignored, and the quantity is still read as 5.
        assertTrue(saying("土豆5斤"));
        voice.onBackPressed();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        assertTrue(AppHost.runUntil(() -> "1".equals(cartCount(screen)), 10000));
    }

    @Test
    public void withADeliveryScheduleNeitherSearchNorVoiceOrders() {
        LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        Activity main = AppHost.runUntilFront(StandardMainActivity.class, 20000);
        assertNotNull(main);
        AppHost.runUntil(() -> AppHost.dialog() != null, 3000);
        // A dialog may follow login. It is waited for briefly and closed so the order tab can be
        // tapped.
        AppHost.closeDialog();
        ((RadioButton) main.findViewById(R.id.rb_main_order)).performClick();
        AppHost.step();
        View order = null;
        // The order tab's view is taken from its DOrderFragment among the activity's fragments. If
        // there are several, the last one listed wins.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DOrderFragment) {
                order = fragment.getView();
            }
        }
        assertNotNull(order);
        order.findViewById(R.id.ll_search).performClick();
        // With a delivery schedule, search shows a toast and voice shows a dialog. Neither opens a
        // screen, so the standard main screen stays in front.
        assertTrue(AppHost.toast("您已开启配送班表，请使用模板订货"));
        order.findViewById(R.id.txt_voice_order).performClick();
        assertTrue(AppHost.dialogSays("您已启用配送班表，无法通过语音订货"));
        assertTrue(AppHost.front() instanceof StandardMainActivity);
    }
}

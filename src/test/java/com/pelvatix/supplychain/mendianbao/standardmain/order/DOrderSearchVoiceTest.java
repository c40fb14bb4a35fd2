package com.pelvatix.supplychain.mendianbao.standardmain.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart.BillCartActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill.VoiceBillActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.search.GoodsSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 11, the order-bill (订货) flow of 闪订: goods search (J04.7) and voice ordering (J04.6). */
@RunWith(AppTestRunner.class)
public class DOrderSearchVoiceTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    private static String cartCount(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tips_sum)).getText().toString();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    @Test
    public void aSearchedGoodsGoesIntoTheCart() {
        Activity screen = DOrderFlowTest.openFastOrder();
        screen.findViewById(R.id.ll_search).performClick();
        Activity search = AppHost.runUntilFront(GoodsSearchActivity.class, 10000);
        assertNotNull(search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("土豆");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(AppHost.showing("SC002  500g"));
        assertTrue(AppHost.click(search.findViewById(R.id.list_view), "土豆"));
        search.findViewById(R.id.btn_ok).performClick();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        assertTrue(AppHost.runUntil(() -> "1".equals(cartCount(screen)), 5000));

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
        SpeechRecognizer.setSpokenText("土豆五斤");
        View speak = voice.findViewById(R.id.txt_voice_speak);
        touch(speak, MotionEvent.ACTION_DOWN);
        AppHost.step();
        touch(speak, MotionEvent.ACTION_UP);
        // the one goods of the group named so goes into the cart with the spoken quantity
        assertTrue(AppHost.showing("土豆五斤"));
        assertTrue(AppHost.runUntil(() -> AppHost.screenTexts().toString().contains("土豆5"), 5000));
        voice.onBackPressed();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        assertTrue(AppHost.runUntil(() -> "1".equals(cartCount(screen)), 5000));

        screen.findViewById(R.id.rl_car).performClick();
        assertNotNull(AppHost.runUntilFront(BillCartActivity.class, 10000));
        assertTrue(AppHost.showing("提交订单"));
        assertTrue(AppHost.click(AppHost.front().getWindow().getDecorView(), "提交订单"));
        assertTrue(AppHost.showing("单据已提交成功"));
        // 5 斤 土豆 at 2.00
        JsonNode bills = AppHost.control("get", "{\"path\":\"orderBills\"}");
        JsonNode bill = bills.get(bills.size() - 1);
        assertEquals(10.0, bill.get("totalPrice").asDouble(), 0.001);
    }
}

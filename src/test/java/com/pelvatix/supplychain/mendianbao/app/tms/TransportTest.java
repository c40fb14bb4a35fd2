package com.pelvatix.supplychain.mendianbao.app.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.tms.transtask.TransTaskActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** J10.1–J10.6: transport of the distribution centre, as its dispatcher (diaodu) runs it from the home. */
@RunWith(AppTestRunner.class)
public class TransportTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    /** Logs in as the dispatcher and opens a module tile of the home's scene. */
    private static <T extends Activity> T open(String scene, String tile, Class<T> screen) {
        Activity home = LoginActivityTest.loginWithPassword("hwls", "diaodu", "123456");
        assertTrue(AppHost.describe(), home instanceof HomeActivity);
        assertTrue(AppHost.showing(scene));
        // the first start's teaching prompt comes a second after the home
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), scene));
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.click(home.getWindow().getDecorView(), tile), 5000));
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), opened);
        return opened;
    }

    /** The list row (child of a list view) that shows the text. */
    private static View row(View root, String text) {
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.findText(root, text) != null, 10000));
        View view = AppHost.findText(root, text);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String status(String deliveryNo) {
        for (com.fasterxml.jackson.databind.JsonNode task : AppHost.control("get", "{\"path\":\"tmsTasks\"}")) {
            if (task.get("deliveryNo").asText().equals(deliveryNo)) {
                return task.get("status").asText();
            }
        }
        return null;
    }

    private static void confirm() {
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.findText(AppHost.dialog().getWindow().getDecorView(), "确定").performClick();
        AppHost.step();
    }

    @Test
    public void transportTasksAreListedByStatusAndSentFromTheToDoList() {
        TransTaskActivity screen = open("营业前", "运输任务", TransTaskActivity.class);
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        View todo = pager.getChildAt(0);
        View doing = pager.getChildAt(1);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50501") != null, 10000));
        assertTrue(AppHost.texts(todo).containsAll(java.util.Arrays.asList("YS50501", "YS50502", "线路名称：城东线", "司机/车辆：刘师傅/浙A50301")));
        assertFalse(AppHost.texts(todo).contains("YS50503"));
        assertTrue(AppHost.texts(doing).contains("YS50503"));

        row(todo, "YS50501").findViewById(R.id.txt_send).performClick();
        confirm();
        assertTrue(AppHost.runUntil(() -> "发运成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("21", status("YS50501"));
        assertTrue(AppHost.runUntil(() -> AppHost.findText(doing, "YS50501") != null && AppHost.findText(todo, "YS50501") == null, 10000));
    }
}

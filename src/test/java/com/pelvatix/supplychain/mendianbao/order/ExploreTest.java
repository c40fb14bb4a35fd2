package com.pelvatix.supplychain.mendianbao.order;

import android.app.Activity;
import android.view.View;

import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(AppTestRunner.class)
public class ExploreTest {

    @Before
    public void reset() {
        AppHost.control("reset", "{}");
    }

    public static void dump(String label) {
        System.out.println("=== " + label + "\n" + AppHost.describe() + "toast: " + ShadowToast.getTextOfLatestToast());
        android.widget.PopupWindow popup = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("popup: " + AppHost.texts(popup.getContentView()));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("okhttp") && (item.msg.startsWith("-->") && !item.msg.startsWith("--> END") || item.msg.startsWith("{"))) {
                System.out.println("  http " + (item.msg.length() > 600 ? item.msg.substring(0, 600) : item.msg));
            } else if (item.type >= 5 && !item.tag.startsWith("MicroMsg") || item.throwable != null) {
                System.out.println("  E/" + item.tag + " " + item.msg + " " + item.throwable);
                if (item.throwable != null) item.throwable.printStackTrace(System.out);
            }
        }
        ShadowLog.clear();
    }

    @Test
    public void explore() throws Exception {
        for (String line : Files.readAllLines(Paths.get("/tmp/h1-steps.txt"))) {
            String[] step = line.split(":", 2);
            String arg = step.length > 1 ? step[1] : "";
            switch (step[0]) {
                case "login":
                    String[] u = arg.split(",");
                    LoginActivityTest.loginWithPassword(u[0], u[1], "123456");
                    break;
                case "click":
                    View root = AppHost.dialog() != null ? AppHost.dialog().getWindow().getDecorView() : null;
                    android.widget.PopupWindow popup = Shadows.shadowOf(AppHost.app()).getLatestPopupWindow();
                    boolean done = root != null && AppHost.click(root, arg);
                    done = done || popup != null && popup.isShowing() && AppHost.click(popup.getContentView(), arg);
                    done = done || AppHost.click(AppHost.front().getWindow().getDecorView(), arg);
                    System.out.println("click " + arg + " -> " + done);
                    break;
                case "clickid": {
                    int id = AppHost.app().getResources().getIdentifier(arg, "id", AppHost.app().getPackageName());
                    View v = AppHost.front().findViewById(id);
                    System.out.println("clickid " + arg + " -> " + (v != null && v.performClick()));
                    break;
                }
                case "row": {
                    String[] a = arg.split(",");
                    int id = AppHost.app().getResources().getIdentifier(a[1], "id", AppHost.app().getPackageName());
                    View t = AppHost.findText(AppHost.front().getWindow().getDecorView(), a[0]);
                    View target = null;
                    while (t != null && target == null) {
                        target = t.findViewById(id);
                        t = t.getParent() instanceof View ? (View) t.getParent() : null;
                    }
                    System.out.println("row " + arg + " -> " + (target != null && target.performClick()));
                    break;
                }
                case "type": {
                    String[] a = arg.split(",", 2);
                    int id = AppHost.app().getResources().getIdentifier(a[0], "id", AppHost.app().getPackageName());
                    ((android.widget.TextView) AppHost.front().findViewById(id)).setText(a[1]);
                    break;
                }
                case "wait":
                    AppHost.runUntil(() -> false, Long.parseLong(arg));
                    break;
                case "close":
                    AppHost.closeDialog();
                    break;
                case "finish":
                    AppHost.front().finish();
                    AppHost.step();
                    break;
                case "back":
                    AppHost.front().onBackPressed();
                    AppHost.step();
                    break;
                case "dump":
                    dump(arg);
                    break;
                default:
            }
        }
    }
}

package com.pelvatix.supplychain.mendianbao.shop.dashboard;

import static org.junit.Assert.assertTrue;

import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J02.1–J02.7: the dashboard cards of the home, with the server's figures. */
@RunWith(AppTestRunner.class)
public class DashboardCardsTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    private static HomeActivity dashboard() {
        HomeActivity home = (HomeActivity) LoginActivityTest.loginWithPassword("xrhg", "zhaoliu", "123456");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "经营看板"));
        AppHost.runUntil(() -> false, 3000);
        return home;
    }

    @Test
    public void explore() {
        dashboard();
        System.out.println("EXPLORE " + AppHost.describe());
    }
}

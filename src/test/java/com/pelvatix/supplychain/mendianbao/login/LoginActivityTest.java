/*
 * Tests drive the login screen end to end against a local server that AppHost controls. Each test
 * first resets that server, then types into the form, taps and polls with runUntil until the
 * expected screen or dialog is in front. The results are checked in UserConfig, in HttpConfig.HOST
 * and in the server's own data. loginWithPassword and openFromScene are the shared entry points
 * that the order-flow and audit-report tests also call, so their waiting rules decide where those
 * tests start.
 */
package com.pelvatix.supplychain.mendianbao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.StandardMainActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Login by password, SMS code and WeChat, auto-login with the stored token, the user service. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Before
    public void resetServer() {
        // Reset before each test so that groups, passwords and WeChat bindings changed by one test
        // are not seen by the next.
        AppHost.control("reset", "{}");
    }

    static LoginActivity openLogin() {
        // Returns the new LoginActivity that AppHost launched.
        return AppHost.launch(new Intent(AppHost.app(), LoginActivity.class));
    }

    /** Logs in to hwls as the user, closes the start dialog, picks the home scene and opens its tile's screen. */
    public static <T extends Activity> T openFromScene(String user, String scene, String tile, Class<T> screen) {
        // The password is the one the reset server accepts for users of hwls.
        Activity home = loginWithPassword("hwls", user, "123456");
        assertTrue(home instanceof HomeActivity);
        // After the home opens, its TeachDialog is awaited for up to 5 s and closed, so that the
        // scene and tile taps reach the screen beneath it.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        AppHost.tap(scene);
        AppHost.tap(tile);
        // runUntilFront returns null when the screen is not in front within 10 s, which the next
        // line turns into a failure.
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(opened);
        return opened;
    }

    /** Logs in through the form, as a user does; returns the screen that the login leads to. */
    public static Activity loginWithPassword(String group, String user, String password) {
        LoginActivity login = openLogin();
        AppHost.type(login, R.id.et_group, group);
        AppHost.type(login, R.id.et_user, user);
        AppHost.type(login, R.id.et_password, password);
        // The click goes straight to the button, so the form's own checks run before any request.
        login.findViewById(R.id.btn_login).performClick();
        // the home opens first; for the ordering clerk it goes on to the standard main screen once its user loads
        AppHost.runUntil(() -> AppHost.front() instanceof LoginActivity ? AppHost.dialog() != null
                && !AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("加载中...")
                : !(AppHost.front() instanceof HomeActivity && "mdb_dinghuoyuan".equals(UserConfig.getRoleType())), 20000);
        // Once login leaves the form, the wait ends unless the home is in front for role
        // mdb_dinghuoyuan, which is still to be redirected. If the form stays, the wait ends when
        // a dialog shows text other than 加载中.... The runUntil result is ignored, so on a timeout
        // the screen in front is returned anyway and callers assert on it.
        return AppHost.front();
    }

    @Test
    public void passwordLoginOpensTheHomeOfTheUsersShop() {
        Activity home = loginWithPassword("hwls", "zhangsan", "123456");
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> "好味连锁·人民路店".equals(
                ((TextView) home.findViewById(R.id.store_name)).getText().toString()), 10000));
        // A non-empty token shows that the login response was stored.
        assertFalse(UserConfig.accessToken().isEmpty());
        assertEquals("张三", UserConfig.getUserName());
    }

    /** A group that the passport labels VIP is served from the VIP hosts once signed in. */
    @Test
    public void aVipGroupIsServedFromTheVipHosts() {
        // Groups are read from the server, the first is labelled VIP, and the list is written back
        // before login so that login sees the label.
        com.fasterxml.jackson.databind.JsonNode groups = AppHost.server("groups");
        ((com.fasterxml.jackson.databind.node.ObjectNode) groups.get(0)).put("groupLabels", "passport.vip_groupID_set");
        AppHost.control("set", "{\"path\":\"groups\",\"value\":" + groups + "}");
        Activity home = loginWithPassword("hwls", "zhangsan", "123456");
        assertTrue(home instanceof HomeActivity);
        // HOST is static state that login switches, so it is checked after signing in.
        assertEquals("http://vip.scm.vendor.example/", com.pelvatix.supplychain.base.config.HttpConfig.HOST);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheScreens() {
        LoginActivity login = openLogin();
        // With every field empty, only the client-side toast for the missing group appears.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入集团账号", ShadowToast.getTextOfLatestToast());

        // Here the helper comes back with the login still in front and the server's error dialog
        // showing.
        loginWithPassword("hwls", "zhangsan", "654321");
        assertTrue(AppHost.front() instanceof LoginActivity);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("集团账号、用户名或密码错误"));
        assertTrue(UserConfig.accessToken().isEmpty());
    }

    @Test
    public void smsCodeLoginCountsDownAndSignsIn() {
        LoginActivity login = openLogin();
        ((android.widget.RadioButton) login.findViewById(R.id.rb_login_code)).setChecked(true);
        AppHost.type(login, R.id.et_group, "xfdd");
        AppHost.type(login, R.id.et_phone, "13800000003");
        TextView send = login.findViewById(R.id.btn_send_code);
        send.performClick();
        // The send button stays disabled while it counts down, and its text shows the remaining
        // number.
        assertTrue(AppHost.runUntil(() -> !send.isEnabled(), 10000));
        assertTrue(send.getText().toString().matches(".*\\d+.*"));

        // The server's control call returns the code it issued for this phone.
        String code = AppHost.control("sms", "{\"phone\":\"13800000003\"}").asText();
        AppHost.type(login, R.id.et_code, code);
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(AppHost.runUntilFront(HomeActivity.class, 20000));
        assertEquals("王五", UserConfig.getUserName());
    }

    @Test
    public void weChatLoginSignsInABoundAccountAndBindsAnUnboundOne() {
        // what WXEntryActivity hands over when WeChat answers the sign-in request with a code
        Intent fromWeChat = new Intent(AppHost.app(), LoginActivity.class).putExtra(LoginActivity.EXTRA_WX_CODE, "zhangsan");
        // The code zhangsan belongs to a bound account, so login goes straight to the home.
        AppHost.launch(fromWeChat);
        assertNotNull(AppHost.runUntilFront(HomeActivity.class, 20000));
        assertEquals("张三", UserConfig.getUserName());

        // Logging off brings the login screen back.
        MDBApp.logoff();
        LoginActivity login = AppHost.runUntilFront(LoginActivity.class, 10000);
        // CLEAR_TOP with SINGLE_TOP hands the new intent to the existing LoginActivity, so the
        // login reference stays valid.
        AppHost.launch(new Intent(AppHost.app(), LoginActivity.class).putExtra(LoginActivity.EXTRA_WX_CODE, "newcomer")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        TextView tip = login.findViewById(R.id.txt_bind_tip);
        // An unbound code shows the bind tip, and the password login that follows binds it.
        assertTrue(AppHost.runUntil(tip::isShown, 10000));
        AppHost.type(login, R.id.et_group, "xfdd");
        AppHost.type(login, R.id.et_user, "wangwu");
        AppHost.type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(AppHost.runUntilFront(HomeActivity.class, 20000));
        // The server now stores wx-newcomer as the openID of users entry 2.
        assertEquals("wx-newcomer", AppHost.control("get", "{\"path\":\"users.2.wxOpenID\"}").asText());
    }

    @Test
    public void switchingShopAndChangingThePasswordThroughTheUserService() {
        assertTrue(loginWithPassword("hwls", "zhangsan", "123456") instanceof HomeActivity);
        // The user service is looked up through its ARouter path.
        IUserService users = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
        ShopBean other = null;
        for (ShopBean shop : users.getUser().getShops()) {
            // If no shop has orgID 2002, other stays null.
            if (shop.getOrgID() == 2002) {
                other = shop;
            }
        }
        // blockingFirst waits until the switch finishes before the org name is read.
        users.switchOrg(other).blockingFirst();
        assertEquals("好味连锁·解放路店", UserConfig.getOrgName());

        try {
            // A wrong old password must end in UseCaseException carrying the server's message.
            users.checkPassword("000000").blockingFirst();
            fail("a wrong password passed the check");
        } catch (UseCaseException e) {
            assertEquals("原密码错误", e.getMsg());
        }
        users.checkPassword("123456").blockingFirst();
        users.changePassword("654321").blockingFirst();
        // A fresh login with the new password must return a token.
        assertFalse(users.login("hwls", "zhangsan", "654321").blockingFirst().getAccess_token().isEmpty());
    }

    @Test
    public void orderingClerkGoesToTheStandardMainScreen() {
        loginWithPassword("hwls", "lisi", "123456");
        assertNotNull(AppHost.runUntilFront(StandardMainActivity.class, 20000));
    }

    @Test
    public void storedTokenSkipsTheForm() {
        assertTrue(loginWithPassword("hwls", "zhangsan", "123456") instanceof HomeActivity);
        AppHost.control("set", "{\"path\":\"appVersions.mendianbao_android.versionCode\",\"value\":1}");
        GlobalPreference.putParam("init_key", true);
        // With the server's version code set to 1 and init_key stored, the home is closed while
        // the token stays in UserConfig.
        AppHost.front().finish();
        // step runs pending main-looper work so that the finish completes before the relaunch.
        AppHost.step();

        AppHost.launchMain();
        assertNotNull(AppHost.runUntilFront(HomeActivity.class, 20000));
        assertEquals("张三", UserConfig.getUserName());
    }
}

/*
 * Drives the logged-in home screen under Robolectric through the AppHost helpers. Each test resets
 * the backing data and signs in through LoginActivityTest.loginWithPassword with a group and user
 * code. It then reads the screen, taps texts, waits for dialogs or front activities, and checks
 * what the server or preferences recorded. Most tests close the first-start TeachDialog before
 * tapping, because it opens after a delay and would otherwise sit over the home. The launch-prompt
 * test keeps state across relaunches within one test, so its order of finish, step and
 * LoginActivity.start matters.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.mendianbao.app.bill.BillActivity;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.OrderPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.PersonActivity;
import com.pelvatix.supplychain.mendianbao.app.warehouse.inhouse.InHouseActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.standardmain.order.FastPurchaseActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;
import com.pelvatix.supplychain.mendianbao.dialog.WXQrcodeDialog;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.widget.RlInventoryDialog;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;
import com.pelvatix.supplychain.mendianbao.widget.fastorder.FastOrderGuidDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The scene home as the logged-in user sees it. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Before
    public void resetServer() {
        // Runs before every test so each one starts from the same data and is not affected by
        // values an earlier test set through AppHost.control.
        AppHost.control("reset", "{}");
    }

    private static HomeActivity home(String group, String user) {
        // Every test signs in with the same password, and the assertion fails early if login lands
        // anywhere other than the home.
        Activity activity = LoginActivityTest.loginWithPassword(group, user, "123456");
        assertTrue(activity instanceof HomeActivity);
        return (HomeActivity) activity;
    }

    /** Closes the first-start teaching prompt, which shows a second after the home is up. */
    private static void closeTeachDialog() {
        // Polls for up to five seconds because the prompt is shown after the home is up rather
        // than with it.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
    }

    @Test
    public void homeShowsTheShopWeatherScenesModulesReminderAndStockWarnings() {
        HomeActivity home = home("hwls", "zhangsan");
        assertTrue(AppHost.showing("好味连锁·人民路店"));
        assertTrue(AppHost.showingAll("晴", "3℃", "营业前", "营业中", "营业后"));
        // the order reminder of the delivery schedule, with today's templates and their arrival days
        assertTrue(AppHost.showingAll("今日需要订货，请及时提交订货单！", "每日蔬菜"));
        // the stock-warnings panel: over the upper limit, under the lower limit, near expiry
        assertTrue(AppHost.showingAll("大白菜", "五花肉", "鲜牛奶"));
        // the first start shows the teaching prompt
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));

        // Closes the teaching prompt first so it is not left over the home while the scene tab is
        // tapped.
        AppHost.closeDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "营业后"));
        // The step lets the click's posted work run before the scene title is read from
        // R.id.scene_name.
        AppHost.step();
        assertEquals("营业后", ((TextView) home.findViewById(R.id.scene_name)).getText().toString());
    }

    @Test
    public void grayGroupGetsTheServersScenesAndTicksTodaysTasks() {
        HomeActivity home = home("xrhg", "zhaoliu");
        // For this group the scene names come from the server rather than from the fixed
        // 营业前/营业中/营业后 set that the other group shows.
        assertTrue(AppHost.showing("早市准备"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("午市营业", "晚市收尾")));
        closeTeachDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "早市准备"));
        assertTrue(AppHost.showing("检查冷库温度"));

        View task = AppHost.findText(home.getWindow().getDecorView(), "检查冷库温度");
        // The checkbox sits in the same row as the task text, so it is reached through the text
        // view's parent rather than searched from the root.
        CheckBox check = ((View) task.getParent()).findViewById(R.id.note_check);
        check.performClick();
        // Polls the server's record of the first task of the first scene for up to ten seconds,
        // since the tick is sent asynchronously, and passes once taskStatus reads 2.
        assertTrue(AppHost.runUntil(() -> AppHost.control("get",
                "{\"path\":\"scenes.0.taskItems.0.taskStatus\"}").asInt() == 2, 10000));
    }

    @Test
    public void theReminderAndTheModuleTilesOpenTheirScreens() {
        HomeActivity home = home("hwls", "zhangsan");
        assertTrue(AppHost.showing("每日蔬菜"));
        closeTeachDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "每日蔬菜"));
        // Tapping the reminder's template name opens the bill screen, which then raises the
        // schedule notice as a dialog.
        assertNotNull(AppHost.runUntilFront(BillActivity.class, 10000));
        // with the delivery schedule on, ordering goes by template: the bill screen says so
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow()
                .getDecorView()).contains("配送中心启用了配送班表，您仅能通过模板订货"), 5000));
        AppHost.closeDialog();
        // Finishing the front screen and stepping brings the home back so the next tap finds its
        // views; the same pair follows each tile below.
        AppHost.front().finish();
        AppHost.step();

        // the tiles of the scene 营业前, whatever the time of day
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "营业前"));
        AppHost.step();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), "库存单据"));
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        AppHost.front().finish();
        AppHost.step();

        assertTrue(AppHost.click(home.getWindow().getDecorView(), "验收入库"));
        assertNotNull(AppHost.runUntilFront(InHouseActivity.class, 10000));
        AppHost.front().finish();
        AppHost.step();

        // a module that no screen of the app handles (员工餐)
        AllActionActivity.onModuleClicked(new AllActionActivity.ModuleWrapper(ModuleBean.newInstance("yuangongcan")), home);
        AppHost.step();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.front() instanceof HomeActivity);

        // The store name opens the personal centre
        home.findViewById(R.id.store_name).performClick();
        assertNotNull(AppHost.runUntilFront(PersonActivity.class, 10000));
    }

    @Test
    public void oneStartUpPromptPerLaunchForTheGrayGroup() {
        home("xrhg", "zhaoliu");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 10000));
        AppHost.closeDialog();
        // A condition that never holds just lets 1.5 seconds pass, long enough for a second prompt
        // to appear; none must.
        AppHost.runUntil(() -> false, 1500);
        assertNull(AppHost.dialog());

        // the next launches: the daily stock-count reminder, the fast-order guide, then the official account's QR code
        AppHost.front().finish();
        AppHost.step();
        LoginActivity.start(AppHost.app());
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof RlInventoryDialog, 15000));
        // Dismisses the reminder through its never option, after which the next launch moves on to
        // the guide.
        AppHost.dialog().findViewById(R.id.txt_rl_inventory_never).performClick();
        AppHost.front().finish();
        AppHost.step();
        LoginActivity.start(AppHost.app());
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof FastOrderGuidDialog, 15000));
        AppHost.dialog().findViewById(R.id.txt_fast_order_start).performClick();
        // Starting the guide stores init_fast_order_guid at once, which is what lets the next
        // launch move on to the QR code.
        assertTrue(GlobalPreference.getParam("init_fast_order_guid", false));
        // the guide over the screen; closing it opens 闪订
        AppHost.step();
        // The guide is a popup window over the screen, so it is dismissed through Robolectric's
        // shadow of the application rather than through AppHost.closeDialog.
        org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().dismiss();
        assertNotNull(AppHost.runUntilFront(FastPurchaseActivity.class, 10000));
        // Two finishes are needed before the next launch: the first closes the fast-purchase
        // screen, the second closes the home beneath it.
        AppHost.front().finish();
        AppHost.step();
        AppHost.front().finish();
        AppHost.step();
        LoginActivity.start(AppHost.app());
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof WXQrcodeDialog, 15000));
        // The QR prompt is remembered per organisation, under a key that ends in the current org
        // id.
        assertTrue(GlobalPreference.getParam("init_wx_qrcode_" + UserConfig.getOrgID(), false));
    }

    @Test
    public void backTwiceExitsAndAnExpiredLoginLogsOff() {
        HomeActivity home = home("hwls", "zhangsan");
        closeTeachDialog();
        // The first back press only warns with a toast and leaves the home running; the second
        // press finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        AppHost.step();
        // The home finished above, so the second half of the test signs in again to get a live
        // home.
        home = (HomeActivity) LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456");

        // Expires the session so the next refresh is rejected and the app shows its re-login
        // dialog.
        AppHost.control("expireSessions", "{}");
        home.onRefresh();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.dialog().findViewById(com.pelvatix.supplychain.base.R.id.dialog_verify_v2) != null, 15000));
        AppHost.dialog().findViewById(com.pelvatix.supplychain.base.R.id.dialog_verify_v2).performClick();
        assertNotNull(AppHost.runUntilFront(LoginActivity.class, 15000));
        // Confirming the dialog returns to login with the stored access token cleared.
        assertTrue(UserConfig.accessToken().isEmpty());
    }

    @Test
    public void dontKeepActivitiesIsWarnedOfBeforeTheHomeLoads() {
        // Turns on the system always-finish-activities setting through Settings.Global before
        // login, so the home sees it when it starts.
        android.provider.Settings.Global.putInt(AppHost.app().getContentResolver(),
                android.provider.Settings.Global.ALWAYS_FINISH_ACTIVITIES, 1);
        home("hwls", "zhangsan");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TipsDialog, 10000));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("警告"));
        // Scenes are not loaded while the warning is up; cancelling it lets the home go on to load
        // scenes and weather.
        assertFalse(AppHost.screenTexts().contains("营业前"));
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "取消"));
        assertTrue(AppHost.showing("营业前"));
        assertTrue(AppHost.showing("晴"));
    }

    @Test
    public void theHomeTakesJumpAndLogoutIntents() {
        home("hwls", "zhangsan");
        closeTeachDialog();
        // a purchase screen sends the user to the purchase orders through the home
        ARouter.getInstance().build("/main/HomeActivity").withBoolean("jump", true).navigation();
        assertNotNull(AppHost.runUntilFront(OrderPurchaseActivity.class, 10000));
        // a report call that finds the login expired logs off through the home
        ARouter.getInstance().build("/main/HomeActivity").withBoolean("logout", true).navigation();
        assertNotNull(AppHost.runUntilFront(LoginActivity.class, 10000));
        assertTrue(UserConfig.accessToken().isEmpty());
    }

    @Test
    public void logoffClearsTheSessionAndOpensLogin() {
        home("hwls", "zhangsan");
        closeTeachDialog();
        // Logging off through the application clears both the access token and the stored shop
        // before login is shown.
        MDBApp.logoff();
        assertNotNull(AppHost.runUntilFront(LoginActivity.class, 10000));
        assertTrue(UserConfig.accessToken().isEmpty());
        assertNull(UserConfig.getShop());
    }
}

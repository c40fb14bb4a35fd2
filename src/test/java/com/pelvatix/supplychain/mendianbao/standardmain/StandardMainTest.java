/*
 * Logs in as the ordering clerk or as other seeded accounts and checks the main screen, the data
 * tab, the home-module editor, the personal centre, the store switch, recharge and the
 * shop-information editor. Each test reads what is on screen through AppHost and what the server
 * kept through AppHost.server. Some tests change server data first, such as the rights or the paid
 * state, before driving the screens. The reset in the @Before method makes every test start from
 * the same data, so the indexes used later, like payments.0 and shopInfos.0, point at records made
 * or seeded for that test.
 */
package com.pelvatix.supplychain.mendianbao.standardmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.help.HelpActivity;
import com.pelvatix.supplychain.mendianbao.app.message.MessageActivity;
import com.pelvatix.supplychain.mendianbao.app.order.OrderActivity;
import com.pelvatix.supplychain.mendianbao.app.pay.RechargeActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.CheckStoreActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.PersonActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.SettingActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.balance.BalanceListActivity;
import com.pelvatix.supplychain.mendianbao.app.shopinfo.ShopInfoActivity;
import com.pelvatix.supplychain.mendianbao.app.voucherlist.AllVoucherActivity;
import com.pelvatix.supplychain.mendianbao.dialog.QRPayDialog;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.standardmain.search.SearchActionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The ordering clerk's standard main screen, the personal centre and the shop's information. */
@RunWith(AppTestRunner.class)
public class StandardMainTest {

    @Before
    public void resetServer() {
        // Without the reset, rights granted or bills made by one test would show up in the next
        // one's lists and balances.
        AppHost.control("reset", "{}");
    }

    /**
     * Signs in with the clerk's password through the login test's helper. It passes only if the
     * clerk lands on the standard main screen with 订货单 showing, so callers get a main screen whose
     * modules have loaded.
     */
    private static StandardMainActivity clerkHome() {
        Activity main = LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        assertTrue(main instanceof StandardMainActivity);
        assertTrue(AppHost.showing("订货单"));
        return (StandardMainActivity) main;
    }

    /** Clicks the view and waits for the screen it opens; then goes back. */
    private static void opens(View view, Class<? extends Activity> type) {
        // The check passes when performClick reports a handled click, or, failing that, when the
        // view is at least clickable. Either way the opened screen is checked next.
        assertTrue(view.performClick() || view.isClickable());
        Activity screen = AppHost.runUntilFront(type, 10000);
        assertNotNull(type.getSimpleName(), screen);
        // A screen may open with a dialog over it. Closing that dialog first, and stepping after
        // finish, returns the main screen to the front before the next call opens another entry.
        AppHost.closeDialog();
        screen.finish();
        AppHost.step();
    }

    @Test
    public void clerkHomeShowsTheBannersAndModulesOfTheAccountAndSearchesModules() {
        StandardMainActivity main = clerkHome();
        assertTrue(AppHost.showing("更多"));
        // The texts come back in screen order, which is why a sublist can check the modules'
        // order.
        List<String> texts = AppHost.screenTexts();
        // the account's modules in their order, the ones the clerk has the rights for, then "更多"
        int first = texts.indexOf("订货");
        // The ten entries from 订货 onward must match exactly. One module out of order, or an extra
        // module granted, shifts the sublist and fails the test.
        assertEquals(Arrays.asList("订货", "订货单", "验货", "报表", "库存单据", "营业预估", "营业预估分析", "菜品销售预估",
                "菜品销售预估分析", "更多"), texts.subList(first, first + 10));
        // the banner comes in a reply of its own
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.bannerView).getVisibility() == View.VISIBLE, 10000));

        // Opening one module by its label shows that the grid entries are live. The screen is then
        // finished and stepped so the main screen is in front again for the search button.
        assertTrue(AppHost.click(main.getWindow().getDecorView(), "库存单据"));
        assertNotNull(AppHost.runUntilFront(AllVoucherActivity.class, 10000));
        AppHost.closeDialog();
        AppHost.front().finish();
        AppHost.step();

        // the search button: modules of the clerk whose name holds the text
        main.findViewById(R.id.ll_search).performClick();
        SearchActionActivity search = AppHost.runUntilFront(SearchActionActivity.class, 10000);
        assertNotNull(search);
        ((com.pelvatix.supplychain.base.widget.SearchView) search.findViewById(R.id.search_action)).getEditText().setText("预估分析");
        assertTrue(AppHost.showing("菜品销售预估分析"));
        assertTrue(AppHost.screenTexts().contains("营业预估分析"));
        // List.contains compares whole strings. 营业预估分析 being listed does not count as 营业预估, so
        // this checks that 营业预估 itself was filtered out because its name lacks 预估分析.
        assertFalse(AppHost.screenTexts().contains("营业预估"));
        // (a tap within a moment of the last one is ignored)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(AppHost.click(search.getWindow().getDecorView(), "营业预估分析"));
        assertNotNull(AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.estimate.businessanalyze
                .BusinessEstimateAnalyzeActivity.class, 10000));
    }

    @Test
    public void dataTabShowsTheDataModulesOfTheClerksRights() {
        StandardMainActivity main = clerkHome();
        // Switching tabs happens on the same activity; only the tab content changes.
        main.findViewById(R.id.rb_main_data).performClick();
        assertTrue(AppHost.showing("数据中心"));
        List<String> texts = AppHost.screenTexts();
        assertTrue(texts.containsAll(Arrays.asList("门店稽核报告", "报表")));
        // 营业数据 needs the business-data right, which the clerk lacks
        assertFalse(texts.contains("营业数据"));
    }

    @Test
    public void editedHomeModulesAreSavedAndTheHomeReloads() {
        StandardMainActivity main = clerkHome();
        // 更多 opens the home-module editor.
        assertTrue(AppHost.click(main.getWindow().getDecorView(), "更多"));
        AllActionActivity edit = AppHost.runUntilFront(AllActionActivity.class, 10000);
        assertNotNull(edit);
        assertTrue(AppHost.showingAll("编辑首页功能", "报表", "报损"));
        // In the editor each tap toggles a module. 报表 is on the home, so tapping it removes it; 报损
        // is not, so tapping it adds it.
        assertTrue(AppHost.click(edit.getWindow().getDecorView(), "报表"));
        assertTrue(AppHost.click(edit.getWindow().getDecorView(), "报损"));
        assertTrue(AppHost.click(edit.getWindow().getDecorView(), "保存"));
        assertNotNull(AppHost.runUntilFront(StandardMainActivity.class, 10000));
        // The toast is read only after the main screen is back in front, which is after the save
        // reply has been handled.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.showing("报损"));
        assertFalse(AppHost.screenTexts().contains("报表"));
        // The server's saved homepage record for the account is an array. Entry 0 holds the
        // function list and entry 1 holds a second parameter.
        JsonNode saved = AppHost.server("accountHomepages.12");
        assertEquals("function", saved.path(0).path("paramName").asText());
        // The saved list keeps the remaining home modules in their old order with baosun added at
        // the end, and the removed report module is absent.
        assertEquals("purchase,order,shopsupply,voucher,yingyeYugu,yingyeYuguFenxi,caipinYuGu,caipinYuGuFenxi,baosun",
                saved.path(0).path("paramValues").asText());
        assertEquals("food_top", saved.path(1).path("paramValues").asText());
    }

    @Test
    public void personalCentreShowsTheUserMasksTheBalanceAndOpensItsEntries() {
        StandardMainActivity main = clerkHome();
        main.findViewById(R.id.rb_main_person).performClick();
        assertTrue(AppHost.showing("好味连锁·人民路店"));
        assertTrue(AppHost.screenTexts().contains("lisi"));
        // without the account right the balance is masked and its details can't be opened
        assertEquals("*", ((TextView) main.findViewById(R.id.tv_person_account_balance)).getText().toString());
        assertFalse(main.findViewById(R.id.rtv_person_balance_detail).isEnabled());

        // Each call opens one entry, waits up to ten seconds for its screen and returns to the
        // personal centre. A failing entry is named by its screen's class in the assertion
        // message.
        opens(main.findViewById(R.id.btn_status_uncheck), OrderActivity.class);
        opens(main.findViewById(R.id.txt_recharge), RechargeActivity.class);
        opens(main.findViewById(R.id.btn_store), CheckStoreActivity.class);
        opens(main.findViewById(R.id.txt_help), HelpActivity.class);
        opens(main.findViewById(R.id.all_action), AllActionActivity.class);
        com.pelvatix.supplychain.base.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's second right view opens the messages, and its right view opens the
        // settings.
        opens(toolbar.getRight2(), MessageActivity.class);
        opens(toolbar.getRightView(), SettingActivity.class);
        main.findViewById(R.id.txt_mq).performClick();
        // Online service opens no screen. One step lets the toast be posted before it is read.
        AppHost.step();
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    /** Adds the account right (余额) to the chain shops' right set. */
    private static void grantAccountRight() {
        // The server returns the chain shops' right set as a JSON array. This helper needs that
        // value to be an ArrayNode, or the cast fails.
        com.fasterxml.jackson.databind.node.ArrayNode rights = (com.fasterxml.jackson.databind.node.ArrayNode) AppHost.server("rightSets.chainShop");
        rights.add("mendianbao.zhanghu.query");
        // The whole array, with the new right appended, is written back with set. Its toString
        // gives the JSON text, for example ["a","b","mendianbao.zhanghu.query"]. Each test calls
        // this before logging in.
        AppHost.control("set", "{\"path\":\"rightSets.chainShop\",\"value\":" + rights + "}");
    }

    @Test
    public void withTheAccountRightTheBalanceAndItsDetailsComeFromTheAccount() {
        grantAccountRight();
        StandardMainActivity main = (StandardMainActivity) LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        main.findViewById(R.id.rb_main_person).performClick();
        // 5000.00 - 1234.50 - 300.00 of the account's records
        assertTrue(AppHost.runUntil(() -> "3,465.50".equals(AppHost.text(main, R.id.tv_person_account_balance)), 10000));
        assertEquals("5000.00", AppHost.text(main, R.id.txt_account_credit));
        assertEquals("1200.00", AppHost.text(main, R.id.txt_account_frozen));
        // With the right, the detail row that the clerk test found disabled is enabled.
        assertTrue(main.findViewById(R.id.rtv_person_balance_detail).isEnabled());

        main.findViewById(R.id.tv_person_balance_detail).performClick();
        assertNotNull(AppHost.runUntilFront(BalanceListActivity.class, 10000));
        assertTrue(AppHost.showing("订货单支付 DH20261201002"));
        List<String> texts = AppHost.screenTexts();
        // newest first, each with the balance after it
        int last = texts.indexOf("订货单支付 DH20261201002");
        // The amount and the balance after it sit two and three texts after the entry's title. The
        // text right after the title is skipped.
        assertEquals(Arrays.asList("-300.00", "余额：3465.50"), texts.subList(last + 2, last + 4));
        int first = texts.indexOf("充值");
        // The top-up sits below the newest payment, and it shows the balance it started: 5000.00
        // after a 5000.00 top-up.
        assertTrue(first > last);
        assertEquals(Arrays.asList("5000.00", "余额：5000.00"), texts.subList(first + 2, first + 4));
        assertTrue(texts.contains("-1234.50"));
    }

    @Test
    public void switchingTheStoreShowsTheNewStoreAndItsAccount() {
        grantAccountRight();
        Activity home = LoginActivityTest.loginWithPassword("hwls", "zhangsan", "123456");
        // This manager lands on the shop home rather than the clerk's standard main screen. The
        // store name is waited for because it arrives after the screen opens.
        assertTrue(home instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> "好味连锁·人民路店".equals(AppHost.text(home, R.id.store_name)), 10000));
        home.findViewById(R.id.store_name).performClick();
        PersonActivity person = AppHost.runUntilFront(PersonActivity.class, 10000);
        assertNotNull(person);
        assertTrue(AppHost.runUntil(() -> "3,465.50".equals(AppHost.text(person, R.id.tv_person_account_balance)), 10000));

        person.findViewById(R.id.btn_store).performClick();
        CheckStoreActivity stores = AppHost.runUntilFront(CheckStoreActivity.class, 10000);
        assertNotNull(stores);
        assertTrue(AppHost.click(stores.getWindow().getDecorView(), "好味连锁·解放路店"));
        // Picking the other store closes the store list by itself, and a toast names the store
        // switched to.
        assertTrue(AppHost.runUntil(stores::isFinishing, 10000));
        assertEquals("已切换到好味连锁·解放路店", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.runUntil(() -> "好味连锁·解放路店".equals(AppHost.text(person, R.id.txt_person_name)), 10000));
        // the account of the new store, asked of the server for it
        assertTrue(AppHost.runUntil(() -> "800.00".equals(AppHost.text(person, R.id.tv_person_account_balance)), 10000));
        assertEquals("3000.00", AppHost.text(person, R.id.txt_account_credit));

        person.finish();
        assertNotNull(AppHost.runUntilFront(HomeActivity.class, 10000));
        // The shop home under the personal centre must also show the new store once it is back in
        // front.
        assertTrue(AppHost.runUntil(() -> "好味连锁·解放路店".equals(AppHost.text(home, R.id.store_name)), 10000));
    }

    @Test
    public void rechargeCreatesAnUnpaidTopUpWhichOncePaidAddsToTheBalance() {
        grantAccountRight();
        StandardMainActivity main = (StandardMainActivity) LoginActivityTest.loginWithPassword("hwls", "lisi", "123456");
        main.findViewById(R.id.rb_main_person).performClick();
        assertTrue(AppHost.runUntil(() -> "3,465.50".equals(AppHost.text(main, R.id.tv_person_account_balance)), 10000));
        main.findViewById(R.id.txt_recharge).performClick();
        RechargeActivity recharge = AppHost.runUntilFront(RechargeActivity.class, 10000);
        assertNotNull(recharge);
        // the group's pay ways, from the server
        assertTrue(AppHost.showing("支付宝支付(扫码)"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("好味连锁·人民路店 → 好味中央配送中心", "微信支付(扫码)", "银行卡支付")));
        ((EditText) recharge.findViewById(R.id.edt_recharge_amount)).setText("500");
        AppHost.click(recharge.getWindow().getDecorView(), "支付宝支付(扫码)");
        recharge.findViewById(R.id.btn_recharge).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof QRPayDialog, 10000));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).containsAll(Arrays.asList("支付宝扫码支付", "¥500")));
        // Creating the QR dialog also made the first payment record on the server. It keeps the
        // chosen way and the 500 entered, and its payOrderNo is used to mark it paid below.
        JsonNode payment = AppHost.server("payments.0");
        assertEquals(2, payment.get("paymentWay").asInt());
        assertEquals(500, payment.get("paymentAmount").asDouble(), 0.001);

        // unpaid: the state query says so
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "已完成支付"));
        // While the server still has the order unpaid, 已完成支付 only shows this toast, and the
        // recharge screen stays in front.
        assertTrue(AppHost.toast("订单未支付，请扫码完成支付"));
        assertTrue(AppHost.front() instanceof RechargeActivity);

        AppHost.control("markPaid", "{\"payOrderNo\":\"" + payment.get("payOrderNo").asText() + "\"}");
        // && binds tighter than ||. The condition holds once the main screen is back, or while the
        // dialog shows and a tap on 已完成支付 lands. Polling this way keeps asking until the paid
        // state is seen and the flow leaves the recharge screen.
        assertTrue(AppHost.runUntil(() -> AppHost.front() instanceof StandardMainActivity || AppHost.dialog() instanceof QRPayDialog
                && AppHost.click(AppHost.dialog().getWindow().getDecorView(), "已完成支付"), 10000));
        assertNotNull(AppHost.runUntilFront(StandardMainActivity.class, 10000));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // After a paid 500 top-up the balance is 3,465.50 + 500.00 = 3,965.50.
        assertTrue(AppHost.runUntil(() -> "3,965.50".equals(AppHost.text(main, R.id.tv_person_account_balance)), 10000));
    }

    @Test
    public void singleShopCantRecharge() {
        Activity home = LoginActivityTest.loginWithPassword("xfdd", "wangwu", "123456");
        assertTrue(home instanceof HomeActivity);
        // The single-shop account lands on the shop home. Its store name is read straight off the
        // TextView.
        assertTrue(AppHost.runUntil(() -> "小饭单店".equals(((TextView) home.findViewById(R.id.store_name)).getText().toString()), 10000));
        home.findViewById(R.id.store_name).performClick();
        PersonActivity person = AppHost.runUntilFront(PersonActivity.class, 10000);
        assertNotNull(person);
        person.findViewById(R.id.txt_recharge).performClick();
        // The toast comes at once, with no server call waited for, and no recharge screen opens.
        assertEquals("当前为单店版，不支持充值", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.front() instanceof PersonActivity);
    }

    @Test
    public void shopInfoShowsTheShopAndSavesTheEditedPhone() {
        StandardMainActivity main = clerkHome();
        main.findViewById(R.id.rb_main_person).performClick();
        AppHost.step();
        // The person icon on the personal tab opens the shop information. The step before it lets
        // the tab switch settle first.
        main.findViewById(R.id.icon_person).performClick();
        ShopInfoActivity info = AppHost.runUntilFront(ShopInfoActivity.class, 10000);
        assertNotNull(info);
        assertTrue(AppHost.showing("杭州市人民路18号"));
        assertTrue(AppHost.screenTexts().containsAll(Arrays.asList("好味连锁", "RML01", "0571-88880001", "直营", "正餐",
                "10:00-22:00", "杭州", "上城区", "浙菜")));

        TextView save = info.findViewById(R.id.btn_save);
        save.performClick();
        // The first tap on save opens editing rather than saving, and its label becomes 保存修改.
        assertEquals("保存修改", save.getText().toString());
        EditText tel = info.findViewById(R.id.et_shop_tel);
        tel.setText(" ");
        save.performClick();
        // A phone made of just a space counts as empty, so nothing is saved and the screen stays
        // open.
        assertEquals("店铺电话不能为空", ShadowToast.getTextOfLatestToast());
        tel.setText("0571-88889999");
        save.performClick();
        assertTrue(AppHost.runUntil(info::isFinishing, 10000));
        assertEquals("0571-88889999", AppHost.server("shopInfos.0.tel").asText());
        // The server rebuilds the shop's keyword list from its fields joined by "|": name,
        // address, cuisine and district, in that order.
        assertEquals("好味连锁·人民路店|杭州市人民路18号|浙菜|上城区", AppHost.server("shopInfos.0.keywordLst").asText());
    }
}

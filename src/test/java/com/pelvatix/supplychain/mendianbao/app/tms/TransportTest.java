/*
 * Drives the distribution centre's transport screens as the dispatcher account, against a test
 * server that is reset before each test. open logs in, waits for the first-start teaching dialog
 * and closes it, then clicks a scene of the home and a tile within it. row, pick, dialogTexts and
 * confirm find list rows, choose popup entries, and read or confirm dialogs. status and record
 * look up entries in the server's arrays, so each test checks both the screen and the stored data.
 * Several screens hold a view pager whose children 0 and 1 are two tab lists, and tests watch a
 * task move from one list to the other.
 */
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
import com.pelvatix.supplychain.mendianbao.app.tms.carmanage.CarManagerActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.carmanage.CarManagerDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.drivermanage.DriverManagerActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.drivermanage.DriverManagerDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.returnsign.ReturnHouseSignActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.returnsign.ReturnHouseSignItemActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.shiporder.EditShipOrderActivity;
import com.pelvatix.supplychain.mendianbao.app.tms.transtask.TransTaskActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.mendianbao.widget.TeachDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Transport of the distribution centre, as its dispatcher (diaodu) runs it from the home. */
@RunWith(AppTestRunner.class)
public class TransportTest {

    @Before
    public void resetServer() {
        // Tests send, complete, delete and add records, and each relies on starting from the
        // seeded tasks, drivers and cars.
        AppHost.control("reset", "{}");
    }

    /** Logs in as the dispatcher and opens a module tile of the home's scene. */
    private static <T extends Activity> T open(String scene, String tile, Class<T> screen) {
        // Unless the login lands on the home, the test fails at once with a description of the
        // screen.
        Activity home = LoginActivityTest.loginWithPassword("hwls", "diaodu", "123456");
        assertTrue(AppHost.describe(), home instanceof HomeActivity);
        assertTrue(AppHost.showing(scene));
        // the first start's teaching prompt comes a second after the home
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof TeachDialog, 5000));
        AppHost.closeDialog();
        assertTrue(AppHost.click(home.getWindow().getDecorView(), scene));
        // The click itself is retried for up to five seconds, because the tile may not be found
        // right after the scene is clicked.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.click(home.getWindow().getDecorView(), tile), 5000));
        T opened = AppHost.runUntilFront(screen, 10000);
        assertNotNull(AppHost.describe(), opened);
        return opened;
    }

    /** The list row (child of a list view) that shows the text. */
    private static View row(View root, String text) {
        // After waiting for the text, the loop climbs to the view whose parent is an AbsListView,
        // the row's root, so the row's buttons can be found by id; text that is not inside a list
        // view makes the climb fail.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.findText(root, text) != null, 10000));
        View view = AppHost.findText(root, text);
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String status(String deliveryNo) {
        // This is a linear search on deliveryNo that returns null when no task matches, which the
        // delete test uses to show a task is gone.
        for (com.fasterxml.jackson.databind.JsonNode task : AppHost.control("get", "{\"path\":\"tmsTasks\"}")) {
            if (task.get("deliveryNo").asText().equals(deliveryNo)) {
                return task.get("status").asText();
            }
        }
        return null;
    }

    /** Picks an entry of the drop-down window (popup) on screen. */
    private static void pick(String text) {
        // The wait covers both the popup opening and its entries being filled, which may happen
        // after the click that opened it.
        assertTrue(text, AppHost.runUntil(() -> org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow() != null
                && AppHost.findText(org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), text) != null, 10000));
        View view = AppHost.findText(org.robolectric.Shadows.shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), text);
        // The click goes to the nearest clickable ancestor, because the view holding the text need
        // not carry the listener itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.step();
    }

    /** The message of the dialog on screen, once one shows. */
    private static java.util.List<String> dialogTexts() {
        // The dialog's texts are returned and the dialog is closed, so a validation message can be
        // checked and the form edited and saved again.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        java.util.List<String> texts = AppHost.texts(AppHost.dialog().getWindow().getDecorView());
        AppHost.closeDialog();
        return texts;
    }

    private static com.fasterxml.jackson.databind.JsonNode record(String array, String field, String value) {
        // path is used rather than get, so a record without the field gives an empty string, does
        // not match, and causes no null dereference.
        for (com.fasterxml.jackson.databind.JsonNode node : AppHost.control("get", "{\"path\":\"" + array + "\"}")) {
            if (node.path(field).asText().equals(value)) {
                return node;
            }
        }
        return null;
    }

    private static void confirm() {
        // The test waits up to five seconds for the confirmation dialog and then presses its
        // confirm button, found by text.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.findText(AppHost.dialog().getWindow().getDecorView(), "确定").performClick();
        AppHost.step();
    }

    @Test
    public void transportTasksAreListedByStatusAndSentFromTheToDoList() {
        TransTaskActivity screen = open("营业前", "运输任务", TransTaskActivity.class);
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        // Pager child 0 holds the to-do tasks and child 1 the tasks on the way, and the tests
        // search each separately.
        View todo = pager.getChildAt(0);
        View doing = pager.getChildAt(1);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50501") != null, 10000));
        assertTrue(AppHost.texts(todo).containsAll(java.util.Arrays.asList("YS50501", "YS50502", "线路名称：城东线", "司机/车辆：刘师傅/浙A50301")));
        // A task already on the way is listed only in the second list, never under to-do.
        assertFalse(AppHost.texts(todo).contains("YS50503"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(doing).contains("YS50503"), 10000));

        row(todo, "YS50501").findViewById(R.id.txt_send).performClick();
        confirm();
        assertTrue(AppHost.toast("发运成功"));
        // After sending, the stored status is 21, the same value the filter test writes directly
        // to mark a task as sent.
        assertEquals("21", status("YS50501"));
        // The task must both appear on the way and leave the to-do list.
        assertTrue(AppHost.runUntil(() -> AppHost.findText(doing, "YS50501") != null && AppHost.findText(todo, "YS50501") == null, 10000));
    }

    @Test
    public void theFilterResetToTodayStillListsTodaysTasks() {
        TransTaskActivity screen = open("营业前", "运输任务", TransTaskActivity.class);
        View todo = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(0);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50501") != null, 10000));
        // meanwhile YS50501 is sent elsewhere, so the reloaded to-do list holds YS50502 alone
        com.fasterxml.jackson.databind.JsonNode tasks = AppHost.control("get", "{\"path\":\"tmsTasks\"}");
        // The fetched array is edited in place and written back whole with set, and the screen
        // keeps its old rows until it reloads.
        for (com.fasterxml.jackson.databind.JsonNode task : tasks) {
            if (task.get("deliveryNo").asText().equals("YS50501")) {
                ((com.fasterxml.jackson.databind.node.ObjectNode) task).put("status", "21");
            }
        }
        AppHost.control("set", "{\"path\":\"tmsTasks\",\"value\":" + tasks + "}");

        // The right button opens the filter popup; resetting and then confirming makes the list
        // load again.
        screen.findViewById(R.id.btn_right).performClick();
        AppHost.step();
        pick("重置");
        pick("确定");
        // YS50501 being absent proves the list was fetched again, and YS50502 still being present
        // proves the reset filter still asks for today's tasks.
        assertTrue(AppHost.describe(), AppHost.runUntil(() -> AppHost.findText(todo, "YS50501") == null
                && AppHost.findText(todo, "YS50502") != null, 10000));
    }

    @Test
    public void driversAreListedByStatusAndANewDriverIsAddedWithItsCarrier() {
        DriverManagerActivity screen = open("营业后", "司机管理", DriverManagerActivity.class);
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        View enabled = pager.getChildAt(0);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(enabled, "刘师傅") != null, 10000));
        // The enabled page shows phone, carrier and licence class for each driver, and a seeded
        // driver that is not enabled is absent.
        assertTrue(AppHost.texts(enabled).containsAll(java.util.Arrays.asList("马师傅", "手机号码：13900050201", "承运商：顺达物流", "准驾车型：B2")));
        assertFalse(AppHost.texts(enabled).contains("赵师傅"));

        screen.findViewById(R.id.btn_add).performClick();
        DriverManagerDetailActivity add = AppHost.runUntilFront(DriverManagerDetailActivity.class, 10000);
        assertNotNull(add);
        // The detail screen is advanced once after it starts, before its fields are typed into.
        AppHost.step();
        AppHost.type(add, R.id.cet_diverName, "钱师傅");
        add.findViewById(R.id.txt_save).performClick();
        // On this screen validation messages appear in a dialog rather than a toast, phone first
        // and then carrier; dialogTexts closes each dialog so the form can be saved again.
        assertTrue(dialogTexts().contains("请输入手机号"));
        AppHost.type(add, R.id.cet_phoneNum, "13900050299");
        add.findViewById(R.id.txt_save).performClick();
        assertTrue(dialogTexts().contains("请选择承运商"));
        add.findViewById(R.id.rl_carrierCompany).performClick();
        pick("好味自有车队");
        AppHost.type(add, R.id.cet_driverClass, "C1");
        add.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("新增司机成功"));
        // The server stores the carrier chosen from the popup by its name.
        assertEquals("好味自有车队", record("tmsDrivers", "driverName", "钱师傅").get("carrierCompanyName").asText());
        assertNotNull(AppHost.runUntilFront(DriverManagerActivity.class, 10000));
        // the list shows the new driver; a search by name finds it alone
        android.widget.EditText search = enabled.findViewById(R.id.edt_queryCondition);
        // A partial name is enough, and the search runs through the keyboard's search action
        // rather than on each keystroke.
        search.setText("钱");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(enabled, "钱师傅") != null && AppHost.findText(enabled, "刘师傅") == null, 10000));
    }

    @Test
    public void aDriversLoginPasswordIsReset() {
        DriverManagerActivity screen = open("营业后", "司机管理", DriverManagerActivity.class);
        View enabled = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(0);
        // The driver is clicked as soon as the list has loaded it.
        assertTrue(AppHost.runUntil(() -> AppHost.click(enabled, "刘师傅"), 10000));
        DriverManagerDetailActivity detail = AppHost.runUntilFront(DriverManagerDetailActivity.class, 10000);
        assertNotNull(detail);
        // The password tab is chosen by its text in the tab layout; its page is pager child 1, and
        // it shows the driver's phone number.
        assertTrue(AppHost.click(detail.findViewById(R.id.tl_title), "登录密码"));
        assertTrue(AppHost.showing("13900050201"));
        View password = ((ViewGroup) detail.findViewById(R.id.view_pager)).getChildAt(1);
        AppHost.type(detail, R.id.cet_new_password, "abc123");
        AppHost.type(detail, R.id.cet_verify_password, "abc124");
        password.findViewById(R.id.txt_save).performClick();
        // The two password fields must match before anything is sent.
        assertTrue(dialogTexts().contains("两次输入密码不一致"));
        AppHost.type(detail, R.id.cet_verify_password, "abc123");
        password.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("修改成功"));
        // The server stores the new password exactly as typed.
        assertEquals("abc123", record("tmsDrivers", "driverName", "刘师傅").get("password").asText());
    }

    @Test
    public void carsAreListedAndANewCarIsAddedThenDisabled() {
        CarManagerActivity screen = open("营业后", "车辆管理", CarManagerActivity.class);
        assertTrue(AppHost.showing("浙A50301"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("承运商：顺达物流", "司机：刘师傅", "浙A50302")));

        screen.findViewById(R.id.btn_add).performClick();
        CarManagerDetailActivity add = AppHost.runUntilFront(CarManagerDetailActivity.class, 10000);
        assertNotNull(add);
        // The car form reports by toast, plate number first and then carrier.
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        AppHost.type(add, R.id.cet_plateNumber, "浙A50399");
        add.findViewById(R.id.txt_save).performClick();
        assertEquals("请选择承运商", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_carrierCompany).performClick();
        pick("顺达物流");
        add.findViewById(R.id.rl_driver).performClick();
        pick("刘师傅");
        add.findViewById(R.id.rl_carLabel).performClick();
        pick("冷藏");
        add.findViewById(R.id.rl_useCharacter).performClick();
        pick("非营运");
        add.findViewById(R.id.txt_save).performClick();
        assertTrue(AppHost.toast("新增车辆成功"));
        com.fasterxml.jackson.databind.JsonNode car = record("tmsCars", "plateNumber", "浙A50399");
        // The driver chosen from the popup is stored by name on the car.
        assertEquals("刘师傅", car.get("driverName").asText());
        // the car keeps the codes of its label and use character
        assertEquals("lc", car.get("carLabel").asText());
        assertEquals("fy", car.get("useCharacter").asText());
        // The test waits until the car list is in front again and has reloaded with the new car.
        assertTrue(AppHost.runUntil(() -> AppHost.front() instanceof CarManagerActivity && AppHost.screenTexts().contains("浙A50399"), 10000));

        AppHost.click(AppHost.front().getWindow().getDecorView(), "浙A50399");
        CarManagerDetailActivity detail = AppHost.runUntilFront(CarManagerDetailActivity.class, 10000);
        assertNotNull(detail);
        // opened again, it shows their names
        assertTrue(AppHost.describe(), AppHost.showingAll("浙A50399", "停用", "冷藏", "非营运"));
        // Pressing btn_use switches the label shown to 启用 and the stored status to 2.
        detail.findViewById(R.id.btn_use).performClick();
        assertTrue(AppHost.showing("启用"));
        assertEquals(2, record("tmsCars", "plateNumber", "浙A50399").get("status").asInt());
    }

    @Test
    public void aShipOrderIsCreatedForAShopOnItsLine() {
        EditShipOrderActivity screen = open("营业前", "发运单", EditShipOrderActivity.class);
        // The form opens with the warehouse and a package row already filled in, so only the shop,
        // line and quantity are chosen.
        assertTrue(AppHost.showing("配送中心总仓"));
        assertTrue(AppHost.showing("周转箱"));
        // Committing without a shop is refused before anything else is checked.
        screen.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择门店", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.rLayout_shop).performClick();
        pick("好味连锁·解放路店");
        screen.findViewById(R.id.rLayout_line).performClick();
        pick("城西线");
        // The quantity field sits in the package text's parent row and is set directly to 8.
        View row = AppHost.findText(screen.findViewById(R.id.rv_list), "周转箱");
        ((android.widget.TextView) ((View) row.getParent()).findViewById(R.id.edt_send_num)).setText("8");
        AppHost.type(screen, R.id.edt_remark_name, "早班");
        screen.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppHost.toast("添加发货单成功"));
        // After the reset this is the only ship order, so index 0 is the one just created.
        com.fasterxml.jackson.databind.JsonNode order = AppHost.control("get", "{\"path\":\"tmsShipOrders.0\"}");
        assertEquals("好味连锁·解放路店", order.get("demandName").asText());
        assertEquals("城西线", order.get("lineName").asText());
        assertEquals(8, order.get("sendNum").asInt());
        assertEquals(1, order.get("detailList").size());
        // The screen closes by itself after a successful commit.
        assertTrue(AppHost.runUntil(() -> !(AppHost.front() instanceof EditShipOrderActivity), 5000));
    }

    @Test
    public void returnedPackagesAreOpenedAndSignedForTheirDelivery() {
        ReturnHouseSignActivity screen = open("营业前", "返仓签收", ReturnHouseSignActivity.class);
        View todo = ((ViewGroup) screen.findViewById(R.id.view_pager)).getChildAt(0);
        // Only tasks whose packages are waiting to be signed are listed; YS50504 is listed and
        // YS50501 is not.
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50504") != null, 10000));
        assertFalse(AppHost.texts(todo).contains("YS50501"));

        AppHost.click(todo, "YS50504");
        ReturnHouseSignItemActivity item = AppHost.runUntilFront(ReturnHouseSignItemActivity.class, 10000);
        assertNotNull(item);
        assertTrue(AppHost.showing("BX5050401"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("门店：好味连锁·解放路店", "周转箱 × 5", "保温箱 × 1")));
        // The item screen is finished and the app advanced, so the list screen is in front again
        // before its row is used.
        item.finish();
        AppHost.step();

        row(todo, "YS50504").findViewById(R.id.txt_sign).performClick();
        // Signing sets backStatus to 2; completing a task, below, sets it to 1 instead.
        assertTrue(AppHost.runUntil(() -> "2".equals(record("tmsTasks", "deliveryNo", "YS50504").get("backStatus").asText()), 10000));
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50504") == null, 10000));
    }

    @Test
    public void aTaskOnTheWayIsCompletedOrItsSendingCancelledAndAToDoTaskDeleted() {
        TransTaskActivity screen = open("营业前", "运输任务", TransTaskActivity.class);
        ViewGroup pager = screen.findViewById(R.id.view_pager);
        View todo = pager.getChildAt(0);
        View doing = pager.getChildAt(1);
        // completing: done, its packages come back to be signed
        row(doing, "YS50503").findViewById(R.id.txt_complete).performClick();
        confirm();
        assertTrue(AppHost.toast("任务已完成"));
        // Completing stores status 31 and sets backStatus to 1, which puts the task in the returns
        // to be signed.
        assertEquals("31", status("YS50503"));
        assertEquals("1", record("tmsTasks", "deliveryNo", "YS50503").get("backStatus").asText());
        assertTrue(AppHost.runUntil(() -> AppHost.findText(doing, "YS50503") == null, 10000));
        // cancelling the sending: back to the to-do list
        row(doing, "YS50506").findViewById(R.id.txt_cancel).performClick();
        confirm();
        assertTrue(AppHost.toast("取消发运成功"));
        // Cancelling stores status 11, the same status a to-do task keeps in the delete step
        // below.
        assertEquals("11", status("YS50506"));
        // (the to-do list, searched for it, shows it)
        android.widget.EditText search = todo.findViewById(R.id.edt_search);
        // A partial number is enough; a different to-do task vanishing proves the search filtered
        // the list.
        search.setText("50506");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50506") != null && AppHost.findText(todo, "YS50501") == null, 10000));
        // Clearing the search restores the full list, so the row of YS50502 can be found.
        search.setText("");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // deleting a to-do task; cancelling the dialog keeps it
        row(todo, "YS50502").findViewById(R.id.txt_delete).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        // Cancelling the dialog leaves the stored status unchanged.
        AppHost.findText(AppHost.dialog().getWindow().getDecorView(), "取消").performClick();
        AppHost.step();
        assertEquals("11", status("YS50502"));
        row(todo, "YS50502").findViewById(R.id.txt_delete).performClick();
        confirm();
        assertTrue(AppHost.toast("删除成功"));
        // A null here means the task was removed from the server's tmsTasks array.
        assertEquals(null, status("YS50502"));
        assertTrue(AppHost.runUntil(() -> AppHost.findText(todo, "YS50502") == null, 10000));
    }
}

/*
 * Tests a distribution centre's purchase bills against server data reset before each test. Each
 * test logs in with the same centre account, closes the dialog shown after login and taps a home
 * scene before entering the module. One test lists and opens an existing bill, and one adds a bill
 * with goods found by search and then audits it. One rejects a bill with a reason and deletes
 * another. The helper bill reads the server's purchaseBills by id to check each outcome.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.goods.SearchGoodsActivity;
import com.pelvatix.supplychain.mendianbao.app.purdclist.PurDcListActivity;
import com.pelvatix.supplychain.mendianbao.app.purdclist.detail.PurDcDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivityTest;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A distribution centre's new purchase bill and its detail (周九, purchaser of 好味中央配送中心). */
@RunWith(AppTestRunner.class)
public class PurDcTest {

    @Before
    public void resetServer() {
        AppHost.control("reset", "{}");
    }

    @Test
    public void theCentresPurchaseBillsAreListedAndOpenTheirDetail() {
        // Each test repeats this login and dialog close, and the dialog must be gone before the
        // scene can be tapped.
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "zhoujiu", "123456") instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.closeDialog();
        AppHost.tap("营业中");
        AppHost.tap("采购单");
        // The list row shows the bill with its salesman, its total and its unaudited status.
        assertNotNull(AppHost.runUntilFront(com.pelvatix.supplychain.mendianbao.app.purdclist.PurDcListActivity.class, 5000));
        assertTrue(AppHost.showing("CG30510"));
        assertTrue(AppHost.screenTexts().containsAll(java.util.Arrays.asList("业务员：吴业务", "￥280", "未审核")));
        AppHost.tap("CG30510");
        assertNotNull(AppHost.runUntilFront(PurDcDetailActivity.class, 5000));
        assertTrue(AppHost.showingAll("节前备货", "好味干货供应", "吴业务", "香菇", "￥280"));
    }

    @Test
    public void theCentresPurchaseBillIsAddedWithGoodsFoundBySearchAndAudited() {
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "zhoujiu", "123456") instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.closeDialog();
        AppHost.tap("营业中");
        AppHost.tap("采购");
        assertNotNull(AppHost.runUntilFront(PurDcActivity.class, 5000));
        // the centre's first purchase supplier is chosen
        assertTrue(AppHost.showing("好味干货供应"));
        AppHost.tap("选择添加品项");
        SearchGoodsActivity search = AppHost.runUntilFront(SearchGoodsActivity.class, 5000);
        assertNotNull(search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("香菇");
        AppHost.tap("搜索");
        AppHost.tap("香菇");
        assertTrue(AppHost.showing("已选1种品项"));
        AppHost.tap("确定");

        assertNotNull(AppHost.runUntilFront(PurDcActivity.class, 5000));
        // The found goods come in at a unit price of 28.00.
        assertTrue(AppHost.showing("￥28.00"));
        View row = AppHost.findText(AppHost.front().getWindow().getDecorView(), "香菇");
        // Climbs to the row that is a direct child of the RecyclerView, so the typed quantity
        // belongs to that line: 5 × 28.00 = 140.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edt_goods_number)).setText("5");
        AppHost.tap("提交");
        // Saving is confirmed by a dialog polled for up to 10000 ms, and accepting it opens the
        // new bill's detail.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null && AppHost.texts(AppHost.dialog().getWindow()
                .getDecorView()).contains("订单添加成功，是否去审核？"), 10000));
        AppHost.tap("确定");

        assertNotNull(AppHost.runUntilFront(PurDcDetailActivity.class, 10000));
        assertTrue(AppHost.showing("￥140"));
        assertTrue(AppHost.screenTexts().contains("未审核"));
        // The new bill is the last on the server and carries the centre's demandID 3001 and the
        // 140.0 total.
        JsonNode bills = AppHost.control("get", "{\"path\":\"purchaseBills\"}");
        JsonNode bill = bills.get(bills.size() - 1);
        assertEquals(3001, bill.get("demandID").asLong());
        assertEquals(140.0, bill.get("totalPrice").asDouble(), 0.001);

        // Audit asks for confirmation and then sets status 2.
        AppHost.tap("审核");
        AppHost.tap("确定");
        assertTrue(AppHost.showing("已审核"));
        bills = AppHost.control("get", "{\"path\":\"purchaseBills\"}");
        assertEquals(2, bills.get(bills.size() - 1).get("billStatus").asInt());
    }

    @Test
    public void aBillIsRejectedWithItsReasonAndAnotherIsDeleted() {
        assertTrue(LoginActivityTest.loginWithPassword("hwls", "zhoujiu", "123456") instanceof HomeActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null, 5000));
        AppHost.closeDialog();
        AppHost.tap("营业中");
        AppHost.tap("采购单");
        PurDcListActivity list = AppHost.runUntilFront(PurDcListActivity.class, 5000);
        AppHost.tap("CG30510");
        PurDcDetailActivity detail = AppHost.runUntilFront(PurDcDetailActivity.class, 5000);
        assertTrue(AppHost.showing("节前备货"));
        // The first tap opens the reject dialog, and the second presses its reject button with no
        // reason, which is refused with a toast; only after the reason is typed does the third tap
        // reject.
        AppHost.tap("驳回");
        AppHost.tap("驳回");
        assertEquals("请输入驳回原因", ShadowToast.getTextOfLatestToast());
        ((EditText) AppHost.dialog().findViewById(R.id.edt_content)).setText("香菇涨价，改日再订");
        AppHost.tap("驳回");
        assertTrue(AppHost.showing("已驳回"));
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast());
        // The rejection stores status 12, which the detail shows as 已驳回, together with the typed
        // reason.
        JsonNode rejected = bill("30510");
        assertEquals(12, rejected.get("billStatus").asInt());
        assertEquals("香菇涨价，改日再订", rejected.get("reason").asText());
        // The detail can show the stored reason again in a dialog.
        AppHost.tap("驳回原因");
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("香菇涨价，改日再订"), 5000));
        AppHost.closeDialog();
        // The detail's left button leaves it and returns to the list.
        detail.findViewById(R.id.btn_left).performClick();

        // back in the list, pulled down to read it again
        assertNotNull(AppHost.runUntilFront(PurDcListActivity.class, 5000));
        ((PullToRefreshListView) list.findViewById(R.id.refresh_list_view)).setRefreshing(true);
        assertTrue(AppHost.showing("已驳回"));
        AppHost.tap("CG200001");
        assertNotNull(AppHost.runUntilFront(PurDcDetailActivity.class, 5000));
        assertTrue(AppHost.showing("补货"));
        // Deleting asks for confirmation, then returns to the list with a toast.
        AppHost.tap("删除");
        AppHost.tap("确定");
        assertNotNull(AppHost.runUntilFront(PurDcListActivity.class, 5000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ((PullToRefreshListView) list.findViewById(R.id.refresh_list_view)).setRefreshing(true);
        // After another refresh, the deleted bill's number is gone while the rejected one stays,
        // and the server no longer holds bill 200001.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("CG200001"), 10000));
        assertTrue(AppHost.screenTexts().contains("CG30510"));
        assertNull(bill("200001"));
    }

    /**
     * Finds a purchase bill on the server by billID compared as text, so callers pass ids as
     * strings; returns null when absent.
     */
    private static JsonNode bill(String billID) {
        for (JsonNode bill : AppHost.control("get", "{\"path\":\"purchaseBills\"}")) {
            if (bill.path("billID").asText().equals(billID)) {
                return bill;
            }
        }
        return null;
    }
}

/*
 * Tests the dish module of a single shop against the test server, which is reset before each test,
 * on a screen 1600dp tall. openDishes logs in through a shared helper and waits for the dish list.
 * dish reads the stored dishes back, so each test checks the saved data as well as the screen.
 * spec fills and saves whichever spec screen is in front. pickPhoto answers the outside activity
 * that the image picker launched with a content URI whose bytes the test registers.
 */
package com.pelvatix.supplychain.mendianbao.app.shopfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.infrastructure.MyGoodsAndSuppliersTest;
import com.pelvatix.supplychain.mendianbao.app.shopfood.add.AddStandardActivity;
import com.pelvatix.supplychain.mendianbao.app.shopfood.add.ShopFoodAddActivity;
import com.pelvatix.supplychain.mendianbao.app.shopfood.detail.FoodDetailActivity;
import com.pelvatix.supplychain.mendianbao.app.shopfood.detail.set.ShopFoodSelectActivity;
import com.pelvatix.supplychain.mendianbao.app.shopfood.search.FoodSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** The single shop's dishes (xfdd / wangwu, 小饭单店). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShopFoodTest {

    @Before
    public void resetServer() {
        // Tests delete, rename and add dishes, and the five-dish count in the validation test
        // depends on starting from the seed data each time.
        AppHost.control("reset", "{}");
    }

    private static FoodListActivity openDishes() {
        FoodListActivity list = MyGoodsAndSuppliersTest.openModule("xfdd", "wangwu", "我的菜谱", FoodListActivity.class);
        // A seeded dish name being shown proves that the list has loaded from the server before a
        // test clicks anything.
        assertTrue(AppHost.describe(), AppHost.showing("宫保鸡丁"));
        return list;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Each click is followed by a step, as in the other helpers, so the next line acts on
        // whatever the click led to.
        AppHost.step();
    }

    /** The dish of the server's data with this name, or null. */
    private static JsonNode dish(String name) {
        // The dishes array from the get control is matched on foodName exactly; a deleted or
        // renamed dish gives null, which the delete test asserts.
        for (JsonNode dish : AppHost.control("get", "{\"path\":\"dishes\"}")) {
            if (dish.get("foodName").asText().equals(name)) {
                return dish;
            }
        }
        return null;
    }

    /** Fills the spec screen that is up and saves it (again: "保存并新增"). */
    private static void spec(String unit, String price, boolean again) {
        // Whether this is the first spec screen or the one opened by save-and-new, it must be in
        // front before it is typed into.
        AddStandardActivity spec = AppHost.runUntilFront(AddStandardActivity.class, 10000);
        assertNotNull(spec);
        AppHost.type(spec, R.id.et_unit, unit);
        AppHost.type(spec, R.id.et_price, price);
        // With again true the save-and-new button is pressed; the spec-edit test relies on it
        // opening a fresh spec screen.
        click(spec, again ? R.id.btn_save_again : R.id.btn_save);
    }

    /** Picks a photo in the system's chooser that the image picker opens, as the person using the phone does. */
    private static void pickPhoto(byte[] photo) {
        // The image picker must first have launched an outside activity, because that pending
        // request is the one answered below.
        assertTrue(AppHost.runUntil(() -> !AppHost.outside().isEmpty(), 10000));
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The content resolver serves the given bytes for this URI, and the first outside request
        // is answered with RESULT_OK and the URI as its data.
        shadowOf(AppHost.app().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(photo));
        AppHost.answer(AppHost.outside().get(0), Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void dishListByCategoryAndLongPressDelete() {
        FoodListActivity list = openDishes();
        // the first visit registers the shop with the dish service
        assertTrue(AppHost.control("get", "{\"path\":\"registeredShops\"}").has("wangwu"));
        // Both category groups and their tabs are shown, and each dish row shows its price and
        // unit as price/unit.
        assertTrue(AppHost.showingAll("常规分类", "线上分类", "热菜", "凉菜", "主食", "外卖精选",
                "28/份", "38/大份", "鱼香肉丝", "26/份", "拍黄瓜", "米饭", "2/碗", "双人套餐"));
        // the filter window: specialties only, then reset
        click(list, R.id.iv_filter);
        // The content view is taken at the first opening and used again after reopening, so it
        // must be the same view when the filter is shown a second time.
        View filter = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        // The specialty option is found by its tag rather than by its text.
        filter.findViewById(R.id.rg_specialty).findViewWithTag("1").performClick();
        filter.findViewById(R.id.txt_ok_select).performClick();
        // When a non-specialty dish disappears, the list has reloaded under the filter, and the
        // specialty dish with both its specs remains.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("鱼香肉丝"), 10000));
        assertTrue(AppHost.showingAll("宫保鸡丁", "28/份", "38/大份"));
        click(list, R.id.iv_filter);
        filter.findViewById(R.id.txt_reset_select).performClick();
        filter.findViewById(R.id.txt_ok_select).performClick();
        assertTrue(AppHost.showingAll("鱼香肉丝", "拍黄瓜"));
        // The category tab is clicked by its text, and the list then keeps only that category's
        // dishes.
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "凉菜"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("宫保鸡丁"), 10000));
        assertTrue(AppHost.screenTexts().contains("拍黄瓜"));

        // The dish text must be on screen, since the climb starts from it and moves up to the
        // nearest long-clickable ancestor, the row that takes the long press.
        View row = AppHost.findText(list.getWindow().getDecorView(), "拍黄瓜");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        assertTrue(AppHost.click(AppHost.dialog().getWindow().getDecorView(), "确定"));
        // The deletion is checked three ways: by the toast, by the row leaving the list, and by
        // the record being gone from the server.
        assertTrue(AppHost.toast("菜品删除成功"));
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("拍黄瓜"), 10000));
        assertEquals(null, dish("拍黄瓜"));
    }

    @Test
    public void searchByNameOrMnemonicOpensTheDish() {
        FoodListActivity list = openDishes();
        click(list, R.id.ll_search);
        FoodSearchActivity search = AppHost.runUntilFront(FoodSearchActivity.class, 10000);
        assertTrue(AppHost.showingAll("宫保鸡丁", "拍黄瓜"));
        // A single character filters the search results by name; waiting for a non-matching dish
        // to vanish shows the filter has run.
        AppHost.type(search, R.id.et_search, "鱼");
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("宫保鸡丁"), 10000));
        assertTrue(AppHost.screenTexts().contains("鱼香肉丝"));
        // The second query matches the mnemonic rather than the name, so only one dish remains and
        // the other matching dish is gone.
        AppHost.type(search, R.id.et_search, "GB");
        assertTrue(AppHost.showingAll("宫保鸡丁"));
        assertFalse(AppHost.screenTexts().contains("鱼香肉丝"));
        assertTrue(AppHost.click(search.getWindow().getDecorView(), "宫保鸡丁"));
        FoodDetailActivity detail = AppHost.runUntilFront(FoodDetailActivity.class, 10000);
        assertNotNull(detail);
        // The name field is filled only after the detail has loaded, so the test waits for it.
        assertTrue(AppHost.runUntil(() -> "宫保鸡丁".equals(AppHost.text(detail, R.id.et_food_name)), 10000));
    }

    @Test
    public void dishDetailShowsItsLookupsAndSavesAnEdit() {
        FoodListActivity list = openDishes();
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "宫保鸡丁"));
        FoodDetailActivity detail = AppHost.runUntilFront(FoodDetailActivity.class, 10000);
        assertTrue(AppHost.showing("菜品详情"));
        // The detail shows the dish's lookups (category, subject, department, takeaway choice and
        // hot tag) by name, together with both of its specs and their prices.
        assertTrue(AppHost.showingAll("热菜", "菜品收入", "热菜档口", "堂食外送均可", "中辣", "份", "￥28", "大份", "￥38"));
        assertEquals("宫保鸡丁", AppHost.text(detail, R.id.et_food_name));

        // a new photo goes to the upload endpoint, which keeps it under the URL it returns
        detail.findViewById(R.id.iv_food_img).performClick();
        pickPhoto(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3});
        // The server's images map is keyed by URL; once exactly one entry appears the upload has
        // finished, and its key is the URL that the saved dish must carry.
        assertTrue(AppHost.runUntil(() -> AppHost.control("get", "{\"path\":\"images\"}").size() == 1, 10000));
        String url = AppHost.control("get", "{\"path\":\"images\"}").fieldNames().next();
        AppHost.type(detail, R.id.et_food_name, "宫保鸡丁（招牌）");
        click(detail, R.id.txt_hot_tag);
        // AppHost.pick chooses the entry from the picker that the previous click opened.
        AppHost.pick("重辣");
        click(detail, R.id.txt_department);
        AppHost.pick("凉菜间");
        click(detail, R.id.txt_save);
        assertTrue(AppHost.toast("保存成功"));
        assertNotNull(AppHost.runUntilFront(FoodListActivity.class, 10000));
        assertTrue(AppHost.showing("宫保鸡丁（招牌）"));
        JsonNode saved = dish("宫保鸡丁（招牌）");
        // The server stores the lookups as the keys asserted here rather than as their display
        // names; the two specs are untouched, and imgePath (spelled as the server has it) holds
        // the uploaded URL.
        assertEquals("3", saved.get("hotTag").asText());
        assertEquals("81402", saved.get("departmentKey").asText());
        assertEquals(2, saved.get("units").size());
        assertEquals(url, saved.get("imgePath").asText());
    }

    @Test
    public void addADishWithItsLookupsAndASpec() {
        FoodListActivity list = openDishes();
        // The right button opens a menu, and the new-dish entry is picked from it.
        list.findViewById(R.id.btn_right).performClick();
        AppHost.pick("新增菜品");
        ShopFoodAddActivity add = AppHost.runUntilFront(ShopFoodAddActivity.class, 10000);
        assertTrue(AppHost.showing("新增菜品"));
        AppHost.type(add, R.id.et_food_name, "麻婆豆腐");
        click(add, R.id.txt_food_category);
        AppHost.pick("热菜");
        click(add, R.id.txt_subject);
        AppHost.pick("菜品收入");
        click(add, R.id.txt_department);
        AppHost.pick("热菜档口");
        click(add, R.id.txt_takeaway);
        AppHost.pick("仅堂食");
        click(add, R.id.txt_add_unit);
        spec("份", "18", false);
        // After the spec is saved, the same add screen instance must come back showing that spec.
        assertTrue(AppHost.runUntilFront(ShopFoodAddActivity.class, 10000) == add);
        assertTrue(AppHost.showingAll("份", "￥18"));
        click(add, R.id.txt_save);
        assertTrue(AppHost.toast("添加成功"));
        assertNotNull(AppHost.runUntilFront(FoodListActivity.class, 10000));
        assertTrue(AppHost.showing("麻婆豆腐"));
        // The row joins price and unit as price/unit, so a price of 18 with the unit 份 reads 18/份.
        assertTrue(AppHost.screenTexts().contains("18/份"));
        JsonNode saved = dish("麻婆豆腐");
        // The chosen category and subject are stored as keys, and the dine-in-only choice is
        // stored as 0.
        assertEquals("81001", saved.get("foodCategoryID").asText());
        assertEquals("81301", saved.get("subjectKey").asText());
        assertEquals("0", saved.get("takeawayTag").asText());
        assertEquals("18", saved.get("units").get(0).get("price").asText());
    }

    @Test
    public void specEditedThenSavedAndAnotherAdded() {
        FoodListActivity list = openDishes();
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "宫保鸡丁"));
        FoodDetailActivity detail = AppHost.runUntilFront(FoodDetailActivity.class, 10000);
        assertTrue(AppHost.showingAll("大份", "￥38"));
        // Clicking a spec opens the spec screen already filled with its prices, including a member
        // price of 35.
        assertTrue(AppHost.click(detail.getWindow().getDecorView(), "大份"));
        AddStandardActivity spec = AppHost.runUntilFront(AddStandardActivity.class, 10000);
        assertTrue(AppHost.showing("菜品规格"));
        assertEquals("38", AppHost.text(spec, R.id.et_price));
        assertEquals("35", AppHost.text(spec, R.id.et_vipPrice));
        spec("大份", "36", true);
        // "保存并新增": the edited spec is kept and an empty one opens
        AddStandardActivity next = AppHost.runUntil(() -> AppHost.front() instanceof AddStandardActivity
                && AppHost.front() != spec, 10000) ? (AddStandardActivity) AppHost.front() : null;
        // runUntil returns false on timeout, which leaves next null; comparing against spec tells
        // the new screen apart from the one just saved.
        assertNotNull(next);
        assertEquals("", AppHost.text(next, R.id.et_unit));
        spec("特大份", "48", false);
        assertTrue(AppHost.runUntilFront(FoodDetailActivity.class, 10000) == detail);
        // The edited price replaced 38 in place and the new spec was appended, so the specs now
        // read 28, 36 and 48 in that order.
        assertTrue(AppHost.showingAll("￥28", "￥36", "特大份", "￥48"));
        assertFalse(AppHost.screenTexts().contains("￥38"));
        click(detail, R.id.txt_save);
        assertTrue(AppHost.toast("保存成功"));
        JsonNode units = dish("宫保鸡丁").get("units");
        assertEquals(3, units.size());
        // Index 1 is the edited spec and index 2 is the one added through save-and-new.
        assertEquals("36", units.get(1).get("price").asText());
        assertEquals("特大份", units.get(2).get("unit").asText());
    }

    @Test
    public void setMealTakesTheChosenDishes() {
        FoodListActivity list = openDishes();
        assertTrue(AppHost.click(list.getWindow().getDecorView(), "双人套餐"));
        FoodDetailActivity detail = AppHost.runUntilFront(FoodDetailActivity.class, 10000);
        assertTrue(AppHost.showing("套餐详情"));
        // The name field fills once the set meal's detail has loaded, and the test waits for it.
        assertTrue(AppHost.runUntil(() -> "双人套餐".equals(AppHost.text(detail, R.id.et_food_name)), 10000));
        click(detail, R.id.txt_add_set_food);
        ShopFoodSelectActivity select = AppHost.runUntilFront(ShopFoodSelectActivity.class, 10000);
        assertTrue(AppHost.showingAll("选择菜品", "全部", "热菜", "凉菜", "主食", "宫保鸡丁", "拍黄瓜"));
        // a set meal is not offered as a dish of a set meal
        assertFalse(AppHost.screenTexts().contains("双人套餐"));
        click(select, R.id.txt_save);
        // Saving with nothing selected is refused with a toast, and the selection screen stays
        // open.
        assertEquals("您还没选中任何一个菜品", ShadowToast.getTextOfLatestToast());
        // a radio button (no click listener of its own: the click reports false)
        AppHost.click(select.getWindow().getDecorView(), "凉菜");
        // When a dish of another category disappears, the category filter of the selection list
        // has run.
        assertTrue(AppHost.runUntil(() -> !AppHost.screenTexts().contains("宫保鸡丁"), 10000));
        assertTrue(AppHost.click(select.getWindow().getDecorView(), "拍黄瓜"));
        click(select, R.id.txt_save);
        assertTrue(AppHost.runUntilFront(FoodDetailActivity.class, 10000) == detail);
        // The chosen dish is listed by name with its unit in parentheses.
        assertTrue(AppHost.runUntil(() -> "拍黄瓜（份）".equals(AppHost.text(detail, R.id.txt_set_foods)), 10000));
        click(detail, R.id.txt_save);
        assertTrue(AppHost.toast("保存成功"));
        JsonNode items = dish("双人套餐").get("setFoodItems");
        assertEquals(1, items.size());
        assertEquals("拍黄瓜", items.get(0).get("foodName").asText());
    }

    @Test
    public void dishFormAndSpecValidation() {
        FoodListActivity list = openDishes();
        list.findViewById(R.id.btn_right).performClick();
        AppHost.pick("新增菜品");
        ShopFoodAddActivity add = AppHost.runUntilFront(ShopFoodAddActivity.class, 10000);
        // The dish form is validated in the order name, category, then at least one spec; each
        // save fixes one field and exposes the next message.
        click(add, R.id.txt_save);
        assertEquals("请输入菜品名称", ShadowToast.getTextOfLatestToast());
        AppHost.type(add, R.id.et_food_name, "宫保鸡丁");
        click(add, R.id.txt_save);
        assertEquals("请选择菜品分类", ShadowToast.getTextOfLatestToast());
        click(add, R.id.txt_food_category);
        AppHost.pick("热菜");
        click(add, R.id.txt_save);
        assertEquals("请添加菜品规格", ShadowToast.getTextOfLatestToast());

        click(add, R.id.txt_add_unit);
        AddStandardActivity spec = AppHost.runUntilFront(AddStandardActivity.class, 10000);
        // The spec screen is validated in this order: name, regular price, member price not above
        // regular, then regular not above the original price (prePrice). With a regular price of
        // 20, a member price of 22 fails; with a member price of 18 and an original price of 19,
        // the save fails because 20 is above 19.
        click(spec, R.id.btn_save);
        assertEquals("规格名称不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type(spec, R.id.et_unit, "份");
        click(spec, R.id.btn_save);
        assertEquals("常规售价不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type(spec, R.id.et_price, "20");
        AppHost.type(spec, R.id.et_vipPrice, "22");
        click(spec, R.id.btn_save);
        assertEquals("会员价不能大于常规售价", ShadowToast.getTextOfLatestToast());
        AppHost.type(spec, R.id.et_vipPrice, "18");
        AppHost.type(spec, R.id.et_prePrice, "19");
        click(spec, R.id.btn_save);
        assertEquals("常规售价不能大于原价", ShadowToast.getTextOfLatestToast());
        // not a number: the last character is taken back
        AppHost.type(spec, R.id.et_prePrice, "25a");
        assertEquals("25", AppHost.text(spec, R.id.et_prePrice));
        click(spec, R.id.btn_save);
        // Once the spec is valid, the same add screen returns, now holding a spec.
        assertTrue(AppHost.runUntilFront(ShopFoodAddActivity.class, 10000) == add);

        // the server refuses a second dish of the same name
        click(add, R.id.txt_save);
        // The server's refusal arrives in a dialog whose texts include its message, not in a
        // toast.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() != null
                && AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("菜品名称已存在"), 10000));
        // The dish count is still the seeded five, so the refused save added nothing.
        assertEquals(5, AppHost.control("get", "{\"path\":\"dishes\"}").size());
    }
}

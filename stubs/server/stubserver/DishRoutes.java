package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * The shop's dishes (我的菜品, seed/dish.json): dish categories, dishes with their units (规格) listed one row per
 * unit and filtered, a dish's detail, adding, saving and deleting dishes, the sales subjects and kitchen
 * departments the dish form offers, the shop's registration with the dish service and the photo upload.
 */
final class DishRoutes {

    private DishRoutes() {
    }

    static void register() {
        StubServer.route("shop/registerShop.ajax", AuthRoutes.signedIn((call, user) -> {
            Data.object("registeredShops").put(user.get("userID").asText(), true);
            return shopResult(null);
        }));
        StubServer.route("saas/base/subjectQuery.ajax", AuthRoutes.signedIn((call, user) ->
                shopResult(Collections.singletonMap("records", of("foodSubjects", "groupID", user.get("groupID").asText())))));
        StubServer.route("shopapi/queryShopFoodClass.svc", AuthRoutes.signedIn((call, user) -> ownShop(call, user) == null
                ? Envelope.ok(Collections.singletonMap("records", of("foodCategories", "shopID", call.param("shopID"))))
                : ownShop(call, user)));
        StubServer.route("shopapi/queryShopDepartment.svc", AuthRoutes.signedIn((call, user) -> ownShop(call, user) == null
                ? Envelope.ok(Collections.singletonMap("departmentList", of("foodDepartments", "shopID", call.param("shopID"))))
                : ownShop(call, user)));
        StubServer.route("shopapi/queryShopFoodInfoList.svc", AuthRoutes.signedIn(DishRoutes::foods));
        StubServer.route("shopapi/addShopFood.svc", AuthRoutes.signedIn((call, user) -> save(call, user, true)));
        StubServer.route("shopapi/updateShopFood.svc", AuthRoutes.signedIn((call, user) -> save(call, user, false)));
        StubServer.route("shopapi/delShopFood.svc", AuthRoutes.signedIn((call, user) -> {
            ArrayNode dishes = Data.array("dishes");
            for (int i = 0; i < dishes.size(); i++) {
                if (dishes.get(i).get("foodID").asText().equals(call.param("foodID"))
                        && dishes.get(i).get("shopID").asText().equals(call.param("shopID")) && ownShop(call, user) == null) {
                    dishes.remove(i);
                    return Envelope.ok(true);
                }
            }
            return Envelope.fail("001", "菜品不存在");
        }));
    }

    /** The shop host's reply: resultcode "000" and the data. */
    private static Map<String, Object> shopResult(Object data) {
        Map<String, Object> result = Envelope.ok(data);
        result.put("resultcode", "000");
        return result;
    }

    /** null when the shop asked (shopID) is one of the user's, else the refusal. */
    private static Object ownShop(Call call, ObjectNode user) {
        for (JsonNode org : AuthRoutes.orgs(user)) {
            if (org.get("shopID").asText().equals(call.param("shopID"))) {
                return null;
            }
        }
        return Envelope.fail("001", "无此门店的权限");
    }

    private static ArrayNode of(String array, String field, String value) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode record : Data.array(array)) {
            if (record.path(field).asText().equals(value)) {
                records.add(record);
            }
        }
        return records;
    }

    private static String nameOf(String array, String keyField, String key, String nameField) {
        ObjectNode record = Data.find(array, keyField, key);
        return record == null ? "" : record.get(nameField).asText();
    }

    /**
     * The shop's dishes one row per unit, as the dish list and the dish detail read them: all of a dish (foodID),
     * or those of a category that match the filters (flags "1"; isTangShi / isWaiMai: served so).
     */
    private static Object foods(Call call, ObjectNode user) {
        if (ownShop(call, user) != null) {
            return ownShop(call, user);
        }
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode dish : Data.array("dishes")) {
            String tag = dish.path("takeawayTag").asText();
            if (!dish.get("shopID").asText().equals(call.param("shopID"))
                    || !empty(call.param("foodID")) && !dish.get("foodID").asText().equals(call.param("foodID"))
                    || !empty(call.param("foodCategoryID")) && !dish.get("foodCategoryID").asText().equals(call.param("foodCategoryID"))
                    || !servedAs(tag, "1".equals(call.param("isTangShi")), "1".equals(call.param("isWaiMai")))
                    || "1".equals(call.param("isActive")) && !"1".equals(dish.path("foodIsActive").asText())
                    || "0".equals(call.param("isHasImage")) && !empty(dish.path("imgePath").asText())) {
                continue;
            }
            boolean flagsMatch = true;
            for (String flag : new String[] {"isSpecialty", "isNew", "isRecommend", "isDiscount", "isSetFood"}) {
                flagsMatch &= !"1".equals(call.param(flag)) || "1".equals(dish.path(flag).asText());
            }
            if (!flagsMatch) {
                continue;
            }
            for (JsonNode unit : dish.path("units")) {
                ObjectNode row = dish.deepCopy();
                row.remove("units");
                row.remove("setFoodItems");
                row.setAll(((ObjectNode) unit).deepCopy());
                row.put("bookID", dish.get("foodID").asText()).put("foodID", dish.get("foodID").asText())
                        .put("foodMnemonicCode", SupplierRoutes.mnemonic(dish.get("foodName").asText()))
                        .put("foodCategoryName", nameOf("foodCategories", "foodCategoryID",
                                dish.get("foodCategoryID").asText(), "foodCategoryName"))
                        .put("subjectName", nameOf("foodSubjects", "subjectKey", dish.path("subjectKey").asText(), "subjectName"))
                        .put("departmentName", nameOf("foodDepartments", "departmentKey",
                                dish.path("departmentKey").asText(), "departmentName"))
                        .put("isTempFood", "0").put("isHasImage", empty(dish.path("imgePath").asText()) ? "0" : "1");
                records.add(row);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** Whether a dish of this take-away tag (0 dine-in, 1 both, 2 take-away) is served as asked: dine-in or take-away. */
    private static boolean servedAs(String tag, boolean dineIn, boolean takeAway) {
        return !dineIn && !takeAway || dineIn && ("0".equals(tag) || "1".equals(tag))
                || takeAway && ("1".equals(tag) || "2".equals(tag));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** Adds or saves a dish from the dish form: name, category, lookups, photo and its units (a JSON list). */
    private static Object save(Call call, ObjectNode user, boolean add) throws Exception {
        if (ownShop(call, user) != null) {
            return ownShop(call, user);
        }
        String shopID = call.param("shopID");
        String name = call.param("foodName") == null ? "" : call.param("foodName").trim();
        JsonNode units = StubServer.JSON.readTree(String.valueOf(call.param("units")));
        if (name.isEmpty()) {
            return Envelope.fail("001", "菜品名称不能为空");
        }
        ObjectNode category = Data.find("foodCategories", "foodCategoryID", call.param("foodCategoryID"));
        if (category == null || !category.get("shopID").asText().equals(shopID)) {
            return Envelope.fail("001", "菜品分类不存在");
        }
        if (!units.isArray() || units.size() == 0) {
            return Envelope.fail("001", "菜品至少要有一个规格");
        }
        for (JsonNode dish : Data.array("dishes")) {
            if (dish.get("shopID").asText().equals(shopID) && dish.get("foodName").asText().equals(name)
                    && (add || !dish.get("foodID").asText().equals(call.param("foodID")))) {
                return Envelope.fail("001", "菜品名称已存在");
            }
        }
        ObjectNode dish = add ? Data.array("dishes").addObject() : Data.find("dishes", "foodID", call.param("foodID"));
        if (dish == null || !add && !dish.get("shopID").asText().equals(shopID)) {
            return Envelope.fail("001", "菜品不存在");
        }
        if (add) {
            dish.put("foodID", Data.nextId()).put("shopID", Long.parseLong(shopID)).put("foodIsActive", "1")
                    .put("isNew", "1").put("isRecommend", "0").put("isSpecialty", "0").put("isDiscount", "0");
        }
        dish.put("foodName", name);
        for (String field : new String[] {"foodCategoryID", "subjectKey", "departmentKey", "takeawayTag", "hotTag",
                "imgePath", "isSetFood"}) {
            dish.put(field, call.param(field) == null ? "" : call.param(field));
        }
        ArrayNode kept = dish.putArray("units");
        for (JsonNode unit : units) {
            ObjectNode row = kept.addObject();
            for (String field : new String[] {"unit", "foodCode", "price", "prePrice", "vipPrice", "foodEstimateCost",
                    "wdPrice", "onlineTsPrice", "onlineWmPrice", "onlineZtPrice", "specialPrice", "specialPrice2"}) {
                row.put(field, unit.path(field).asText(""));
            }
            row.put("itemID", unit.path("itemID").asLong(0) > 0 ? unit.get("itemID").asLong() : Data.nextId());
        }
        if (call.param("setFoodItems") != null) {
            dish.set("setFoodItems", StubServer.JSON.readTree(call.param("setFoodItems")));
        }
        ObjectNode result = StubServer.JSON.createObjectNode();
        result.put("foodID", dish.get("foodID").asLong());
        return Envelope.ok(result);
    }
}

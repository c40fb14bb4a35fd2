package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * My goods (我的品项) and my suppliers (我的供应商): the group's goods categories, goods and suppliers of the seed
 * (seed/core.json and seed/goods.json) listed, searched and paged; goods and suppliers added, edited and deleted
 * (a delete is refused while a bill or voucher still names them); codes by category, mnemonic codes, tax rates.
 */
final class SupplierRoutes {

    private SupplierRoutes() {
    }

    static void register() {
        for (String path : new String[] {"basic/supplierCategory/querySupplierCategory",
                "basic/distributionSupplier/querySupplierCategory"}) {
            StubServer.route(path, AuthRoutes.signedIn(SupplierRoutes::supplierCategories));
        }
        for (String path : new String[] {"basic/supplier/querySupplierList", "basic/distributionSupplier/querySupplierList"}) {
            StubServer.route(path, AuthRoutes.signedIn(SupplierRoutes::suppliers));
        }
        StubServer.route("basic/supplier/addSupplier", AuthRoutes.signedIn((call, user) -> saveSupplier(call, user, true)));
        StubServer.route("basic/supplier/updateSupplier", AuthRoutes.signedIn((call, user) -> saveSupplier(call, user, false)));
        StubServer.route("basic/supplier/deleteSupplier", AuthRoutes.signedIn((call, user) ->
                remove("suppliers", "supplierID", call.param("supplierID"), user)));
        StubServer.route("basic/rate/getRateList", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            Data.array("taxRates").forEach(rate -> records.addObject().put("rateName", rate.asText()));
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
        StubServer.route("rule/getInputCode", AuthRoutes.signedIn(SupplierRoutes::inputCode));
        StubServer.route("mnemonic/getMnemonicCode", AuthRoutes.signedIn((call, user) -> Envelope.ok(mnemonic(call.param("name")))));
        StubServer.route("basic/distributionGoods/queryShopGoodsListByCategorys", AuthRoutes.signedIn(SupplierRoutes::goods));
        StubServer.route("stocks/voucherDetail/queryVoucherIsHasGoods", AuthRoutes.signedIn((call, user) ->
                notUsed("goodsID", call.param("goodsID"), "vouchers")));
        myGoods();
    }

    /** My goods: the category tree, add, update and delete, and whether a bill holds a goods or a supplier. */
    private static void myGoods() {
        StubServer.route("basic/goodsCategory/queryAll", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", categoryTree(group(user), 0, 1)))));
        StubServer.route("basic/goods/addGoods", AuthRoutes.signedIn((call, user) -> saveGoods(call, user, true)));
        StubServer.route("basic/goods/updateGoods", AuthRoutes.signedIn((call, user) -> saveGoods(call, user, false)));
        StubServer.route("basic/goods/deleteGoods", AuthRoutes.signedIn((call, user) ->
                remove("goods", "goodsID", call.param("goodsID"), user)));
        // isHas: the app goes on with the delete when it is true, i.e. when no bill holds the goods
        StubServer.route("bill/queryBillIsHasGoods", AuthRoutes.signedIn((call, user) ->
                notUsed("goodsID", call.param("goodsID"), "orderBills", "purchaseBills")));
        StubServer.route("bill/querySupplierUseData", AuthRoutes.signedIn((call, user) -> {
            Map<String, Object> result = Envelope.ok(null);
            result.put("billNum", uses("supplierID", call.param("supplierID"), "orderBills", "purchaseBills", "vouchers"));
            return result;
        }));
    }

    private static long group(ObjectNode user) {
        return user.get("groupID").asLong();
    }

    /** How many records of the arrays name this ID anywhere in them (bills, their details, vouchers). */
    private static int uses(String field, String id, String... arrays) {
        int count = 0;
        for (String array : arrays) {
            for (JsonNode record : Data.array(array)) {
                for (JsonNode value : record.findValues(field)) {
                    if (value.asText().equals(id)) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    private static Object notUsed(String field, String id, String... arrays) {
        Map<String, Object> result = Envelope.ok(null);
        result.put("isHas", uses(field, id, arrays) == 0);
        return result;
    }

    private static Object remove(String array, String field, String id, ObjectNode user) {
        ArrayNode records = Data.array(array);
        for (int i = 0; i < records.size(); i++) {
            JsonNode record = records.get(i);
            if (record.path(field).asText().equals(id) && record.path("groupID").asLong() == group(user)) {
                records.remove(i);
                return Envelope.ok(true);
            }
        }
        return Envelope.fail("001", "记录不存在");
    }

    // ---- suppliers ----

    private static long supplierCategory(JsonNode supplier) {
        return supplier.has("suppliercID") ? supplier.get("suppliercID").asLong()
                : Data.object("supplierCategoryOf").path(supplier.get("supplierID").asText()).asLong();
    }

    private static Object supplierCategories(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode category : Data.array("supplierCategories")) {
            if (category.get("groupID").asLong() == group(user)) {
                records.addObject().put("suppliercID", category.get("suppliercID").asLong())
                        .put("suppliercName", category.get("suppliercName").asText())
                        .put("categoryName", category.get("suppliercName").asText());
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** The group's suppliers, of one category (suppliercID, 0 for all) and matching the search key. */
    private static Object suppliers(Call call, ObjectNode user) {
        long category = call.longParam("suppliercID", 0);
        String key = call.param("searchKey") == null ? "" : call.param("searchKey");
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode supplier : Data.array("suppliers")) {
            if (supplier.get("groupID").asLong() != group(user) || category != 0 && supplierCategory(supplier) != category
                    || !supplier.get("supplierName").asText().contains(key) && !supplier.path("supplierCode").asText().contains(key)) {
                continue;
            }
            ObjectNode record = supplier.deepCopy();
            record.remove("linkTel");
            record.put("linkManTel", supplier.path("linkManTel").asText(supplier.path("linkTel").asText()))
                    .put("suppliercID", supplierCategory(supplier)).put("isActive", supplier.path("isActive").asInt(1));
            records.add(record);
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    private static Object saveSupplier(Call call, ObjectNode user, boolean add) {
        String name = call.param("supplierName");
        if (name == null || name.trim().isEmpty()) {
            return Envelope.fail("001", "供应商名称不能为空");
        }
        for (JsonNode supplier : Data.array("suppliers")) {
            if (supplier.get("groupID").asLong() == group(user) && supplier.get("supplierName").asText().equals(name)
                    && (add || !supplier.get("supplierID").asText().equals(call.param("supplierID")))) {
                return Envelope.fail("001", "供应商名称已存在");
            }
        }
        ObjectNode supplier = add ? Data.array("suppliers").addObject()
                : Data.find("suppliers", "supplierID", call.param("supplierID"));
        if (supplier == null || supplier.get("groupID") != null && supplier.get("groupID").asLong() != group(user)) {
            return Envelope.fail("001", "供应商不存在");
        }
        if (add) {
            supplier.put("supplierID", Data.nextId()).put("groupID", group(user));
        }
        ObjectNode body = (ObjectNode) call.body;
        for (String field : new String[] {"supplierName", "supplierCode", "supplierMnemonicCode", "linkMan", "linkManTel",
                "linkManEmail", "rateName", "rateNo", "acctperiodType", "bankName", "bankNo"}) {
            if (body.has(field)) {
                supplier.set(field, body.get(field));
            }
        }
        supplier.remove("linkTel");
        supplier.put("suppliercID", call.longParam("suppliercID", 0)).put("isActive", (int) call.longParam("isActive", 1));
        // the end date comes as the form shows it (yyyy.MM.dd) and is kept as the time in milliseconds
        String end = call.param("endTime");
        supplier.put("endTime", end == null || end.isEmpty() ? "0" : end.matches("\\d+") ? end
                : String.valueOf(LocalDate.parse(end, DateTimeFormatter.ofPattern("yyyy.MM.dd"))
                        .atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()));
        return Envelope.ok(supplier.get("supplierID").asText());
    }

    // ---- goods ----

    private static ObjectNode category(long id) {
        return Data.find("categories", "categoryID", id);
    }

    /** The group's categories under a parent, as a tree with their levels (1 for the top). */
    private static ArrayNode categoryTree(long group, long parent, int level) {
        ArrayNode nodes = StubServer.JSON.createArrayNode();
        for (JsonNode category : Data.array("categories")) {
            if (category.get("groupID").asLong() == group && category.path("parentID").asLong() == parent) {
                ObjectNode node = nodes.addObject();
                for (String field : new String[] {"categoryID", "categoryCode", "categoryName", "parentID"}) {
                    node.set(field, category.get(field));
                }
                node.put("categoryLevel", level);
                node.set("childs", categoryTree(group, category.get("categoryID").asLong(), level + 1));
            }
        }
        return nodes;
    }

    /** Whether the category is the given one or lies under it. */
    private static boolean within(long categoryID, long ancestor) {
        for (ObjectNode node = category(categoryID); node != null; node = category(node.path("parentID").asLong())) {
            if (node.get("categoryID").asLong() == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The group's goods of the categories asked (0: all) that match the search key (name, code or mnemonic), a page at a time. */
    private static Object goods(Call call, ObjectNode user) {
        List<String> categories = Data.ids(call.param("categoryIDs") != null ? call.param("categoryIDs") : call.param("categoryID"));
        String key = call.param("searchKey") == null ? "" : call.param("searchKey").trim();
        ArrayNode matching = StubServer.JSON.createArrayNode();
        for (JsonNode goods : Data.array("goods")) {
            if (goods.get("groupID").asLong() == group(user) && (categories.isEmpty() || categories.contains("0")
                    || categories.stream().anyMatch(id -> within(goods.get("categoryID").asLong(), Long.parseLong(id))))
                    && (goods.get("goodsName").asText().contains(key) || goods.path("goodsCode").asText().contains(key)
                    || goods.path("goodsMnemonicCode").asText(mnemonic(goods.get("goodsName").asText())).contains(key.toUpperCase()))) {
                matching.add(goodsRecord(goods));
            }
        }
        int size = (int) call.longParam("pageSize", 20);
        int page = (int) call.longParam("pageNo", 1);
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            records.add(matching.get(i));
        }
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.set("records", records);
        data.putObject("pageInfo").put("pageNum", page).put("pages", (matching.size() + size - 1) / size)
                .put("total", matching.size());
        return Envelope.ok(data);
    }

    /** A goods item as the app's Goods reads it: its standard and order unit and its unit rows. */
    private static ObjectNode goodsRecord(JsonNode goods) {
        ObjectNode record = goods.deepCopy();
        String unit = goods.path("standardUnit").asText(goods.path("unit").asText());
        record.put("standardUnit", unit).put("orderUnit", goods.path("orderUnit").asText(unit))
                .put("purchaseUnit", goods.path("purchaseUnit").asText(unit));
        record.put("goodsMnemonicCode", goods.path("goodsMnemonicCode").asText(mnemonic(goods.get("goodsName").asText())));
        if (!record.has("units")) {
            record.putArray("units").addObject().put("standardUnit", unit).put("transUnit", unit).put("unitper", "1")
                    .put("orderUnit", "1").put("costUnit", "1").put("purchaseUnit", "1");
        }
        return record;
    }

    private static Object saveGoods(Call call, ObjectNode user, boolean add) {
        JsonNode form = call.body.path("goods");
        String name = form.path("goodsName").asText().trim();
        if (name.isEmpty()) {
            return Envelope.fail("001", "品项名称不能为空");
        }
        ObjectNode category = category(form.path("categoryID").asLong());
        if (category == null || category.get("groupID").asLong() != group(user)) {
            return Envelope.fail("001", "请选择品项类别");
        }
        for (JsonNode goods : Data.array("goods")) {
            if (goods.get("groupID").asLong() == group(user) && goods.get("goodsName").asText().equals(name)
                    && (add || goods.get("goodsID").asLong() != form.path("goodsID").asLong())) {
                return Envelope.fail("001", "品项名称已存在");
            }
        }
        ObjectNode goods = add ? Data.array("goods").addObject() : Data.find("goods", "goodsID", form.path("goodsID").asLong());
        if (goods == null || goods.get("groupID") != null && goods.get("groupID").asLong() != group(user)) {
            return Envelope.fail("001", "品项不存在");
        }
        if (add) {
            goods.put("goodsID", Data.nextId()).put("groupID", group(user));
        }
        form.fields().forEachRemaining(field -> {
            if (field.getValue().isValueNode() && !"goodsID".equals(field.getKey()) && !"groupID".equals(field.getKey())) {
                goods.set(field.getKey(), field.getValue());
            }
        });
        goods.put("categoryName", category.get("categoryName").asText());
        JsonNode units = call.body.path("goodsUnits");
        if (units.size() > 0) {
            goods.set("units", units);
            goods.put("unit", units.get(0).path("standardUnit").asText());
            goods.put("standardUnit", units.get(0).path("standardUnit").asText());
        }
        return Envelope.ok(goods.get("goodsID").asText());
    }

    // ---- codes ----

    /**
     * The next code in a category: goods (type 2) take the category code and a 3-digit number, suppliers (type 4)
     * "GYS", the category code and a 2-digit number. The app reads it from the reply's resultCode.
     */
    private static Object inputCode(Call call, ObjectNode user) {
        long parent = call.longParam("parentID", 0);
        boolean supplier = call.longParam("type", 2) == 4;
        String prefix;
        if (supplier) {
            ObjectNode category = Data.find("supplierCategories", "suppliercID", parent);
            if (category == null) {
                return Envelope.fail("001", "类别不存在");
            }
            prefix = "GYS" + category.get("categoryCode").asText();
        } else {
            ObjectNode category = category(parent);
            if (category == null) {
                return Envelope.fail("001", "类别不存在");
            }
            prefix = category.get("categoryCode").asText();
        }
        int next = 0;
        for (JsonNode record : Data.array(supplier ? "suppliers" : "goods")) {
            String code = record.path(supplier ? "supplierCode" : "goodsCode").asText();
            if (record.get("groupID").asLong() == group(user) && code.startsWith(prefix)
                    && code.substring(prefix.length()).matches("\\d+")) {
                next = Math.max(next, Integer.parseInt(code.substring(prefix.length())));
            }
        }
        Map<String, Object> result = Envelope.ok(null);
        result.put("resultCode", prefix + String.format(supplier ? "%02d" : "%03d", next + 1));
        return result;
    }

    /** The initials of a name (拼音首字母) by the table kept in the data; letters and digits stay, others drop. */
    static String mnemonic(String name) {
        StringBuilder code = new StringBuilder();
        for (char c : String.valueOf(name).toCharArray()) {
            JsonNode letter = Data.object("mnemonics").get(String.valueOf(c));
            if (letter != null) {
                code.append(letter.asText());
            } else if (c < 128 && Character.isLetterOrDigit(c)) {
                code.append(Character.toUpperCase(c));
            }
        }
        return code.toString();
    }
}

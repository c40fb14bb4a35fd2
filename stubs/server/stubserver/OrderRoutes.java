package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * Order bills (订货单) and what ordering reads: the shop's goods catalogue by category and by search key, recent
 * goods, templates and their goods, the bill categories, and the bills themselves (add, list, detail, edit, audit,
 * submit, delete, their life-cycle log), kept in "orderBills".
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register() {
        StubServer.route("basic/distributionGoods/queryShopCategory", AuthRoutes.signedIn((call, user) -> categoryTree(user, false)));
        StubServer.route("basic/single/querySingleCatANDGoods", AuthRoutes.signedIn((call, user) -> categoryTree(user, true)));
        StubServer.route("basic/distributionGoods/queryShopGoodsList", AuthRoutes.signedIn(OrderRoutes::goodsList));
        StubServer.route("basic/distributionGoods/queryShopGoodsListByCategorys", AuthRoutes.signedIn(OrderRoutes::goodsList));
        StubServer.route("basic/distributionGoods/queryShopGoodsBySearchKey", AuthRoutes.signedIn(OrderRoutes::goodsList));
        StubServer.route("basic/esdistributionGoods/queryGoodsSearchList", AuthRoutes.signedIn(OrderRoutes::goodsList));
        StubServer.route("basic/goods/queryGoodsList", AuthRoutes.signedIn(OrderRoutes::goodsList));
        StubServer.route("bill/queryLatelyStoreOrderGoods", AuthRoutes.signedIn(OrderRoutes::recentGoods));
        StubServer.route("basic/dictionary/queryDictionary", AuthRoutes.signedIn(OrderRoutes::dictionary));
        StubServer.route("bill/addBill", AuthRoutes.signedIn(OrderRoutes::addBill));
        StubServer.route("bill/addOneShopBill", AuthRoutes.signedIn(OrderRoutes::addBill));
        StubServer.route("bill/mulityDepartAddBill", AuthRoutes.signedIn(OrderRoutes::addBill));
        StubServer.route("bill/queryBillList", AuthRoutes.signedIn(OrderRoutes::billList));
        StubServer.route("bill/queryBillDetail", AuthRoutes.signedIn(OrderRoutes::billDetail));
    }

    // ------------------------------------------------------------------ goods

    private static boolean sameGroup(JsonNode node, ObjectNode user) {
        return node.path("groupID").asLong() == user.get("groupID").asLong();
    }

    /** A goods of the catalogue as the app's Goods reads it (one unit for order, stock and purchase). */
    static ObjectNode goods(JsonNode goods) {
        ObjectNode item = goods.deepCopy();
        String unit = goods.path("unit").asText();
        item.put("goodsCategoryID", goods.path("categoryID").asLong())
                .put("orderUnit", unit).put("standardUnit", unit).put("purchaseUnit", unit)
                .put("unitper", 1).put("orderUnitper", 1).put("purchaseUnitper", 1)
                .put("isActive", "1").put("goodsMnemonicCode", goods.path("goodsCode").asText());
        JsonNode category = Data.find("categories", "categoryID", goods.path("categoryID").asText());
        if (category != null) {
            item.put("categoryCode", category.path("categoryCode").asText());
        }
        return item;
    }

    /** Whether the goods is in one of the categories (or below one of them). */
    private static boolean inCategories(JsonNode goods, List<String> categoryIDs) {
        JsonNode category = Data.find("categories", "categoryID", goods.path("categoryID").asText());
        for (int depth = 0; category != null && depth < 5; depth++) {
            if (categoryIDs.contains(category.path("categoryID").asText())) {
                return true;
            }
            category = Data.find("categories", "categoryID", category.path("parentID").asText());
        }
        return false;
    }

    private static List<String> list(String text) {
        return text == null || text.trim().isEmpty() ? Collections.emptyList()
                : Arrays.asList(text.replaceAll("[\\[\\]\" ]", "").split(","));
    }

    /** The group's categories as a tree under one root: level 1 the top categories, level 2 their children. */
    private static Object categoryTree(ObjectNode user, boolean withGoods) {
        ObjectNode root = StubServer.JSON.createObjectNode();
        root.put("categoryID", 0).put("categoryName", "全部分类").put("categoryLevel", 0);
        root.set("childs", children(user, 0, 1, withGoods));
        ArrayNode records = StubServer.JSON.createArrayNode().add(root);
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    private static ArrayNode children(ObjectNode user, long parentID, int level, boolean withGoods) {
        ArrayNode childs = StubServer.JSON.createArrayNode();
        for (JsonNode category : Data.array("categories")) {
            if (sameGroup(category, user) && category.path("parentID").asLong() == parentID) {
                ObjectNode item = childs.addObject();
                item.put("categoryID", category.get("categoryID").asLong()).put("parentID", parentID)
                        .put("categoryCode", category.path("categoryCode").asText())
                        .put("categoryName", category.get("categoryName").asText()).put("categoryLevel", level);
                item.set("childs", children(user, category.get("categoryID").asLong(), level + 1, withGoods));
                if (withGoods) {
                    ArrayNode goodsList = item.putArray("goodsList");
                    for (JsonNode goods : Data.array("goods")) {
                        if (goods.path("categoryID").asLong() == category.get("categoryID").asLong()) {
                            goodsList.add(goods(goods));
                        }
                    }
                }
            }
        }
        return childs;
    }

    /** The group's goods, filtered by category, search key (name, code) or goods IDs, a page of them. */
    private static Object goodsList(Call call, ObjectNode user) {
        List<String> categories = list(call.param("categoryIDs") != null ? call.param("categoryIDs") : call.param("categoryID"));
        List<String> ids = list(call.param("goodsIDs"));
        String key = call.param("searchKey") == null ? "" : call.param("searchKey").trim();
        ArrayNode found = StubServer.JSON.createArrayNode();
        for (JsonNode goods : Data.array("goods")) {
            if (sameGroup(goods, user) && (categories.isEmpty() || inCategories(goods, categories))
                    && (ids.isEmpty() || ids.contains(goods.get("goodsID").asText()))
                    && (key.isEmpty() || goods.path("goodsName").asText().contains(key)
                    || goods.path("goodsCode").asText().equalsIgnoreCase(key))) {
                found.add(goods(goods));
            }
        }
        return Envelope.ok(page(call, found));
    }

    /** {"records": [...], "pageInfo": {...}} for the page asked (all when no page size). */
    static ObjectNode page(Call call, ArrayNode all) {
        int size = (int) call.longParam("pageSize", 0);
        int no = (int) Math.max(1, call.longParam("pageNo", 1));
        ObjectNode result = StubServer.JSON.createObjectNode();
        ArrayNode records = result.putArray("records");
        int from = size > 0 ? (no - 1) * size : 0;
        int to = size > 0 ? Math.min(all.size(), from + size) : all.size();
        for (int i = from; i < to; i++) {
            records.add(all.get(i));
        }
        result.putObject("pageInfo").put("pageNum", no).put("pageSize", size).put("total", all.size())
                .put("pages", size > 0 ? (all.size() + size - 1) / size : 1);
        return result;
    }

    /** Goods of the shop's bills, newest bill first, each goods once. */
    private static Object recentGoods(Call call, ObjectNode user) {
        String shop = call.param("demandID");
        ArrayNode found = StubServer.JSON.createArrayNode();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        ArrayNode bills = bills();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonNode bill = bills.get(i);
            if (!bill.path("allotID").asText().equals(shop)) {
                continue;
            }
            for (JsonNode line : bill.path("records")) {
                JsonNode goods = Data.find("goods", "goodsID", line.get("goodsID").asText());
                if (goods != null && seen.add(line.get("goodsID").asLong())) {
                    found.add(goods(goods));
                }
            }
        }
        return Envelope.ok(page(call, found));
    }

    /** Dictionary items of the group by type (10: bill categories). */
    private static Object dictionary(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode item : Data.array("dictionary")) {
            if (sameGroup(item, user) && item.path("itemType").asText().equals(call.param("itemType"))) {
                records.add(item);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    // ------------------------------------------------------------------ bills

    /** The kept bills, with seed dates made absolute and seed lines filled from the catalogue. */
    static ArrayNode bills() {
        ArrayNode bills = Data.array("orderBills");
        for (JsonNode node : bills) {
            ObjectNode bill = (ObjectNode) node;
            for (String field : new String[] {"billDate", "billExecuteDate"}) {
                String text = bill.path(field).asText();
                if (text.startsWith("+") || text.startsWith("-")) {
                    bill.put(field, HomeRoutes.date(text).format(HomeRoutes.DAY));
                }
            }
            if (!bill.has("totalPrice")) {
                priceLines(bill);
            }
        }
        return bills;
    }

    private static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    /** Fills each line from the catalogue (names, units, price) and computes the line amounts and the bill total. */
    private static void priceLines(ObjectNode bill) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonNode node : bill.withArray("records")) {
            ObjectNode line = (ObjectNode) node;
            JsonNode goods = Data.find("goods", "goodsID", line.get("goodsID").asText());
            if (goods != null) {
                ObjectNode item = goods(goods);
                for (String field : new String[] {"goodsName", "goodsCode", "goodsDesc", "categoryID", "categoryName",
                        "categoryCode", "orderUnit", "standardUnit", "unitper"}) {
                    if (!line.hasNonNull(field) || line.get(field).asText().isEmpty()) {
                        line.set(field, item.get(field));
                    }
                }
                line.put("taxPrice", goods.path("price").asDouble());
            }
            BigDecimal amount = money(line.path("goodsNum").asDouble() * line.path("taxPrice").asDouble());
            line.put("taxAmount", amount.doubleValue());
            line.put("billID", bill.path("billID").asLong());
            if (!line.has("billDetailID")) {
                line.put("billDetailID", Data.nextId());
            }
            total = total.add(amount);
        }
        bill.put("billCount", bill.withArray("records").size());
        bill.put("totalPrice", total.doubleValue());
    }

    static ObjectNode bill(String billID) {
        bills();
        return Data.find("orderBills", "billID", billID);
    }

    /** A new bill from {"bill": {...}, "details": [...]}: not yet audited (status 1), its total computed. */
    private static Object addBill(Call call, ObjectNode user) {
        JsonNode details = call.body.path("details");
        if (!details.isArray() || details.size() == 0) {
            return Envelope.fail("001", "没有选择品项");
        }
        ObjectNode bill = call.body.path("bill").isObject() ? (ObjectNode) call.body.get("bill").deepCopy()
                : StubServer.JSON.createObjectNode();
        long id = Data.nextId();
        LocalDate today = LocalDate.now();
        bill.put("billID", id).put("billNo", "DH" + today.format(HomeRoutes.DAY) + id)
                .put("groupID", user.get("groupID").asLong()).put("billStatus", 1)
                .put("billCreateBy", user.get("userID").asText());
        if (bill.path("billDate").asText().isEmpty()) {
            bill.put("billDate", today.format(HomeRoutes.DAY));
        }
        ArrayNode lines = bill.putArray("records");
        for (JsonNode detail : details) {
            ObjectNode line = detail.deepCopy();
            line.remove("billDetailID");
            lines.add(line);
            if (!bill.hasNonNull("billExecuteDate") && detail.hasNonNull("billExecuteDate")) {
                bill.put("billExecuteDate", detail.get("billExecuteDate").asText());
            }
        }
        priceLines(bill);
        Data.array("orderBills").add(bill);
        lifeCycle(bill, user, "新建订货单");
        Map<String, Object> result = Envelope.ok(Collections.singletonMap("records", lines));
        result.put("billID", String.valueOf(id));
        return result;
    }

    private static void lifeCycle(ObjectNode bill, ObjectNode user, String action) {
        Data.array("orderBillLogs").addObject().put("billID", bill.get("billID").asLong())
                .put("actionBy", user.path("userName").asText()).put("action", action)
                .put("actionTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
    }

    /** The bills of a shop (allotID) or demand org, by status list and bill dates, newest first, a page of them. */
    private static Object billList(Call call, ObjectNode user) {
        List<String> statuses = list(call.param("billStatus"));
        String allot = call.param("allotID");
        String allots = call.param("allotIDs");
        String start = call.param("startDate") != null ? call.param("startDate") : call.param("billStartDate");
        String end = call.param("endDate") != null ? call.param("endDate") : call.param("billEndDate");
        ArrayNode found = StubServer.JSON.createArrayNode();
        ArrayNode bills = bills();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonNode bill = bills.get(i);
            String date = bill.path("billDate").asText();
            if (sameGroup(bill, user) && (statuses.isEmpty() || statuses.contains(bill.path("billStatus").asText()))
                    && (allot == null || allot.isEmpty() || allot.equals(bill.path("allotID").asText()))
                    && (allots == null || allots.isEmpty() || list(allots).contains(bill.path("allotID").asText()))
                    && (start == null || start.isEmpty() || date.compareTo(start.replace("-", "")) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end.replace("-", "")) <= 0)) {
                ObjectNode item = ((ObjectNode) bill).deepCopy();
                item.remove("records");
                found.add(item);
            }
        }
        return Envelope.ok(page(call, found));
    }

    private static Object billDetail(Call call, ObjectNode user) {
        ObjectNode bill = bill(call.param("billID"));
        return bill == null || !sameGroup(bill, user) ? Envelope.fail("001", "订货单不存在") : Envelope.ok(bill);
    }
}

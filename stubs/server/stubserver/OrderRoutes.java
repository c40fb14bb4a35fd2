/*
 * Serves the ordering routes from the shared Data store, which keeps bills in "orderBills" with
 * their lines under "records". bills() rewrites the seed on every read: relative dates become
 * absolute, a missing total is priced through priceLines, and category names are filled in from
 * dictionary type 10. Handlers therefore fetch bills through bills() or bill() rather than reading
 * Data directly. A bill goes from status 1 or 6 to audited (2) and then submitted (3). Stall bills
 * summed by groupLines become a store order, and the board handlers turn audited bills into
 * outbound vouchers that take the goods out of WarehouseRoutes stock.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * Order bills (订货单) and what ordering reads: the shop's goods catalogue by category and by search key, recent
 * goods, templates and their goods, the bill categories, and the bills themselves (add, list, detail, edit, audit,
 * submit, delete, their life-cycle log, the store order that a shop makes of its stalls' bills), kept in "orderBills".
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register() {
        StubServer.route("basic/distributionGoods/queryShopCategory", AuthRoutes.signedIn((call, user) -> categoryTree(user)));
        StubServer.route("basic/single/querySingleCatANDGoods", AuthRoutes.signedIn((call, user) -> categoryTree(user)));
        StubServer.route("basic/distributionGoods/shopGoodsCategoryUnit", AuthRoutes.signedIn((call, user) -> categoryTree(user)));
        StubServer.route("basic/distributionGoods/queryShopGoodsList", AuthRoutes.signedIn(OrderRoutes::goodsList));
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
        StubServer.route("bill/updateBill", AuthRoutes.signedIn(OrderRoutes::updateBill));
        StubServer.route("bill/updateOneShopBill", AuthRoutes.signedIn(OrderRoutes::updateBill));
        StubServer.route("bill/mulityDepartUpdateBill", AuthRoutes.signedIn(OrderRoutes::updateBill));
        StubServer.route("bill/checkBill", AuthRoutes.signedIn(OrderRoutes::checkBill));
        StubServer.route("bill/checkBillStock", AuthRoutes.signedIn(OrderRoutes::checkStock));
        // An unaudited bill among those asked refuses them all; audited bills of the centre then go out of its
        // stock as vouchers, stall bills only pass (their store order is made from 确认门店订货单).
        StubServer.route("bill/checkBillByBillIDs", AuthRoutes.signedIn((call, user) -> {
            String fault = stallBillsFault(ids(call));
            return fault != null ? Envelope.fail("001", fault) : toVouchers(call, user, LocalDate.now().format(HomeRoutes.DAY));
        }));
        StubServer.route("bill/queryShopGroupBill", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", groupLines(ids(call)).get("records")))));
        StubServer.route("bill/addShopGroupBill", AuthRoutes.signedIn(OrderRoutes::addGroupBill));
        StubServer.route("bill/addOneShopGroupBill", AuthRoutes.signedIn(OrderRoutes::addGroupBill));
        StubServer.route("bill/deleteBills", AuthRoutes.signedIn(OrderRoutes::deleteBills));
        StubServer.route("bill/queryBillListForBoard", AuthRoutes.signedIn(OrderRoutes::boardBills));
        StubServer.route("bill/billToVoucherCheckStockNumForBorad", AuthRoutes.signedIn(OrderRoutes::boardStockCheck));
        StubServer.route("bill/quickHandle", AuthRoutes.signedIn((call, user) -> toVouchers(call, user, call.param("voucherDate"))));
        StubServer.route("bill/queryBillDetailByBillID", AuthRoutes.signedIn(OrderRoutes::boardBillDetail));
        StubServer.route("bill/updateBillDetailForBoard", AuthRoutes.signedIn(OrderRoutes::updateBoardLines));
        StubServer.route("bill/queryBillBoard", AuthRoutes.signedIn(OrderRoutes::orderBoardLines));
        StubServer.route("common/lifeCycle", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode log : Data.array("orderBillLogs")) {
                if (log.get("billID").asText().equals(call.param("operationJsonReq"))) {
                    records.add(log);
                }
            }
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
        StubServer.route("basic/template/timeIsAllowOrder", AuthRoutes.signedIn(OrderRoutes::timeAllowsOrder));
        StubServer.route("basic/template/qureyTemlplateListAndDetail", AuthRoutes.signedIn(OrderRoutes::templatesWithGoods));
        StubServer.route("basic/template/queryTemplateByTemplateIDAndOrderDate", AuthRoutes.signedIn(OrderRoutes::templateGoodsOnDate));
        StubServer.route("basic/template/queryEstimateTemplateAndDetail", AuthRoutes.signedIn(OrderRoutes::suggestedGoods));
        StubServer.route("basic/template/saveTemplate", AuthRoutes.signedIn(OrderRoutes::saveTemplate));
        StubServer.route("basic/template/templateDetailAndImg", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", templateGoods(call.param("templateID"))))));
        StubServer.route("basic/template/queryTemplateByDemandID", AuthRoutes.signedIn(OrderRoutes::shopTemplates));
    }

    /** The shop's order templates, each with its goods (records). */
    private static Object shopTemplates(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode template : Data.array("templates")) {
            if (template.path("demandID").asText().equals(call.param("demandID"))) {
                ObjectNode item = ((ObjectNode) template).deepCopy();
                item.set("records", templateGoods(template.get("templateID").asText()));
                records.add(item);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** A template's goods with their quantities, as the template screens read them. */
    static ArrayNode templateGoods(String templateID) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        JsonNode template = Data.find("templates", "templateID", templateID);
        for (JsonNode line : templateLines(template == null ? 0 : template.get("templateID").asLong())) {
            ObjectNode goods = goods(Data.find("goods", "goodsID", line.get("goodsID").asText()));
            records.add(goods.put("goodsNum", line.path("goodsNum").asDouble())
                    .put("templateName", template.get("templateName").asText()).put("detailRemark", line.path("detailRemark").asText("")));
        }
        return records;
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
                .put("isActive", "1").put("goodsMnemonicCode", goods.path("goodsCode").asText())
                .put("singleMinOrdered", 0).put("singleMaxOrdered", 0);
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

    /**
     * The group's categories in the app's three levels: the group's root (1), its top categories (2) and their
     * sub-categories (3), which hold the goods and an empty list of childs (the warehouse's goods picker takes the
     * goods only of a leaf whose childs are there); a top category without sub-categories is its own level-3 leaf.
     */
    private static Object categoryTree(ObjectNode user) {
        ObjectNode root = StubServer.JSON.createObjectNode();
        root.put("categoryID", 0).put("categoryName", "全部分类").put("categoryLevel", 1);
        ArrayNode tops = root.putArray("childs");
        for (JsonNode category : Data.array("categories")) {
            if (sameGroup(category, user) && category.path("parentID").asLong() == 0) {
                ObjectNode top = category(category, 2, 0, false);
                ArrayNode leaves = top.putArray("childs");
                for (JsonNode sub : Data.array("categories")) {
                    if (sameGroup(sub, user) && sub.path("parentID").asLong() == category.get("categoryID").asLong()) {
                        leaves.add(category(sub, 3, category.get("categoryID").asLong(), true));
                    }
                }
                if (leaves.size() == 0) {
                    leaves.add(category(category, 3, category.get("categoryID").asLong(), true));
                }
                tops.add(top);
            }
        }
        ArrayNode records = StubServer.JSON.createArrayNode().add(root);
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    private static ObjectNode category(JsonNode category, int level, long parentID, boolean withGoods) {
        ObjectNode item = StubServer.JSON.createObjectNode();
        item.put("categoryID", category.get("categoryID").asLong()).put("parentID", parentID)
                .put("categoryCode", category.path("categoryCode").asText())
                .put("categoryName", category.get("categoryName").asText()).put("categoryLevel", level);
        if (withGoods) {
            item.putArray("childs");
            ArrayNode goodsList = item.putArray("goodsList");
            for (JsonNode goods : Data.array("goods")) {
                if (goods.path("categoryID").asLong() == category.get("categoryID").asLong()) {
                    goodsList.add(goods(goods));
                }
            }
        }
        return item;
    }

    /** The group's goods, filtered by category, search key (name, code) or goods IDs, a page of them. */
    private static Object goodsList(Call call, ObjectNode user) {
        List<String> categories = Data.ids(call.param("categoryIDs") != null ? call.param("categoryIDs") : call.param("categoryID"));
        List<String> ids = Data.ids(call.param("goodsIDs"));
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

    /** Goods of the shop's order bills and purchase bills, newest bill first, each goods once. */
    private static Object recentGoods(Call call, ObjectNode user) {
        String shop = call.param("demandID");
        ArrayNode found = StubServer.JSON.createArrayNode();
        java.util.Set<Long> seen = new java.util.HashSet<>();
        List<JsonNode> lines = new java.util.ArrayList<>();
        ArrayNode bills = bills();
        for (int i = bills.size() - 1; i >= 0; i--) {
            if (bills.get(i).path("allotID").asText().equals(shop)) {
                bills.get(i).path("records").forEach(lines::add);
            }
        }
        ArrayNode purchases = Data.array("purchaseBills");
        for (int i = purchases.size() - 1; i >= 0; i--) {
            if (purchases.get(i).path("demandID").asText().equals(shop)) {
                purchases.get(i).path("details").forEach(lines::add);
            }
        }
        for (JsonNode line : lines) {
            JsonNode goods = Data.find("goods", "goodsID", line.get("goodsID").asText());
            if (goods != null && seen.add(line.get("goodsID").asLong())) {
                found.add(goods(goods));
            }
        }
        return Envelope.ok(page(call, found));
    }

    /** Dictionary items of the group by type (10: bill categories; the goods units when no type is asked). */
    private static Object dictionary(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode item : Data.array("dictionary")) {
            if (sameGroup(item, user) && item.path("itemType").asText().equals(call.param("itemType") == null ? "goodsUnit" : call.param("itemType").trim())) {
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
            String audited = bill.path("auditTime").asText();
            if (audited.startsWith("+") || audited.startsWith("-")) {
                bill.put("auditTime", HomeRoutes.date(audited).format(HomeRoutes.DAY) + "090000");
            }
            if (!bill.has("totalPrice")) {
                priceLines(bill);
            }
            for (JsonNode item : Data.array("dictionary")) {
                if (sameGroup(item, bill) && item.path("itemType").asText().equals("10")
                        && item.path("itemCode").asText().equals(bill.path("billCategory").asText())) {
                    bill.put("billCategoryName", item.path("itemValue").asText());
                }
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
                .put("groupID", user.get("groupID").asLong()).put("billStatus", 1).put("auditFlag", "0")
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

    /** One step of the bill's life cycle, as the detail's 订单跟踪 lists it (remark). */
    private static void lifeCycle(ObjectNode bill, ObjectNode user, String action) {
        String time = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        Data.array("orderBillLogs").addObject().put("billID", bill.get("billID").asLong())
                .put("remark", time + " " + user.path("userName").asText() + " " + action);
    }

    /**
     * The bills of a shop (allotID) or demand org, or those its stalls ordered (shopID, demandType 1), by status list
     * and bill dates, newest first, a page of them.
     */
    private static Object billList(Call call, ObjectNode user) {
        List<String> statuses = Data.ids(call.param("billStatus"));
        String allot = call.param("allotID");
        String allots = call.param("allotIDs");
        String shop = call.param("shopID");
        String demandType = call.param("demandType");
        String start = call.param("startDate") != null ? call.param("startDate") : call.param("billStartDate");
        String end = call.param("endDate") != null ? call.param("endDate") : call.param("billEndDate");
        ArrayNode found = StubServer.JSON.createArrayNode();
        ArrayNode bills = bills();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonNode bill = bills.get(i);
            String date = bill.path("billDate").asText();
            if (sameGroup(bill, user) && (statuses.isEmpty() || statuses.contains(bill.path("billStatus").asText()))
                    && (allot == null || allot.isEmpty() || allot.equals(bill.path("allotID").asText()))
                    && (allots == null || allots.isEmpty() || Data.ids(allots).contains(bill.path("allotID").asText()))
                    && (shop == null || shop.isEmpty() || shop.equals(bill.path("shopID").asText()))
                    && (demandType == null || demandType.isEmpty() || demandType.equals(bill.path("demandType").asText("0")))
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

    private static JsonNode ids(Call call) {
        ArrayNode found = StubServer.JSON.createArrayNode();
        for (String id : Data.ids(call.param("billIDs"))) {
            ObjectNode bill = bill(id);
            if (bill != null) {
                found.add(bill);
            }
        }
        return found;
    }

    /** Saves the edits of a bill not yet submitted: header fields and its lines, the total computed again. */
    private static Object updateBill(Call call, ObjectNode user) {
        JsonNode changed = call.body.path("bill");
        ObjectNode bill = bill(changed.path("billID").asText());
        if (bill == null) {
            return Envelope.fail("001", "订货单不存在");
        }
        int status = bill.path("billStatus").asInt();
        if (status != 1 && status != 6 && status != 2) {
            return Envelope.fail("001", "订货单已提交，不能修改");
        }
        for (String field : new String[] {"billRemark", "billCategory", "billExecuteDate", "imageUrl", "billDate", "allotID",
                "allotName", "allotType"}) {
            if (changed.hasNonNull(field)) {
                bill.set(field, changed.get(field));
            }
        }
        if (call.body.path("details").isArray()) {
            if (call.body.get("details").size() == 0) {
                return Envelope.fail("001", "没有选择品项");
            }
            bill.set("records", call.body.get("details").deepCopy());
            priceLines(bill);
        }
        lifeCycle(bill, user, "修改订货单");
        return Envelope.ok(Collections.singletonMap("records", bill.get("records")));
    }

    /** Audits (to 2) or submits (to 3) bills: 1 and 6 may go to 2 or 3, 2 to 3. */
    private static Object checkBill(Call call, ObjectNode user) {
        // no status asked is an audit: the centre's review (auditDistributionBill) sends only the bills
        int to = (int) call.longParam("billStatus", 2);
        JsonNode bills = ids(call);
        if (bills.size() == 0) {
            return Envelope.fail("001", "订货单不存在");
        }
        for (JsonNode bill : bills) {
            int status = bill.path("billStatus").asInt();
            boolean allowed = to == 2 ? status == 1 || status == 6 : to == 3 && (status == 1 || status == 6 || status == 2);
            if (!allowed) {
                return Envelope.fail("001", "订货单" + bill.path("billNo").asText() + "当前状态不能" + (to == 2 ? "审核" : "提交"));
            }
        }
        for (JsonNode bill : bills) {
            // a shop that pays before delivery passes on only a paid bill; an unpaid one is answered with the bill to pay
            ObjectNode org = Data.find("orgs", "orgID", bill.path("allotID").asText());
            if (org != null && org.path("orgParams").path("paymentMethod").asInt() == 1 && bill.path("paymentState").asInt() != 2) {
                Map<String, Object> result = Envelope.fail("000107", "订单需先支付");
                Map<String, Object> data = new java.util.LinkedHashMap<>();
                data.put("bill", PurchaseRoutes.header(bill));
                data.put("billList", Collections.singletonList(PurchaseRoutes.header(bill)));
                result.put("data", data);
                return result;
            }
        }
        ArrayNode billList = StubServer.JSON.createArrayNode();
        for (JsonNode bill : bills) {
            ((ObjectNode) bill).put("billStatus", to);
            if (to == 2) {
                ((ObjectNode) bill).put("auditTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            }
            lifeCycle((ObjectNode) bill, user, to == 2 ? "审核订货单" : "提交订货单");
            ObjectNode item = ((ObjectNode) bill).deepCopy();
            item.remove("records");
            billList.add(item);
        }
        return Envelope.ok(Collections.singletonMap("billList", billList));
    }

    /** Why stall bills can't make a store order: none asked, or one of them not yet audited; null when they can. */
    private static String stallBillsFault(JsonNode bills) {
        if (bills.size() == 0) {
            return "订货单不存在";
        }
        for (JsonNode bill : bills) {
            int status = bill.path("billStatus").asInt();
            if (status == 1 || status == 6) {
                return "订货单" + bill.path("billNo").asText() + "未审核，不能生成门店订货单";
            }
        }
        return null;
    }

    /** A bill (not kept) whose lines are the goods of the bills summed, priced from the catalogue. */
    private static ObjectNode groupLines(JsonNode bills) {
        Map<Long, Double> nums = new java.util.LinkedHashMap<>();
        for (JsonNode bill : bills) {
            for (JsonNode line : bill.path("records")) {
                nums.merge(line.get("goodsID").asLong(), line.path("goodsNum").asDouble(), Double::sum);
            }
        }
        ObjectNode group = StubServer.JSON.createObjectNode().put("billID", Data.nextId());
        ArrayNode lines = group.putArray("records");
        nums.forEach((goodsID, num) -> lines.addObject().put("goodsID", goodsID).put("goodsNum", num));
        priceLines(group);
        return group;
    }

    /**
     * The shop's store order made from audited stall bills: their goods summed, not yet audited (1); the stall bills
     * are then submitted (3) and name it (mainBillID).
     */
    private static Object addGroupBill(Call call, ObjectNode user) {
        JsonNode stallBills = ids(call);
        String fault = stallBillsFault(stallBills);
        if (fault != null) {
            return Envelope.fail("001", fault);
        }
        JsonNode first = stallBills.get(0);
        ObjectNode bill = groupLines(stallBills);
        long id = bill.get("billID").asLong();
        String today = LocalDate.now().format(HomeRoutes.DAY);
        bill.put("billNo", "DH" + today + id).put("groupID", user.get("groupID").asLong()).put("billStatus", 1)
                .put("auditFlag", "0").put("billCreateBy", user.get("userID").asText()).put("billDate", today)
                .put("billType", 0).put("demandType", 0).put("billRemark", "")
                .put("allotID", first.path("shopID").asLong()).put("allotName", first.path("shopName").asText());
        for (String field : new String[] {"billCategory", "billExecuteDate", "demandID", "demandName", "shopID", "shopName"}) {
            bill.set(field, first.get(field));
        }
        Data.array("orderBills").add(bill);
        lifeCycle(bill, user, "档口订货单生成门店订货单");
        for (JsonNode stallBill : stallBills) {
            ((ObjectNode) stallBill).put("billStatus", 3).put("mainBillID", id);
            lifeCycle((ObjectNode) stallBill, user, "生成门店订货单" + bill.get("billNo").asText());
        }
        Map<String, Object> result = Envelope.ok(Collections.singletonMap("records", bill.get("records")));
        result.put("billID", String.valueOf(id));
        return result;
    }

    /** Goods of the bills whose stock at the demand org's houses is below the ordered quantity. */
    private static Object checkStock(Call call, ObjectNode user) {
        ArrayNode short_ = StubServer.JSON.createArrayNode();
        for (JsonNode bill : ids(call)) {
            JsonNode org = Data.find("orgs", "orgID", bill.path("demandID").asText());
            List<String> houses = Data.ids(org == null ? "" : org.path("houseIDs").asText());
            for (JsonNode line : bill.path("records")) {
                for (JsonNode stock : Data.array("stocks")) {
                    if (houses.contains(stock.path("houseID").asText())
                            && stock.path("goodsName").asText().equals(line.path("goodsName").asText())
                            && stock.path("num").asDouble() < line.path("goodsNum").asDouble()) {
                        short_.addObject().put("goodsName", line.path("goodsName").asText())
                                .put("goodsCode", line.path("goodsCode").asText()).put("stockBalanceNum", stock.path("num").asDouble());
                    }
                }
            }
        }
        if (short_.size() > 0) {
            Map<String, Object> result = Envelope.fail("0011611100020023", "订单有库存不足的品项");
            result.put("data", Collections.singletonMap("records", short_));
            return result;
        }
        return Envelope.ok(Collections.singletonMap("records", short_));
    }

    /** Deletes bills not yet audited. */
    private static Object deleteBills(Call call, ObjectNode user) {
        JsonNode bills = ids(call);
        if (bills.size() == 0) {
            return Envelope.fail("001", "订货单不存在");
        }
        for (JsonNode bill : bills) {
            int status = bill.path("billStatus").asInt();
            if (status != 1 && status != 6 && status != 12) {
                return Envelope.fail("001", "订货单" + bill.path("billNo").asText() + "已审核，不能删除");
            }
        }
        ArrayNode all = Data.array("orderBills");
        for (JsonNode bill : bills) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i) == bill) {
                    all.remove(i);
                }
            }
        }
        return Envelope.ok(true);
    }

    // ------------------------------------------------------------------ purchase board

    /**
     * The distribution centre's purchase board: the bills of the demand org and bill type audited in the time range
     * (yyyyMMddHHmmss), by shops (allotIDs), handled state (isChecked: 0 not yet, 2 out of stock) and bill number.
     */
    private static Object boardBills(Call call, ObjectNode user) {
        List<String> allots = Data.ids(call.param("allotIDs"));
        String start = call.param("billStartDate");
        String end = call.param("billEndDate");
        String checked = call.param("isChecked");
        String billNo = call.param("billNo");
        String type = call.param("billType");
        ArrayNode found = StubServer.JSON.createArrayNode();
        for (JsonNode bill : bills()) {
            String time = bill.path("auditTime").asText();
            if (sameGroup(bill, user) && bill.path("demandID").asText().equals(call.param("demandID")) && !time.isEmpty()
                    && (type == null || type.isEmpty() || type.equals(bill.path("billType").asText()))
                    && (start == null || start.isEmpty() || time.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || time.compareTo(end) <= 0)
                    && (allots.isEmpty() || allots.contains(bill.path("allotID").asText()))
                    && (checked == null || checked.isEmpty() || checked.equals(bill.path("isChecked").asText("0")))
                    && (billNo == null || billNo.isEmpty() || bill.path("billNo").asText().contains(billNo))) {
                ObjectNode item = ((ObjectNode) bill).deepCopy();
                item.remove("records");
                item.put("isChecked", bill.path("isChecked").asText("0"));
                found.add(item);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", found));
    }

    /**
     * Whether the demand org's houses hold the goods of the bills. Short goods come per bill ID in the message, each
     * a JSON text, under code 0011611100021018: a notice, not a failure (success stays true), as the board reads it.
     */
    private static Object boardStockCheck(Call call, ObjectNode user) {
        ObjectNode shortByBill = StubServer.JSON.createObjectNode();
        for (JsonNode bill : ids(call)) {
            ArrayNode lines = StubServer.JSON.createArrayNode();
            for (JsonNode line : bill.path("records")) {
                BigDecimal stock = shortStock(bill, line);
                if (stock != null) {
                    lines.add(StubServer.JSON.createObjectNode().put("goodsName", line.path("goodsName").asText())
                            .put("goodsNum", boardNum(line)).put("stockNum", stock.doubleValue()).toString());
                }
            }
            if (lines.size() > 0) {
                shortByBill.set(bill.path("billID").asText(), lines);
            }
        }
        if (shortByBill.size() == 0) {
            return Envelope.ok(null);
        }
        Map<String, Object> result = Envelope.fail("0011611100021018", shortByBill.toString());
        result.put("success", true);
        return result;
    }

    /**
     * Board bills not yet out of stock become outbound vouchers of the demand org's house to the shop on the day
     * given: audited, their goods taken out of the stock; the bill is then 已出库 (isChecked 2). A goods short in the
     * stock (as the board's stock check finds it) refuses them all.
     */
    private static Object toVouchers(Call call, ObjectNode user, String day) {
        for (JsonNode bill : ids(call)) {
            for (JsonNode line : outOrStall(bill) ? StubServer.JSON.createArrayNode() : bill.path("records")) {
                if (shortStock(bill, line) != null) {
                    return Envelope.fail("001", "单据" + bill.path("billNo").asText() + "的" + line.path("goodsName").asText() + "库存不足");
                }
            }
        }
        for (JsonNode node : ids(call)) {
            ObjectNode bill = (ObjectNode) node;
            if (outOrStall(bill)) {
                continue;
            }
            JsonNode house = Data.find("houses", "orgID", bill.path("demandID").asText());
            long id = Data.nextId();
            ObjectNode voucher = Data.array("vouchers").addObject().put("voucherID", String.valueOf(id)).put("voucherNo", "CK" + day + id)
                    .put("voucherType", "2").put("voucherStatus", "2").put("voucherDate", day).put("groupID", bill.path("groupID").asText())
                    .put("demandID", bill.path("demandID").asText()).put("demandName", bill.path("demandName").asText())
                    .put("houseID", house == null ? "" : house.path("houseID").asText()).put("houseName", house == null ? "" : house.path("houseName").asText())
                    .put("allotID", bill.path("allotID").asText()).put("allotName", bill.path("allotName").asText())
                    .put("billNo", bill.path("billNo").asText()).put("createBy", user.path("userName").asText())
                    .put("totalPrice", money(bill.path("totalPrice").asDouble()).toPlainString());
            ArrayNode details = voucher.putArray("details");
            for (JsonNode line : bill.path("records")) {
                details.add(((ObjectNode) line.deepCopy()).put("goodsNum", boardNum(line)));
                ObjectNode stock = WarehouseRoutes.stock(bill.path("demandID").asText(), line);
                if (stock != null) {
                    stock.put("num", WarehouseRoutes.num(stock, "num").subtract(BigDecimal.valueOf(boardNum(line))));
                }
            }
            bill.put("isChecked", "2").put("voucherNo", voucher.get("voucherNo").asText());
        }
        return Envelope.ok(null);
    }

    /** A board bill out already, or a stall's bill. */
    private static boolean outOrStall(JsonNode bill) {
        JsonNode allot = Data.find("orgs", "orgID", bill.path("allotID").asText());
        return bill.path("isChecked").asInt(0) >= 2 || allot != null && allot.path("orgTypeID").asInt() == 7;
    }

    /** The stock of the demand org's houses for a board bill's line when it is short of the quantity to deliver, else null. */
    private static BigDecimal shortStock(JsonNode bill, JsonNode line) {
        BigDecimal stock = WarehouseRoutes.stockNum(bill.path("demandID").asText(), line);
        return stock.compareTo(BigDecimal.valueOf(boardNum(line))) < 0 ? stock : null;
    }

    /** The quantity of a board bill's line to deliver: as adjusted on the board, else as ordered. */
    private static double boardNum(JsonNode line) {
        return line.path("adjustmentNum").asDouble(line.path("goodsNum").asDouble());
    }

    /** A board bill (record) and its lines: ordered and adjusted quantities, price and the demand org's stock. */
    private static Object boardBillDetail(Call call, ObjectNode user) {
        ObjectNode bill = bill(call.param("billID"));
        if (bill == null || !sameGroup(bill, user)) {
            return Envelope.fail("001", "单据不存在");
        }
        JsonNode house = Data.find("houses", "orgID", bill.path("demandID").asText());
        ObjectNode data = StubServer.JSON.createObjectNode();
        ArrayNode records = data.putArray("records");
        for (JsonNode line : bill.path("records")) {
            records.add(((ObjectNode) line.deepCopy()).put("purchaseUnit", line.path("orderUnit").asText())
                    .put("adjustmentNum", boardNum(line)).put("adjustmentPurchaseNum", boardNum(line)).put("transNum", boardNum(line))
                    .put("stockNum", WarehouseRoutes.stockNum(bill.path("demandID").asText(), line).doubleValue())
                    .put("houseName", house == null ? "" : house.path("houseName").asText()));
        }
        ObjectNode header = bill.deepCopy();
        header.remove("records");
        data.set("record", header);
        return Envelope.ok(data);
    }

    /** Saves the adjusted quantity, price and remark of board bills' lines (by billDetailID); amounts and totals follow. */
    private static Object updateBoardLines(Call call, ObjectNode user) {
        for (JsonNode change : call.body.path("details")) {
            ObjectNode bill = bill(change.path("billID").asText());
            if (bill == null) {
                return Envelope.fail("001", "单据不存在");
            }
            if (bill.path("isChecked").asInt(0) >= 2) {
                return Envelope.fail("001", "单据" + bill.path("billNo").asText() + "已出库，不能修改");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (JsonNode node : bill.withArray("records")) {
                ObjectNode line = (ObjectNode) node;
                if (line.path("billDetailID").asLong() == change.path("billDetailID").asLong()) {
                    line.put("adjustmentNum", change.path("adjustmentNum").asDouble()).put("taxPrice", change.path("taxPrice").asDouble())
                            .put("detailRemark", change.path("detailRemark").asText(""))
                            .put("taxAmount", money(boardNum(line) * line.path("taxPrice").asDouble()).doubleValue());
                }
                total = total.add(money(line.path("taxAmount").asDouble()));
            }
            bill.put("totalPrice", total.doubleValue());
        }
        return Envelope.ok(null);
    }

    /**
     * The order board: the goods lines of the bills that the shops sent to the demand org, newest bill first, each
     * with its bill's ordering org, status and handled state (isChecked), its supplier or else the house it goes out
     * of; a page of them.
     */
    private static Object orderBoardLines(Call call, ObjectNode user) {
        List<JsonNode> bills = new java.util.ArrayList<>();
        bills().forEach(bills::add);
        Collections.reverse(bills);
        bills.sort((a, b) -> b.path("billDate").asText().compareTo(a.path("billDate").asText()));
        ArrayNode found = StubServer.JSON.createArrayNode();
        for (JsonNode bill : bills) {
            if (!sameGroup(bill, user) || !bill.path("demandID").asText().equals(call.param("demandID"))) {
                continue;
            }
            JsonNode supplier = Data.find("suppliers", "supplierID", bill.path("supplierID").asText());
            JsonNode house = bill.has("houseID") ? Data.find("houses", "houseID", bill.get("houseID").asText())
                    : Data.find("houses", "orgID", bill.path("demandID").asText());
            for (JsonNode line : bill.path("records")) {
                found.add(((ObjectNode) line.deepCopy()).put("allotName", bill.path("allotName").asText())
                        .put("supplierName", supplier == null ? "" : supplier.path("supplierName").asText())
                        .put("houseName", house == null ? "" : house.path("houseName").asText())
                        .put("billStatus", bill.path("billStatus").asText()).put("isChecked", bill.path("isChecked").asText("0")));
            }
        }
        return Envelope.ok(page(call, found));
    }

    /** Ordering is allowed on a day when one of the shop's templates (by name, if given) is ordered. */
    private static Object timeAllowsOrder(Call call, ObjectNode user) {
        LocalDate day = LocalDate.now();
        List<String> names = Data.ids(call.param("sourceTemplate"));
        for (JsonNode template : Data.array("templates")) {
            if (template.path("demandID").asText().equals(call.param("demandID"))
                    && (names.isEmpty() || names.contains(template.path("templateName").asText()))) {
                for (JsonNode weekday : template.path("orderWeekdays")) {
                    if (weekday.asInt() == day.getDayOfWeek().getValue()) {
                        return Envelope.ok(Collections.singletonMap("records", StubServer.JSON.createArrayNode()));
                    }
                }
            }
        }
        return Envelope.fail("001", "当前时间不在模板的订货时间内");
    }

    // ------------------------------------------------------------------ templates

    private static ArrayNode templateLines(long templateID) {
        ArrayNode lines = StubServer.JSON.createArrayNode();
        for (JsonNode line : Data.array("templateGoods")) {
            if (line.path("templateID").asLong() == templateID) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The shop's order templates, each with its goods (detailList). */
    private static Object templatesWithGoods(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode template : Data.array("templates")) {
            if (template.path("demandID").asText().equals(call.param("demandID"))) {
                ObjectNode item = ((ObjectNode) template).deepCopy();
                ArrayNode details = item.putArray("detailList");
                for (JsonNode line : templateLines(template.get("templateID").asLong())) {
                    JsonNode goods = Data.find("goods", "goodsID", line.get("goodsID").asText());
                    details.addObject().put("goodsID", goods.get("goodsID").asLong()).put("goodsName", goods.get("goodsName").asText())
                            .put("goodsDesc", goods.path("goodsDesc").asText()).put("orderUnit", goods.path("unit").asText())
                            .put("detailRemark", line.path("detailRemark").asText(""));
                }
                records.add(item);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** The goods of the templates asked, with their quantities, template name and the arrival day handed in. */
    private static Object templateGoodsOnDate(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode asked : call.body.path("templateDelivery")) {
            JsonNode template = Data.find("templates", "templateID", asked.path("templateID").asText());
            if (template == null) {
                continue;
            }
            for (JsonNode line : templateLines(template.get("templateID").asLong())) {
                ObjectNode goods = goods(Data.find("goods", "goodsID", line.get("goodsID").asText()));
                goods.put("goodsNum", line.path("goodsNum").asDouble()).put("templateName", template.get("templateName").asText())
                        .put("templateID", template.get("templateID").asText()).put("arrivalDate", asked.path("arrivalDate").asText());
                records.add(goods);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /**
     * Smart ordering: the shop's templates with their goods and a suggested quantity, the template's daily
     * quantity times the days until the next order (at least one), less the shop's stock, not below zero.
     */
    private static Object suggestedGoods(Call call, ObjectNode user) {
        String shop = call.param("demandID");
        long days = 1;
        if (call.param("billDate") != null && call.param("nextbillDate") != null) {
            days = Math.max(1, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(call.param("billDate"), HomeRoutes.DAY),
                    LocalDate.parse(call.param("nextbillDate"), HomeRoutes.DAY)));
        }
        JsonNode org = Data.find("orgs", "orgID", shop);
        List<String> houses = Data.ids(org == null ? "" : org.path("houseIDs").asText());
        List<String> wanted = Data.ids(call.param("templateIDs"));
        long one = call.longParam("templateID", 0);
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode template : Data.array("templates")) {
            String id = template.get("templateID").asText();
            if (!template.path("demandID").asText().equals(shop) || one > 0 && one != template.get("templateID").asLong()
                    || !wanted.isEmpty() && !wanted.contains(id)) {
                continue;
            }
            ObjectNode item = records.addObject().put("templateName", template.get("templateName").asText());
            ArrayNode goodsList = item.putArray("records");
            for (JsonNode line : templateLines(template.get("templateID").asLong())) {
                ObjectNode goods = goods(Data.find("goods", "goodsID", line.get("goodsID").asText()));
                double stock = 0;
                for (JsonNode row : Data.array("stocks")) {
                    if (houses.contains(row.path("houseID").asText()) && row.path("goodsName").asText().equals(goods.get("goodsName").asText())) {
                        stock += row.path("num").asDouble();
                    }
                }
                BigDecimal suggested = money(Math.max(0, line.path("goodsNum").asDouble() * days - stock)).stripTrailingZeros();
                goods.put("suggestOrderNum", suggested.toPlainString()).put("templateName", template.get("templateName").asText());
                goodsList.add(goods);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** A new order template of the shop from the lines of a bill; its name is required and unique for the shop. */
    private static Object saveTemplate(Call call, ObjectNode user) {
        JsonNode head = call.body.path("chainGoodsTemplate");
        String name = head.path("templateName").asText("").trim();
        if (name.isEmpty()) {
            return Envelope.fail("001", "请输入模板名称");
        }
        for (JsonNode template : Data.array("templates")) {
            if (template.path("demandID").asText().equals(head.path("demandID").asText())
                    && template.path("templateName").asText().equals(name)) {
                return Envelope.fail("001", "模板名称已存在");
            }
        }
        long id = Data.nextId();
        Data.array("templates").addObject().put("templateID", id).put("templateName", name)
                .put("demandID", head.path("demandID").asLong()).put("templateType", head.path("templateType").asInt(1))
                .put("groupID", user.get("groupID").asLong());
        for (JsonNode detail : call.body.path("templatedetails")) {
            Data.array("templateGoods").addObject().put("templateID", id).put("goodsID", detail.path("goodsID").asLong())
                    .put("goodsNum", detail.path("goodsNum").asDouble()).put("detailRemark", detail.path("detailRemark").asText(""));
        }
        return Envelope.ok(String.valueOf(id));
    }
}

/*
 * Registers the purchase routes on StubServer. At the end of register it also adds the
 * template-goods routes, the centre shops-and-houses route and the pay routes, so PayRoutes is
 * live only once this method has run. Bills live in the shared "purchaseBills" array. Their status
 * goes from 1 to 2 on check, back to 1 on reverse and to 12 on reject. Only bills with status 1, 6
 * or 12 may be deleted.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * Shop purchase (采购): purchase bill types, agreement and distribution prices, the supplier's goods, purchase bills
 * (added, listed, shown, changed, audited, reverse-audited, inspected), kept in "purchaseBills" with their lines.
 */
final class PurchaseRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private PurchaseRoutes() {
    }

    static void register() {
        StubServer.route("purchaseBill/queryPurchaseCategoryType", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(records(ofGroup("purchaseCategoryTypes", user)))));
        StubServer.route("purchaseBill/queryPurchaseAgreePrices", AuthRoutes.signedIn(PurchaseRoutes::agreePrices));
        StubServer.route("basic/goodPrice/getMulityGoodsPriceByRouter", AuthRoutes.signedIn(PurchaseRoutes::distributionPrices));
        StubServer.route("basic/supGoods/queryRelationBySupplier", AuthRoutes.signedIn(PurchaseRoutes::supplierGoods));
        StubServer.route("purchaseBill/insertPurchaseBill", AuthRoutes.signedIn(PurchaseRoutes::insert));
        StubServer.route("purchaseBill/queryPurchaseBillList", AuthRoutes.signedIn(PurchaseRoutes::list));
        StubServer.route("purchaseBill/queryPurchaseBillDetail", AuthRoutes.signedIn(PurchaseRoutes::detail));
        StubServer.route("purchaseBill/updatePurchaseBill", AuthRoutes.signedIn(PurchaseRoutes::update));
        StubServer.route("purchaseBill/checkPurchaseBill", AuthRoutes.signedIn(PurchaseRoutes::check));
        StubServer.route("purchaseBill/updateReversePurchase", AuthRoutes.signedIn(PurchaseRoutes::reverse));
        StubServer.route("purchaseBill/queryPurchaseBills", AuthRoutes.signedIn(PurchaseRoutes::inspectionBills));
        StubServer.route("purchaseBill/rejectPurchaseBill", AuthRoutes.signedIn(PurchaseRoutes::reject));
        StubServer.route("purchaseBill/queryRejectPurchaseBillReason", AuthRoutes.signedIn((call, user) -> {
            ObjectNode bill = bill(call.param("billID"));
            ArrayNode records = StubServer.JSON.createArrayNode();
            if (bill != null && bill.hasNonNull("reason")) {
                records.addObject().put("billID", bill.get("billID").asText()).put("reason", bill.get("reason").asText());
            }
            return Envelope.ok(records(records));
        }));
        StubServer.route("purchaseBill/deletePurchaseBill", AuthRoutes.signedIn(PurchaseRoutes::delete));
        // the link that shares a purchase bill (WeChat/QQ)
        StubServer.route("shopcenter/getUrl", AuthRoutes.signedIn((call, user) -> {
            ObjectNode bill = bill(call.param("billID"));
            if (bill == null) {
                return Envelope.fail("001", "采购单不存在");
            }
            // The share link points at a reserved example host that serves nothing. Only its query
            // string, with the group and bill IDs, means anything here.
            return Envelope.ok("https://scm.vendor.example/share/purchaseBill?groupID=" + user.get("groupID").asText()
                    + "&billID=" + bill.get("billID").asText());
        }));
        StubServer.route("basic/purchaseTemplate/queryTemplateByDemandID", AuthRoutes.signedIn((call, user) -> {
            List<String> suppliers = Data.ids(call.param("supplierIDs"));
            long type = call.longParam("templateType", 3);
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode template : Data.array("templates")) {
                if (template.path("templateType").asInt(1) == type && template.path("demandID").asText().equals(call.param("demandID"))
                        && (suppliers.isEmpty() || suppliers.contains(template.path("supplierID").asText()))) {
                    // order templates (type 1) come with their goods
                    records.add(type == 1 ? ((ObjectNode) template).deepCopy()
                            .set("records", OrderRoutes.templateGoods(template.get("templateID").asText())) : template);
                }
            }
            return Envelope.ok(records(records));
        }));
        // the shop's purchase suppliers (and orgs) of the ordering screen's purchase flow
        StubServer.route("basic/ChainSupplierAndOrgController/querySupAndOrgByShop", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(records(ofGroup("suppliers", user)))));
        // smart procurement: the goods whose stock in the shop's warehouses is under its lower limit, to fill up to the upper
        StubServer.route("basic/distributionGoods/queryIntellectPurchaseGoods", AuthRoutes.signedIn((call, user) -> {
            ObjectNode org = Data.find("orgs", "orgID", call.param("demandID"));
            List<String> houses = Data.ids(org == null ? "" : org.path("houseIDs").asText());
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode stock : Data.array("stocks")) {
                double num = stock.path("num").asDouble();
                if (!houses.contains(stock.path("houseID").asText()) || num >= stock.path("minLimit").asDouble(0)) {
                    continue;
                }
                for (JsonNode goods : ofGroup("goods", user)) {
                    if (goods.get("goodsName").asText().equals(stock.path("goodsName").asText())) {
                        records.addObject().put("goodsID", goods.get("goodsID").asLong()).put("goodsCode", goods.get("goodsCode").asText())
                                .put("goodsName", goods.get("goodsName").asText()).put("goodsDesc", goods.path("goodsDesc").asText())
                                .put("purchaseUnit", goods.path("unit").asText()).put("price", goods.path("price").asDouble())
                                .put("goodsNum", String.valueOf((long) (stock.path("maxLimit").asDouble() - num)));
                    }
                }
            }
            return Envelope.ok(records(records));
        }));
        // the purchase bill generated by smart procurement
        StubServer.route("intellectPurchase/generateToPurchase", AuthRoutes.signedIn((call, user) ->
                addBill(user, call.body.path("bill"), call.body.path("details"))));
        // purchase returns (采购退货) of the shop, their totals summed from their lines
        StubServer.route("purchaseRejectBill/queryRejectBillList", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode bill : Data.array("purchaseRejectBills")) {
                if (bill.path("demandID").asText().equals(call.param("demandID"))) {
                    records.add(rejectHeader(bill));
                }
            }
            return Envelope.ok(records(records));
        }));
        StubServer.route("purchaseRejectBill/queryRejectBillDetail", AuthRoutes.signedIn((call, user) -> {
            ObjectNode bill = Data.find("purchaseRejectBills", "billID", call.param("billID"));
            if (bill == null) {
                return Envelope.fail("001", "退货单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("record", rejectHeader(bill));
            data.put("records", bill.get("details"));
            return Envelope.ok(data);
        }));
        // the distribution centre's salesmen
        StubServer.route("basic/salesMan/querySalesManList", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("salesMan", ofGroup("salesmen", user)))));
        purchaseTemplateGoods();
        centreShopsAndHouses();
        PayRoutes.register();
    }

    static Map<String, Object> records(ArrayNode records) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        data.put("pageInfo", Collections.singletonMap("total", records.size()));
        return data;
    }

    static ArrayNode ofGroup(String array, ObjectNode user) {
        ArrayNode result = StubServer.JSON.createArrayNode();
        for (JsonNode item : Data.array(array)) {
            if (item.path("groupID").asLong() == user.get("groupID").asLong()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Rejects a bill with its reason: a purchase bill, or a bill of the distribution centre's purchase board (an
     * order bill) not yet out of stock, which goes back to the shop (status 6) with the reason shown on the board.
     */
    /** The agreement price of the supplier for each goods asked that has one. */
    private static Object agreePrices(Call call, ObjectNode user) {
        List<String> goodsIDs = Data.ids(call.param("goodsIDs"));
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode price : Data.array("purchaseAgreePrices")) {
            if (price.get("supplierID").asText().equals(call.param("supplierID"))
                    && goodsIDs.contains(price.get("goodsID").asText())) {
                records.addObject().put("goodsID", price.get("goodsID").asLong()).put("price", price.get("price").asDouble())
                        .put("referPrice", 0).put("rateValue", goods(price.get("goodsID").asText()).path("taxRate").asDouble());
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** The distribution price (the goods' price) of each line asked, distributed by the caller's supplier. */
    private static Object distributionPrices(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode line : call.body.path("list")) {
            ObjectNode goods = goods(line.path("goodsID").asText());
            if (goods == null) {
                continue;
            }
            records.addObject().put("goodsID", goods.get("goodsID").asText()).put("goodsName", goods.get("goodsName").asText())
                    .put("taxPrice", goods.get("price").asText()).put("price", goods.get("price").asText())
                    .put("agentRules", "0").put("existRules", true).put("demandID", line.path("demandID").asText());
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** The IDs of the goods that the suppliers deliver ("-1" for none). */
    private static Object supplierGoods(Call call, ObjectNode user) {
        List<String> suppliers = Data.ids(call.param("supplierIDs"));
        StringBuilder goodsIDs = new StringBuilder();
        for (JsonNode goods : ofGroup("goods", user)) {
            if (suppliers.contains(goods.path("supplierID").asText())) {
                goodsIDs.append(goodsIDs.length() == 0 ? "" : ",").append(goods.get("goodsID").asText());
            }
        }
        return Envelope.ok(Collections.singletonMap("goodsIDs", goodsIDs.length() == 0 ? "-1" : goodsIDs.toString()));
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    static ObjectNode goods(String goodsID) {
        return Data.find("goods", "goodsID", goodsID);
    }

    /** Lines priced by the server: amount = quantity × tax price; the bill's total is their sum. */
    private static ArrayNode pricedLines(JsonNode lines, ObjectNode bill) {
        ArrayNode details = StubServer.JSON.createArrayNode();
        double total = 0;
        for (JsonNode line : lines) {
            ObjectNode detail = details.addObject();
            detail.setAll((ObjectNode) line);
            double amount = Math.round(line.path("goodsNum").asDouble() * line.path("taxPrice").asDouble() * 100) / 100.0;
            detail.put("taxAmount", amount).put("billID", bill.get("billID").asText())
                    .put("billDetailID", detail.path("billDetailID").asText("").isEmpty() ? String.valueOf(Data.nextId())
                            : detail.get("billDetailID").asText());
            total += amount;
        }
        bill.put("totalPrice", Math.round(total * 100) / 100.0);
        return details;
    }

    private static Object insert(Call call, ObjectNode user) {
        return addBill(user, call.body.path("purchase"), call.body.path("purchaseDetail"));
    }

    /** A new unaudited purchase bill of the header and lines given; answers its ID. */
    private static Object addBill(ObjectNode user, JsonNode header, JsonNode lines) {
        if (lines.size() == 0) {
            return Envelope.fail("001", "请添加品项");
        }
        ObjectNode bill = ((ObjectNode) header).deepCopy();
        long id = Data.nextId();
        LocalDateTime now = LocalDateTime.now();
        bill.put("billID", id).put("groupID", user.get("groupID").asLong())
                .put("billNo", "CG" + now.format(HomeRoutes.DAY) + id).put("billStatus", 1)
                .put("createTime", now.format(TIME)).put("billCreateTime", now.format(TIME))
                .put("billCreateBy", user.get("userName").asText()).put("billOrVoucher", "1")
                .put("isChecked", "2").put("checkStatus", "未验货");
        bill.set("details", pricedLines(lines, bill));
        Data.array("purchaseBills").add(bill);
        Map<String, Object> result = Envelope.ok(null);
        result.put("billID", String.valueOf(id));
        return result;
    }

    /** The kept purchase bills; seed dates relative to today ("-1", "+0") are made absolute on first read. */
    static ArrayNode bills() {
        for (JsonNode bill : Data.array("purchaseBills")) {
            for (String field : new String[] {"billDate", "billExecuteDate", "createTime", "billCreateTime"}) {
                String text = bill.path(field).asText();
                if (text.startsWith("+") || text.startsWith("-")) {
                    String day = HomeRoutes.date(text).format(HomeRoutes.DAY);
                    ((ObjectNode) bill).put(field, field.endsWith("reateTime") ? day + "090000" : day);
                }
            }
        }
        return Data.array("purchaseBills");
    }

    private static ObjectNode rejectHeader(JsonNode bill) {
        ObjectNode header = header(bill);
        double[] sums = new double[4];
        for (JsonNode line : bill.path("details")) {
            sums[0] += line.path("inspectionPurchaseNum").asDouble();
            sums[1] += line.path("inspectionAmount").asDouble();
            sums[2] += line.path("adjustmentPurchaseNum").asDouble();
            sums[3] += line.path("adjustmentAmount").asDouble();
        }
        return header.put("allInspectionNum", sums[0]).put("allInspectionAmount", sums[1])
                .put("allAdjustmentRejectNum", sums[2]).put("allAdjustmentRejectAmount", sums[3]);
    }

    static ObjectNode bill(String billID) {
        bills();
        return Data.find("purchaseBills", "billID", billID);
    }

    static ObjectNode header(JsonNode bill) {
        ObjectNode header = ((ObjectNode) bill).deepCopy();
        header.remove("details");
        return header;
    }

    /** One page of the org's purchase bills of one status (and action), filtered by date and suppliers. */
    private static Object list(Call call, ObjectNode user) {
        List<String> allots = Data.ids(call.param("allotIDs"));
        List<String> suppliers = Data.ids(call.param("supplierIDs"));
        String action = call.param("action");
        String start = call.param("startDate");
        String end = call.param("endDate");
        ArrayNode matching = StubServer.JSON.createArrayNode();
        for (JsonNode bill : bills()) {
            String date = bill.path("billDate").asText();
            if (allots.contains(bill.path("allotID").asText())
                    && (empty(call.param("billStatus")) || bill.path("billStatus").asText().equals(call.param("billStatus")))
                    && (empty(call.param("salesmanID")) || call.param("salesmanID").equals(bill.path("salesmanID").asText()))
                    && (action == null || action.isEmpty() || action.equals(bill.path("action").asText()))
                    && (suppliers.isEmpty() || suppliers.contains(bill.path("supplierID").asText()))
                    && (start == null || start.isEmpty() || date.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end) <= 0)) {
                matching.add(header(bill));
            }
        }
        int size = (int) call.longParam("pageSize", 20);
        int from = (int) (call.longParam("pageNo", 1) - 1) * size;
        ArrayNode page = StubServer.JSON.createArrayNode();
        for (int i = from; i < Math.min(from + size, matching.size()); i++) {
            page.add(matching.get(i));
        }
        Map<String, Object> data = records(page);
        data.put("pageInfo", Collections.singletonMap("total", matching.size()));
        return Envelope.ok(data);
    }

    private static Object detail(Call call, ObjectNode user) {
        ObjectNode bill = bill(call.param("billID"));
        if (bill == null) {
            return Envelope.fail("001", "采购单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("record", header(bill));
        data.put("records", bill.get("details"));
        return Envelope.ok(data);
    }

    /** Saves changed lines of an unaudited bill. */
    private static Object update(Call call, ObjectNode user) {
        ObjectNode bill = bill(call.body.path("purchase").path("billID").asText());
        if (bill == null) {
            return Envelope.fail("001", "采购单不存在");
        }
        if (bill.path("billStatus").asInt() != 1) {
            return Envelope.fail("001", "单据已审核，不能修改");
        }
        for (String field : new String[] {"billRemark", "billExecuteDate", "billDate"}) {
            if (call.body.path("purchase").hasNonNull(field)) {
                bill.set(field, call.body.path("purchase").get(field));
            }
        }
        bill.set("details", pricedLines(call.body.path("purchaseDetail"), bill));
        return Envelope.ok(null);
    }

    /** With its lines: the audit of an unaudited bill; with bill IDs only: the inspection (验货) of audited bills. */
    private static Object check(Call call, ObjectNode user) {
        if (call.body.has("purchaseDetail")) {
            ObjectNode bill = bill(call.body.path("billID").asText());
            if (bill == null || bill.path("billStatus").asInt() != 1) {
                return Envelope.fail("001", "单据状态已变化，请刷新");
            }
            bill.set("details", pricedLines(call.body.get("purchaseDetail"), bill));
            bill.put("billStatus", 2).put("auditBy", user.get("userName").asText())
                    .put("auditTime", LocalDateTime.now().format(TIME));
            return Envelope.ok(null);
        }
        for (String id : Data.ids(call.param("billIDs"))) {
            ObjectNode bill = bill(id);
            if (bill == null || bill.path("billStatus").asInt() != 2) {
                return Envelope.fail("001", "只有已审核的采购单可以验货");
            }
            bill.put("isChecked", "1").put("checkStatus", "已验货").put("inspectionAmount", bill.path("totalPrice").asDouble());
        }
        return Envelope.ok(null);
    }

    private static Object reverse(Call call, ObjectNode user) {
        for (String id : Data.ids(call.param("billIDs"))) {
            ObjectNode bill = bill(id);
            if (bill == null || bill.path("billStatus").asInt() != 2 || "1".equals(bill.path("isChecked").asText())) {
                return Envelope.fail("001", "只有未验货的已审核单据可以反审核");
            }
            bill.put("billStatus", 1);
        }
        return Envelope.ok(null);
    }

    /** An unaudited bill is rejected (12) with its reason. */
    /**
     * Rejects with a reason an unaudited purchase bill (it becomes 12), or a bill of the purchase board that is not
     * out of stock yet (it goes back to 6).
     */
    private static Object reject(Call call, ObjectNode user) {
        ObjectNode bill = bill(call.param("billID"));
        ObjectNode boardBill = bill == null ? OrderRoutes.bill(call.param("billID")) : null;
        if (bill != null && bill.path("billStatus").asInt() != 1) {
            return Envelope.fail("001", "只有未审核的采购单可以驳回");
        }
        if (bill == null && (boardBill == null || boardBill.path("isChecked").asInt(0) >= 2)) {
            return Envelope.fail("001", boardBill == null ? "单据不存在" : "单据已出库，不能驳回");
        }
        String reason = call.param("reason") == null ? "" : call.param("reason").trim();
        if (reason.isEmpty()) {
            return Envelope.fail("001", "请输入驳回原因");
        }
        if (bill != null) {
            bill.put("billStatus", 12).put("reason", reason).put("rejectBy", user.get("userName").asText());
        } else {
            boardBill.put("billStatus", 6).put("reason", reason);
        }
        return Envelope.ok(null);
    }

    /** Unaudited (1), auditing (6) or rejected (12) bills are deleted; any other refuses the whole request. */
    private static Object delete(Call call, ObjectNode user) {
        List<String> billIDs = Data.ids(call.param("billIDs"));
        for (String id : billIDs) {
            ObjectNode bill = bill(id);
            if (bill == null || !Arrays.asList(1, 6, 12).contains(bill.path("billStatus").asInt())) {
                return Envelope.fail("001", "只有未审核或已驳回的采购单可以删除");
            }
        }
        ArrayNode bills = Data.array("purchaseBills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            if (billIDs.contains(bills.get(i).path("billID").asText())) {
                bills.remove(i);
            }
        }
        return Envelope.ok(null);
    }

    /** Audited bills of the shop arriving in the date range, unchecked ("2") or checked ("1"). */
    private static Object inspectionBills(Call call, ObjectNode user) {
        List<String> suppliers = Data.ids(call.param("supplierIDs"));
        String start = call.param("startDate");
        String end = call.param("endDate");
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode bill : bills()) {
            String date = bill.path("billExecuteDate").asText();
            if (bill.path("demandID").asText().equals(call.param("demandID")) && bill.path("billStatus").asInt() == 2
                    && bill.path("isChecked").asText().equals(call.param("checked"))
                    && (suppliers.isEmpty() || suppliers.contains(bill.path("supplierID").asText()))
                    && (start == null || start.isEmpty() || date.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || date.compareTo(end) <= 0)) {
                records.add(header(bill));
            }
        }
        return Envelope.ok(records(records));
    }

    /** The shops that a distribution centre serves (type 0) and its warehouses (9). */
    private static void centreShopsAndHouses() {
        StubServer.route("basic/organization/getShopAndHouse", AuthRoutes.signedIn((call, user) -> {
            String distributionID = call.param("distributionID");
            ArrayNode list = StubServer.JSON.createArrayNode();
            for (JsonNode org : ofGroup("orgs", user)) {
                if (org.path("orgTypeID").asInt() == 1 && org.path("demandOrgID").asText().equals(distributionID)) {
                    list.addObject().put("demandID", org.get("orgID").asLong()).put("demandName", org.get("orgName").asText())
                            .put("orgCode", org.path("orgCode").asText()).put("demandType", 0).put("groupID", org.get("groupID").asLong())
                            .put("distributionID", Long.parseLong(distributionID));
                }
            }
            for (JsonNode house : ofGroup("houses", user)) {
                if (house.path("orgID").asText().equals(distributionID)) {
                    list.addObject().put("demandID", house.get("houseID").asLong()).put("demandName", house.get("houseName").asText())
                            .put("demandType", 9).put("groupID", house.get("groupID").asLong())
                            .put("distributionID", Long.parseLong(distributionID));
                }
            }
            ArrayNode records = StubServer.JSON.createArrayNode();
            records.addObject().set("list", list);
            return Envelope.ok(records(records));
        }));
    }

    /** The goods of purchase templates. */
    private static void purchaseTemplateGoods() {
        // the goods of the templates asked
        StubServer.route("basic/template/queryPurchaseTemplateByTemplateIDs", AuthRoutes.signedIn((call, user) -> {
            ArrayNode goodsList = StubServer.JSON.createArrayNode();
            for (String id : Data.ids(call.param("templateIDs"))) {
                ObjectNode template = Data.find("templates", "templateID", id);
                for (JsonNode goodsID : template == null ? StubServer.JSON.createArrayNode() : template.path("goodsIDs")) {
                    ObjectNode item = goodsList.addObject();
                    item.setAll(goods(goodsID.asText()));
                    item.put("templateID", id).put("goodsCategoryID", item.path("categoryID").asLong())
                            .put("purchaseUnit", item.path("unit").asText()).put("standardUnit", item.path("unit").asText());
                }
            }
            return Envelope.ok(records(goodsList));
        }));
    }
}

package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Call;

/**
 * Warehouse and distribution centre: stock vouchers (receive, return, transfer-out, direct use), their audit
 * against the stock kept, stock takes (drafts and submitted counts), scraps with their reasons, the accounting
 * periods, the org's stalls and deliverers, goods by barcode.
 */
final class WarehouseRoutes {

    private static final Map<String, String> VOUCHER_TYPES = new LinkedHashMap<>();

    static {
        VOUCHER_TYPES.put("1", "验收入库");
        VOUCHER_TYPES.put("3", "入库退货");
        VOUCHER_TYPES.put("25", "调拨出库");
        VOUCHER_TYPES.put("26", "领用直耗");
    }

    /** Vouchers that take goods out of the house (checked against its stock at audit; 2: the centre's, from board bills). */
    private static final Set<String> OUTBOUND = new HashSet<>(Arrays.asList("2", "3", "25", "26"));

    private WarehouseRoutes() {
    }

    static void register() {
        distributionCentre();
        StubServer.route("stocks/voucher/queryList", AuthRoutes.signedIn(WarehouseRoutes::voucherList));
        StubServer.route("stocks/voucher/queryVoucherDetail", AuthRoutes.signedIn(WarehouseRoutes::voucherDetail));
        StubServer.route("stocks/voucher/addVoucher", AuthRoutes.signedIn(WarehouseRoutes::saveVoucher));
        StubServer.route("stocks/voucher/updateVoucher", AuthRoutes.signedIn(WarehouseRoutes::saveVoucher));
        StubServer.route("stocks/voucher/auditVoucher", AuthRoutes.signedIn(WarehouseRoutes::auditVouchers));
        StubServer.route("stocks/voucher/deleteVoucher", AuthRoutes.signedIn(WarehouseRoutes::deleteVouchers));
        StubServer.route("stocks/voucher/getCostPrice", AuthRoutes.signedIn(WarehouseRoutes::costPrices));
        StubServer.route("basic/accounts/queryDuration", AuthRoutes.signedIn(WarehouseRoutes::duration));
        StubServer.route("basic/organization/getShopStalls", AuthRoutes.signedIn(WarehouseRoutes::stalls));
        StubServer.route("basic/organization/getOrg", AuthRoutes.signedIn(WarehouseRoutes::deliverers));
        StubServer.route("basic/organization/queryDemandAndShopForOut", AuthRoutes.signedIn(WarehouseRoutes::distributionHouses));
        StubServer.route("basic/distributionGoods/queryDistributionGoodsByBarcode",
                AuthRoutes.signedIn(WarehouseRoutes::goodsByBarcode));
        StubServer.route("invetory/queryInvetoryGoods", AuthRoutes.signedIn(WarehouseRoutes::inventoryGoods));
        StubServer.route("invetory/addInvetory", AuthRoutes.signedIn(WarehouseRoutes::saveInventory));
        StubServer.route("invetory/deleteInvetory", AuthRoutes.signedIn(WarehouseRoutes::deleteInventory));
        StubServer.route("stocks/scrap/queryList", AuthRoutes.signedIn(WarehouseRoutes::scraps));
        StubServer.route("stocks/scrap/addScrap", AuthRoutes.signedIn(WarehouseRoutes::saveScraps));
        StubServer.route("basic/dictionary/insertDictionary", AuthRoutes.signedIn((call, user) -> {
            ObjectNode item = Data.array("dictionary").addObject();
            item.put("groupID", user.get("groupID").asText());
            for (String field : new String[] {"itemType", "itemCode", "itemValue"}) {
                item.put(field, call.param(field));
            }
            return Envelope.ok(true);
        }));
        StubServer.route("shop/check/queryList", AuthRoutes.signedIn(WarehouseRoutes::shopChecks));
        voucherPrices();
    }

    // ----- helpers -----

    static ArrayNode records(Iterable<? extends JsonNode> nodes) {
        ArrayNode array = StubServer.JSON.createArrayNode();
        nodes.forEach(array::add);
        return array;
    }

    static ObjectNode page(ArrayNode records) {
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.set("records", records);
        data.putObject("pageInfo").put("pageNum", 1).put("pages", 1).put("total", records.size());
        return data;
    }

    static String today() {
        return LocalDate.now().format(HomeRoutes.DAY);
    }

    static BigDecimal num(JsonNode node, String field) {
        String text = node.path(field).asText("");
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    /** The goods of the caller's group (core goods and those of the area files). */
    static ArrayNode groupGoods(ObjectNode user) {
        ArrayNode goods = StubServer.JSON.createArrayNode();
        for (JsonNode item : Data.array("goods")) {
            if (item.path("groupID").asLong() == user.get("groupID").asLong()) {
                goods.add(item);
            }
        }
        return goods;
    }

    /** The stock houses of an org (its houseIDs), or the house itself when a house ID is given. */
    static Set<String> housesOf(String orgOrHouse) {
        Set<String> houses = new HashSet<>();
        houses.add(String.valueOf(orgOrHouse));
        ObjectNode org = Data.find("orgs", "orgID", orgOrHouse);
        if (org != null) {
            houses.addAll(Data.ids(org.path("houseIDs").asText()));
        }
        return houses;
    }

    /** The stock line of a goods in the houses of an org, or null. */
    static ObjectNode stock(String orgOrHouse, JsonNode goods) {
        Set<String> houses = housesOf(orgOrHouse);
        for (JsonNode stock : Data.array("stocks")) {
            boolean same = stock.has("goodsID") ? stock.get("goodsID").asText().equals(goods.path("goodsID").asText())
                    : stock.path("goodsName").asText().equals(goods.path("goodsName").asText());
            if (same && houses.contains(stock.path("houseID").asText())) {
                return (ObjectNode) stock;
            }
        }
        return null;
    }

    static BigDecimal stockNum(String orgOrHouse, JsonNode goods) {
        ObjectNode stock = stock(orgOrHouse, goods);
        return stock == null ? BigDecimal.ZERO : num(stock, "num");
    }

    /** The house whose stock a voucher moves: the one it names, or its org's first (the app files the shop as its house). */
    static String house(JsonNode voucher) {
        ObjectNode org = Data.find("orgs", "orgID", voucher.path("houseID").asText());
        List<String> houses = Data.ids(org == null ? "" : org.path("houseIDs").asText());
        return houses.isEmpty() ? voucher.path("houseID").asText() : houses.get(0);
    }

    /** What a voucher's line moves in the stock: in positive, out negative (the app keeps a return's count negative). */
    static BigDecimal moved(JsonNode voucher, JsonNode line) {
        BigDecimal count = num(line, "goodsNum").abs();
        return OUTBOUND.contains(voucher.path("voucherType").asText()) ? count.negate() : count;
    }

    /** The amount of a voucher's line (a return's, kept negative, as a positive amount). */
    static BigDecimal amount(JsonNode line) {
        return num(line, line.path("taxAmount").asText("").isEmpty() ? "sendAmount" : "taxAmount").abs();
    }

    // ----- vouchers -----

    /** The seed's vouchers carry dates relative to today ("+0", "m0"); they are fixed on first use. */
    private static ArrayNode vouchers() {
        for (JsonNode voucher : Data.array("vouchers")) {
            String date = voucher.path("voucherDate").asText();
            if (!date.matches("\\d{8}")) {
                ((ObjectNode) voucher).put("voucherDate", HomeRoutes.date(date).format(HomeRoutes.DAY));
            }
        }
        return Data.array("vouchers");
    }

    private static ObjectNode header(JsonNode voucher) {
        ObjectNode header = voucher.deepCopy();
        header.remove("details");
        header.put("voucherTypeName", VOUCHER_TYPES.getOrDefault(voucher.path("voucherType").asText(), ""));
        return header;
    }

    private static Object voucherList(Call call, ObjectNode user) {
        String start = call.param("startDate");
        String end = call.param("endDate");
        ArrayNode all = StubServer.JSON.createArrayNode();
        for (JsonNode voucher : vouchers()) {
            String date = voucher.path("voucherDate").asText();
            if (voucher.path("groupID").asLong() != user.get("groupID").asLong()
                    || !voucher.path("demandID").asText().equals(call.param("demandID"))
                    || start != null && date.compareTo(start) < 0 || end != null && date.compareTo(end) > 0
                    || call.param("voucherType") != null && !call.param("voucherType").isEmpty()
                    && !voucher.path("voucherType").asText().equals(call.param("voucherType"))) {
                continue;
            }
            all.add(header(voucher));
        }
        int size = (int) call.longParam("pageSize", 20);
        int pageNum = (int) call.longParam("pageNum", 1);
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (int i = (pageNum - 1) * size; i < Math.min(all.size(), pageNum * size); i++) {
            records.add(all.get(i));
        }
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.set("records", records);
        data.putObject("pageInfo").put("pageNum", pageNum).put("pages", (all.size() + size - 1) / size)
                .put("total", all.size());
        return Envelope.ok(data);
    }

    private static Object voucherDetail(Call call, ObjectNode user) {
        vouchers();
        ObjectNode voucher = Data.find("vouchers", "voucherID", call.param("voucherID"));
        if (voucher == null) {
            return Envelope.fail("001", "单据不存在");
        }
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.set("record", header(voucher));
        data.set("records", voucher.path("details"));
        return Envelope.ok(data);
    }

    /** Saves a new voucher (numbered, not audited) or replaces the header and lines of an unaudited one. */
    private static Object saveVoucher(Call call, ObjectNode user) {
        JsonNode body = call.body;
        if (!body.path("details").isArray() || body.path("details").size() == 0) {
            return Envelope.fail("001", "单据明细不能为空");
        }
        String id = body.path("voucherID").asText("");
        ObjectNode voucher = id.isEmpty() ? null : Data.find("vouchers", "voucherID", id);
        if (!id.isEmpty() && voucher == null) {
            return Envelope.fail("001", "单据不存在");
        }
        if (voucher != null && !"1".equals(voucher.path("voucherStatus").asText())) {
            return Envelope.fail("001", "单据已审核，不能修改");
        }
        if (voucher == null) {
            voucher = Data.array("vouchers").addObject();
            long newID = Data.nextId();
            voucher.put("voucherID", String.valueOf(newID));
            voucher.put("voucherNo", "DJ" + body.path("voucherDate").asText(today()) + newID);
            voucher.put("createBy", user.get("userName").asText());
            voucher.put("createTime", today());
            voucher.put("voucherStatus", "1");
        }
        for (String field : new String[] {"groupID", "demandID", "demandName", "demandType", "distributionID",
                "voucherType", "voucherDate", "voucherRemark", "houseID", "houseName", "supplierID", "supplierName",
                "allotID", "allotName"}) {
            if (body.hasNonNull(field)) {
                voucher.put(field, body.get(field).asText());
            }
        }
        voucher.set("details", body.get("details"));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonNode line : body.get("details")) {
            String amount = line.path("taxAmount").asText("");
            total = total.add(num(line, amount.isEmpty() ? "sendAmount" : "taxAmount"));
        }
        voucher.put("totalPrice", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        Map<String, Object> result = Envelope.ok(null);
        result.put("voucherID", voucher.get("voucherID").asText());
        return result;
    }

    /** Audits vouchers: an outbound one needs the stock of each line; audited, the stock changes. */
    private static Object auditVouchers(Call call, ObjectNode user) {
        ArrayNode shortages = StubServer.JSON.createArrayNode();
        for (String id : Data.ids(call.param("voucherIDs"))) {
            ObjectNode voucher = Data.find("vouchers", "voucherID", id);
            if (voucher == null || !"1".equals(voucher.path("voucherStatus").asText())) {
                return Envelope.fail("001", "单据不存在或已审核");
            }
            if (OUTBOUND.contains(voucher.path("voucherType").asText())) {
                for (JsonNode line : voucher.path("details")) {
                    if (stockNum(house(voucher), line).compareTo(moved(voucher, line).negate()) < 0) {
                        shortages.addObject().put("goodsCode", line.path("goodsCode").asText())
                                .put("goodsName", line.path("goodsName").asText());
                    }
                }
            }
        }
        if (shortages.size() > 0) {
            return Envelope.ok(page(shortages));
        }
        for (String id : Data.ids(call.param("voucherIDs"))) {
            ObjectNode voucher = Data.find("vouchers", "voucherID", id);
            for (JsonNode line : voucher.path("details")) {
                ObjectNode stock = stock(house(voucher), line);
                if (stock == null) {
                    stock = Data.array("stocks").addObject();
                    stock.put("houseID", Long.parseLong(house(voucher)))
                            .put("goodsID", line.path("goodsID").asLong()).put("goodsName", line.path("goodsName").asText())
                            .put("unit", line.path("standardUnit").asText()).put("num", 0);
                }
                stock.put("num", num(stock, "num").add(moved(voucher, line)));
            }
            voucher.put("voucherStatus", "2");
            voucher.put("auditBy", user.get("userName").asText());
            voucher.put("auditTime", today());
        }
        return Envelope.ok(page(StubServer.JSON.createArrayNode()));
    }

    private static Object deleteVouchers(Call call, ObjectNode user) {
        ArrayNode vouchers = Data.array("vouchers");
        List<String> ids = Data.ids(call.param("voucherIDs"));
        for (int i = vouchers.size() - 1; i >= 0; i--) {
            if (ids.contains(vouchers.get(i).path("voucherID").asText())) {
                if (!"1".equals(vouchers.get(i).path("voucherStatus").asText())) {
                    return Envelope.fail("001", "已审核的单据不能删除");
                }
                vouchers.remove(i);
            }
        }
        return Envelope.ok(true);
    }

    /**
     * Out price of each goods (goodsIDs: IDs or "categoryID:goodsID" pairs): its price kept in the goods data; the
     * balance in the out-house.
     */
    private static Object costPrices(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        List<String> goodsIDs = Data.ids(call.param("goodsIDs"));
        goodsIDs.replaceAll(id -> id.substring(id.indexOf(':') + 1));
        for (JsonNode goods : groupGoods(user)) {
            if (goodsIDs.contains(goods.get("goodsID").asText())) {
                records.addObject().put("goodsID", goods.get("goodsID").asLong())
                        .put("outPrice", goods.path("price").asText()).put("sendPrice", goods.path("price").asText())
                        .put("balanceNum", stockNum(call.param("houseID"), goods).toPlainString());
            }
        }
        return Envelope.ok(page(records));
    }

    /** The accounting periods of this year: month by month; the current month is open. */
    private static Object duration(Call call, ObjectNode user) {
        LocalDate now = LocalDate.now();
        ObjectNode period = StubServer.JSON.createObjectNode();
        period.put("month", String.valueOf(now.getMonthValue()));
        for (int month = 1; month <= 12; month++) {
            LocalDate first = LocalDate.of(now.getYear(), month, 1);
            period.put("bdat" + month, first.format(HomeRoutes.DAY));
            period.put("edat" + month, first.plusMonths(1).minusDays(1).format(HomeRoutes.DAY));
        }
        return Envelope.ok(page(records(java.util.Collections.singletonList(period))));
    }

    /** Active child orgs (stalls) of an org, of the asked org types. */
    private static Object stalls(Call call, ObjectNode user) {
        List<String> types = Data.ids(call.param("orgTypeIDs"));
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode org : Data.array("orgs")) {
            if (org.path("parentID").asText().equals(call.param("parentID"))
                    && (types.isEmpty() || types.contains(org.path("orgTypeID").asText()))) {
                records.add(org);
            }
        }
        return Envelope.ok(page(records));
    }

    /** Orgs of the group of the asked types (e.g. 4: distribution centres that deliver). */
    private static Object deliverers(Call call, ObjectNode user) {
        List<String> types = Data.ids(call.param("orgTypeIDs"));
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode org : Data.array("orgs")) {
            if (org.path("groupID").asLong() == user.get("groupID").asLong()
                    && (types.isEmpty() || types.contains(org.path("orgTypeID").asText()))) {
                records.add(org);
            }
        }
        return Envelope.ok(page(records));
    }

    /** The houses of a distribution centre, as the orgs its stock takes choose from. */
    private static Object distributionHouses(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode house : Data.array("houses")) {
            if (house.path("orgID").asText().equals(call.param("distributionID"))) {
                records.addObject().put("orgID", house.get("houseID").asLong()).put("orgName", house.get("houseName").asText())
                        .put("groupID", house.path("groupID").asLong());
            }
        }
        return Envelope.ok(page(records));
    }

    /**
     * The goods of a barcode, with the unit the barcode stands for (barcodeType 1: standard unit, 2: order unit,
     * 3: purchase unit, 4: assist unit, 5: cost unit); barcodes are kept in "barcodes" (or on the goods). A barcode of
     * another unit than the standard one names that unit of the goods and its rate (unit, unitper).
     */
    private static Object goodsByBarcode(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        String barcode = call.param("barcode");
        String[] units = {"standard", "standard", "order", "purchase", "assist", "cost"};
        for (JsonNode goods : groupGoods(user)) {
            int type = goods.hasNonNull("barcode") && goods.get("barcode").asText().equals(barcode) ? 1 : 0;
            JsonNode unit = null;
            for (JsonNode code : Data.array("barcodes")) {
                if (code.path("barcode").asText().equals(barcode) && code.path("goodsID").asLong() == goods.path("goodsID").asLong()) {
                    type = code.path("barcodeType").asInt(1);
                    unit = code.has("unitper") ? code : null;
                }
            }
            if (type > 0) {
                ObjectNode item = goodsItem(goods).put("barcodeType", type);
                if (unit != null) {
                    item.put(units[type] + "Unit", unit.path("unit").asText()).put(units[type] + "Unitper", unit.get("unitper").asDouble());
                }
                records.add(item);
            }
        }
        return Envelope.ok(page(records));
    }

    // ----- stock takes -----

    private static ObjectNode draftOf(String houseID, String date) {
        for (JsonNode inventory : Data.array("inventories")) {
            if (inventory.path("houseID").asText().equals(houseID) && inventory.path("inventoryStatus").asInt() == 0
                    && (date == null || inventory.path("inventoryDate").asText().equals(date))) {
                return (ObjectNode) inventory;
            }
        }
        return null;
    }

    /**
     * The goods to count in a house on a date, with the book number from the stock; with a draft of that house
     * and date, its counts and ID (the app offers to go on with it).
     */
    private static Object inventoryGoods(Call call, ObjectNode user) {
        String houseID = call.param("houseID");
        ObjectNode draft = draftOf(houseID, call.param("inventoryDate"));
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode goods : groupGoods(user)) {
            BigDecimal counted = null;
            for (JsonNode line : draft == null ? StubServer.JSON.createArrayNode() : draft.path("details")) {
                if (line.path("goodsID").asText().equals(goods.get("goodsID").asText())) {
                    counted = num(line, "inventoryNum");
                }
            }
            BigDecimal book = stockNum(houseID, goods);
            ObjectNode item = records.addObject();
            item.put("goodsID", goods.get("goodsID").asLong()).put("goodsCode", goods.path("goodsCode").asText())
                    .put("goodsName", goods.path("goodsName").asText()).put("categoryID", goods.path("categoryID").asLong())
                    .put("categoryName", goods.path("categoryName").asText())
                    .put("inventoryNorm", goods.path("goodsDesc").asText()).put("inventoryUnit", goods.path("unit").asText())
                    .put("showInventoryUnit", goods.path("unit").asText()).put("unitper", 1).put("isValidChecked", 0)
                    .put("accountNum", book.doubleValue()).put("stockAveragePrice", goods.path("price").asDouble())
                    .put("inventoryNum", counted == null ? 0 : counted.doubleValue())
                    .put("showInventoryNum", counted == null ? 0 : counted.doubleValue());
            // the count in each unit of the goods (all units of the seed goods are the standard one)
            for (String unit : new String[] {"standard", "purchase", "order", "cost"}) {
                item.put(unit + "Num", counted == null ? "0" : counted.toPlainString()).put(unit + "Unit", goods.path("unit").asText())
                        .put(unit + "Unitper", 1);
            }
        }
        Map<String, Object> result = Envelope.ok(page(records));
        if (draft != null) {
            result.put("inventoryID", draft.get("inventoryID").asLong());
            result.put("inventoryDate", draft.get("inventoryDate").asText());
        }
        return result;
    }

    /** Saves a count: status 0 keeps a draft (one per house and date), 1 submits it (win/loss computed). */
    private static Object saveInventory(Call call, ObjectNode user) {
        JsonNode head = call.body.path("invetory");
        JsonNode lines = call.body.path("invetoryDetails");
        if (!lines.isArray() || lines.size() == 0) {
            return Envelope.fail("001", "没有需要盘点的数据");
        }
        String houseID = head.path("houseID").asText();
        ObjectNode inventory = head.path("inventoryID").asLong() > 0
                ? Data.find("inventories", "inventoryID", head.get("inventoryID").asText())
                : draftOf(houseID, head.path("inventoryDate").asText());
        if (inventory != null && inventory.path("inventoryStatus").asInt() != 0) {
            return Envelope.fail("001", "盘点单已提交");
        }
        if (inventory == null) {
            inventory = Data.array("inventories").addObject();
            inventory.put("inventoryID", Data.nextId());
            inventory.put("createby", user.get("userName").asText());
        }
        for (String field : new String[] {"groupID", "demandID", "demandName", "houseID", "houseName", "inventoryDate",
                "inventoryType", "unitType"}) {
            if (head.hasNonNull(field)) {
                inventory.set(field, head.get(field));
            }
        }
        inventory.put("groupID", user.get("groupID").asLong());
        inventory.put("inventoryStatus", head.path("inventoryStatus").asInt());
        ArrayNode details = inventory.putArray("details");
        BigDecimal winLost = BigDecimal.ZERO;
        for (JsonNode line : lines) {
            ObjectNode detail = details.addObject();
            BigDecimal counted = num(line, "inventoryNum");
            BigDecimal diff = counted.subtract(num(line, "accountNum"));
            detail.put("goodsID", line.path("goodsID").asLong()).put("goodsName", line.path("goodsName").asText())
                    .put("inventoryNum", counted.doubleValue()).put("accountNum", num(line, "accountNum").doubleValue())
                    .put("winLostNum", diff.doubleValue());
            winLost = winLost.add(diff.multiply(num(line, "stockAveragePrice")));
        }
        inventory.put("winLostAmount", winLost.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        Map<String, Object> result = Envelope.ok(page(StubServer.JSON.createArrayNode()));
        result.put("inventoryID", inventory.get("inventoryID").asLong());
        return result;
    }

    private static Object deleteInventory(Call call, ObjectNode user) {
        ArrayNode inventories = Data.array("inventories");
        for (int i = inventories.size() - 1; i >= 0; i--) {
            if (inventories.get(i).path("inventoryID").asText().equals(call.param("inventoryID"))) {
                if (inventories.get(i).path("inventoryStatus").asInt() != 0) {
                    return Envelope.fail("001", "盘点单已提交，不能删除");
                }
                inventories.remove(i);
                return Envelope.ok(true);
            }
        }
        return Envelope.fail("001", "盘点单不存在");
    }

    /**
     * Delivered goods of the shop on a day (delivery day, or bill day), by check-in status: 0 to check, 1 checked,
     * 2 checked with a number other than the one sent.
     */
    private static Object shopChecks(Call call, ObjectNode user) {
        boolean byBill = call.param("billStartDate") != null;
        String day = byBill ? call.param("billStartDate") : call.param("startDate");
        String status = call.param("isChecked");
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode check : Data.array("shopChecks")) {
            String date = check.path(byBill ? "billDate" : "sendDate").asText();
            date = date.startsWith("+") || date.startsWith("-") ? HomeRoutes.date(date).format(HomeRoutes.DAY) : date;
            boolean checked = check.path("checked").asBoolean();
            boolean inStatus = "2".equals(status) ? checked && check.path("inspectionNum").asDouble() != check.path("FH_Num").asDouble()
                    : checked == "1".equals(status);
            if (check.path("shopID").asText().equals(call.param("shopID")) && date.equals(day) && inStatus) {
                records.add(check);
            }
        }
        return Envelope.ok(page(records));
    }

    // ----- scraps -----

    private static Object scraps(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode scrap : Data.array("scraps")) {
            String date = scrap.path("scrapDate").asText();
            if (date.startsWith("+") || date.startsWith("-")) {
                ((ObjectNode) scrap).put("scrapDate", date = HomeRoutes.date(date).format(HomeRoutes.DAY));
            }
            if (scrap.path("demandID").asText().equals(call.param("demandID")) && date.equals(call.param("scrapDate"))) {
                records.add(scrap);
            }
        }
        return Envelope.ok(page(records));
    }

    /**
     * Saves scrap lines (saveOrAudit 0: not audited, status 1) or audits them (1): a line that matches an
     * unaudited scrap of the org and date audits it, any other is added audited (status 2).
     */
    private static Object saveScraps(Call call, ObjectNode user) {
        JsonNode body = call.body;
        boolean audit = "1".equals(body.path("saveOrAudit").asText());
        for (JsonNode line : body.path("details")) {
            ObjectNode scrap = null;
            for (JsonNode old : audit ? Data.array("scraps") : StubServer.JSON.createArrayNode()) {
                if (old.path("status").asInt() == 1 && old.path("demandID").asText().equals(body.path("demandID").asText())
                        && old.path("scrapDate").asText().equals(body.path("scrapDate").asText())
                        && old.path("itemID").asText().equals(line.path("itemID").asText())
                        && old.path("houseID").asText().equals(line.path("houseID").asText())) {
                    scrap = (ObjectNode) old;
                }
            }
            if (scrap == null) {
                scrap = Data.array("scraps").addObject();
                scrap.setAll((ObjectNode) line.deepCopy());
                scrap.put("scrapID", String.valueOf(Data.nextId())).put("demandID", body.path("demandID").asText())
                        .put("demandName", body.path("demandName").asText()).put("scrapDate", body.path("scrapDate").asText())
                        .put("groupID", user.get("groupID").asText()).put("createBy", user.get("userName").asText());
            }
            scrap.put("status", audit ? 2 : 1);
        }
        return Envelope.ok(true);
    }


    /** A goods as the app's Goods model reads it. */
    static ObjectNode goodsItem(JsonNode goods) {
        ObjectNode item = goods.deepCopy();
        String unit = goods.path("unit").asText();
        item.put("standardUnit", unit).put("orderUnit", unit).put("purchaseUnit", unit).put("costUnit", unit).put("assistUnit", unit)
                .put("unitper", 1).put("orderUnitper", 1).put("purchaseUnitper", 1).put("costUnitper", 1)
                .put("assistUnitper", 1).put("standardUnitper", 1);
        return item;
    }

    /** The price of goods on a voucher: the goods' price and tax rate. */
    private static void voucherPrices() {
        StubServer.route("basic/goodPrice/queryVoucherPrice", AuthRoutes.signedIn((call, user) -> {
            List<String> goodsIDs = Data.ids(call.param("goodsIDs"));
            for (String pair : Data.ids(call.param("goodsIDAndCategoryID"))) {
                goodsIDs.add(pair.substring(pair.indexOf(':') + 1));
            }
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode goods : groupGoods(user)) {
                if (goodsIDs.contains(goods.get("goodsID").asText())) {
                    records.addObject().put("goodsID", goods.get("goodsID").asText())
                            .put("price", goods.path("price").asText()).put("referPrice", goods.path("price").asText())
                            .put("rateValue", goods.path("taxRate").asText());
                }
            }
            return Envelope.ok(page(records));
        }));
    }

    /**
     * The distribution centre's shops (those whose demand org it is: a bill's allot org), its delivery lines (those
     * that transport keeps, tmsLines, with their shops) and its shop groups: the filters of its purchase board.
     */
    private static void distributionCentre() {
        StubServer.route("basic/organization/queryOrgAndDelShopOrShopOrg", AuthRoutes.signedIn((call, user) -> {
            ObjectNode group = StubServer.JSON.createObjectNode().put("demandName", "门店").put("demandType", "0");
            ArrayNode list = group.putArray("list");
            for (JsonNode org : Data.array("orgs")) {
                if (org.path("orgTypeID").asInt() == 1 && org.path("demandOrgID").asText().equals(call.param("distributionID"))) {
                    list.addObject().put("demandID", org.get("orgID").asLong()).put("demandName", org.path("orgName").asText())
                            .put("demandType", "0");
                }
            }
            return Envelope.ok(page(records(java.util.Collections.singletonList(group))));
        }));
        StubServer.route("basic/line/queryList", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode line : Data.array("tmsLines")) {
                if (line.path("distributionId").asText().equals(call.param("distributionID"))) {
                    StringBuilder shops = new StringBuilder();
                    line.path("demandIds").forEach(id -> shops.append(shops.length() == 0 ? "" : ",").append(id.asText()));
                    records.addObject().put("lineName", line.path("lineName").asText()).put("allotIDs", shops.toString());
                }
            }
            return Envelope.ok(page(records));
        }));
        StubServer.route("basic/organization/getShopGroupForCG", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode group : Data.array("shopGroups")) {
                if (group.path("distributionID").asText().equals(call.param("distributionID"))) {
                    records.add(group);
                }
            }
            return Envelope.ok(page(records));
        }));
    }
}

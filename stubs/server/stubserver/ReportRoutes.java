package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * The reports (esReport): stock balance, over/under limits, expiry, in/out detail and in-stock summary, computed
 * from the stock lines of the org's houses and the goods lines ("details") of its audited vouchers; the shop's audit
 * report (门店稽核报告) from its POS orders, promotions, costs, reviews and attendance; the distribution centre's
 * purchase group report from the shops' order bills.
 */
final class ReportRoutes {

    private ReportRoutes() {
    }

    static void register() {
        DashboardRoutes.register();
        StubServer.route("esReport/inventoryQuery/stock/getGoodsBalance", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", balance(call, false)))));
        StubServer.route("esReport/goodsBalance2/getGoodsBalance", AuthRoutes.signedIn(ReportRoutes::bound));
        StubServer.route("esReport/inventoryQuery/other/getExpirationDate", AuthRoutes.signedIn(ReportRoutes::expiration));
        StubServer.route("esReport/stockInOutDetail/getStockInOutDetail", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", inOutDetail(call)))));
        StubServer.route("esReport/inventoryQuery/stock/getInStockSummary", AuthRoutes.signedIn(ReportRoutes::inStockSummary));
        StubServer.route("esReport/inventoryQuery/cost/getGoodsCostDiff", AuthRoutes.signedIn(ReportRoutes::costDiff));
        StubServer.route("esReport/monthReport/getColligate", AuthRoutes.signedIn((call, user) -> Envelope.ok(colligate(call))));
        StubServer.route("esReport/monthReport/getStock", AuthRoutes.signedIn((call, user) -> Envelope.ok(consumption(call))));
        StubServer.route("esReport/monthReport/getMaterial", AuthRoutes.signedIn((call, user) -> Envelope.ok(materials(call))));
        StubServer.route("esReport/monthReport/getSupplier", AuthRoutes.signedIn((call, user) -> Envelope.ok(supplier(call))));
        StubServer.route("esReport/categoryGoodsPortion/getCategoryGoodsPortion", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", replenish(call)))));
        stockTakes();
        centreHouses();
        audit();
        distPurchaseGroup();
    }

    /** A comma list parameter ("" or absent: no filter). */
    static List<String> ids(Call call, String name) {
        List<String> items = Data.ids(call.param(name));
        return items.isEmpty() ? null : items;
    }

    static boolean in(List<String> filter, JsonNode value) {
        return filter == null || filter.contains(value.asText());
    }

    /** A house in the filter, given by its ID or by its org's (the filter windows send stall org IDs). */
    static boolean inHouse(List<String> filter, JsonNode houseID) {
        ObjectNode house = Data.find("houses", "houseID", houseID.asText());
        return in(filter, houseID) || house != null && in(filter, house.path("orgID"));
    }

    /** The stock lines of the org's houses (or of the houses asked), of the goods asked. */
    static List<JsonNode> stockLines(Call call) {
        List<String> houses = ids(call, "houseIDs");
        List<String> goods = ids(call, "goodsIDs");
        List<JsonNode> lines = new ArrayList<>();
        for (JsonNode line : DashboardRoutes.stocks(call.param("demandID"))) {
            if (inHouse(houses, line.path("houseID")) && (goods == null || goods.contains(String.valueOf(goodsID(line))))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The goods ID of a stock line (by name where the line has none). */
    static long goodsID(JsonNode line) {
        if (line.has("goodsID")) {
            return line.get("goodsID").asLong();
        }
        ObjectNode goods = Data.find("goods", "goodsName", line.path("goodsName").asText());
        return goods == null ? 0 : goods.get("goodsID").asLong();
    }

    /** One goods line of an audited voucher of the org in [from, to], with its voucher. */
    static final class Move {
        final JsonNode voucher;
        final JsonNode line;
        final LocalDate day;

        Move(JsonNode voucher, JsonNode line, LocalDate day) {
            this.voucher = voucher;
            this.line = line;
            this.day = day;
        }

        /** In positive, out negative, read as the audit reads it (WarehouseRoutes). */
        double signedNum() {
            return WarehouseRoutes.moved(voucher, line).doubleValue();
        }

        double num() {
            return Math.abs(signedNum());
        }

        double amount() {
            return WarehouseRoutes.amount(line).doubleValue();
        }

        String unit() {
            return line.path("standardUnit").asText();
        }
    }

    static List<Move> moves(String orgID, LocalDate from, LocalDate to) {
        List<Move> moves = new ArrayList<>();
        for (JsonNode voucher : DashboardRoutes.vouchers(orgID)) {
            LocalDate day = HomeRoutes.date(voucher.path("voucherDate").asText("20000101"));
            if (!"2".equals(voucher.path("voucherStatus").asText()) || day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            for (JsonNode line : voucher.path("details")) {
                moves.add(new Move(voucher, line, day));
            }
        }
        return moves;
    }

    /** The net quantity of a goods moved in its house from (inclusive) on. */
    private static double[] moved(List<Move> moves, JsonNode stock, long goodsID) {
        double[] inOut = new double[2];
        for (Move move : moves) {
            if (move.line.path("goodsID").asLong() == goodsID
                    && WarehouseRoutes.house(move.voucher).equals(stock.path("houseID").asText())) {
                inOut[move.signedNum() >= 0 ? 0 : 1] += Math.abs(move.signedNum());
            }
        }
        return inOut;
    }

    /**
     * Each goods held of the month (yearID, month): the stock at its end is today's less what moved after it; the
     * stock at its start that less what came in and went out in it.
     */
    private static ArrayNode balance(Call call, boolean limits) {
        YearMonth month = YearMonth.of((int) call.longParam("yearID", 0), (int) call.longParam("month", 0));
        List<Move> after = moves(call.param("demandID"), month.plusMonths(1).atDay(1), LocalDate.MAX);
        List<Move> during = moves(call.param("demandID"), month.atDay(1), month.atEndOfMonth());
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode stock : stockLines(call)) {
            long goodsID = goodsID(stock);
            double[] later = moved(after, stock, goodsID);
            double[] now = moved(during, stock, goodsID);
            double end = stock.path("num").asDouble() - later[0] + later[1];
            ObjectNode house = Data.find("houses", "houseID", stock.path("houseID").asText());
            ObjectNode row = StubServer.JSON.createObjectNode().put("goodsName", stock.path("goodsName").asText())
                    .put("unit", stock.path("unit").asText()).put("houseName", house == null ? "" : house.path("houseName").asText())
                    .put("beginNum", number(end - now[0] + now[1])).put("inNum", number(now[0])).put("outNum", number(now[1]))
                    .put("endNum", number(end)).put("endAmount", number(end * DashboardRoutes.price(stock)));
            if (!limits) {
                records.add(row);
            } else if (end > stock.path("maxLimit").asDouble(Double.MAX_VALUE) || end < stock.path("minLimit").asDouble(0)) {
                records.add(row.put("stockMax", number(stock.path("maxLimit").asDouble()))
                        .put("stockMin", number(stock.path("minLimit").asDouble())));
            }
        }
        return records;
    }

    static String number(double value) {
        return java.math.BigDecimal.valueOf(DashboardRoutes.round(value)).stripTrailingZeros().toPlainString();
    }

    /** A page of the items of a list (pageNo from 1). */
    static ArrayNode page(Call call, ArrayNode all) {
        int size = (int) call.longParam("pageSize", 20);
        int from = (int) (call.longParam("pageNo", 1) - 1) * size;
        ArrayNode page = StubServer.JSON.createArrayNode();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** Goods of the month over their upper or under their lower limit, a page of them and the counts. */
    private static Object bound(Call call, ObjectNode user) {
        ArrayNode all = balance(call, true);
        int over = 0;
        for (JsonNode row : all) {
            over += Double.parseDouble(row.get("endNum").asText()) > Double.parseDouble(row.get("stockMax").asText()) ? 1 : 0;
        }
        ObjectNode data = StubServer.JSON.createObjectNode().put("cnt", all.size());
        data.set("records", page(call, all));
        data.putObject("foot").put("overMaxCount", over).put("underMinCount", all.size() - over);
        return Envelope.ok(data);
    }

    /**
     * Stock lines received (their goods' last audited stock-in) in [bdate, edate], with their expiry date and the
     * days left; isNotExpiration keeps those not expired; sorted by days when asked.
     */
    private static Object expiration(Call call, ObjectNode user) {
        LocalDate from = LocalDate.parse(call.param("bdate"), DashboardRoutes.DAY);
        LocalDate to = LocalDate.parse(call.param("edate"), DashboardRoutes.DAY);
        List<Move> ins = moves(call.param("demandID"), LocalDate.MIN, LocalDate.MAX);
        List<ObjectNode> rows = new ArrayList<>();
        for (JsonNode stock : stockLines(call)) {
            LocalDate received = null;
            for (Move move : ins) {
                if (move.signedNum() > 0 && move.line.path("goodsID").asLong() == goodsID(stock)
                        && (received == null || move.day.isAfter(received))) {
                    received = move.day;
                }
            }
            ObjectNode goods = Data.find("goods", "goodsID", goodsID(stock));
            LocalDate expire = HomeRoutes.date(stock.path("expireDate").asText("20991231"));
            long days = ChronoUnit.DAYS.between(LocalDate.now(), expire);
            if (received == null || received.isBefore(from) || received.isAfter(to)
                    || "true".equals(call.param("isNotExpiration")) && days < 0
                    || call.param("goodsType") != null && !call.param("goodsType").isEmpty() && goods != null
                    && !call.param("goodsType").equals(goods.path("categoryID").asText())) {
                continue;
            }
            ObjectNode house = Data.find("houses", "houseID", stock.path("houseID").asText());
            rows.add(StubServer.JSON.createObjectNode().put("goodsName", stock.path("goodsName").asText())
                    .put("unit", stock.path("unit").asText()).put("houseName", house == null ? "" : house.path("houseName").asText())
                    .put("num", number(stock.path("num").asDouble())).put("expirationDate", expire.format(DashboardRoutes.DAY))
                    .put("days", String.valueOf(days)));
        }
        if ("days".equals(call.param("sortName"))) {
            rows.sort((a, b) -> Long.compare(a.get("days").asLong(), b.get("days").asLong()));
            if ("desc".equals(call.param("sortOrder"))) {
                Collections.reverse(rows);
            }
        }
        ArrayNode all = StubServer.JSON.createArrayNode().addAll(rows);
        return Envelope.ok(Collections.singletonMap("dataSource", page(call, all)));
    }

    /** The goods lines of the audited vouchers in [bdate, edate] of the houses, suppliers and goods asked. */
    private static List<Move> filtered(Call call) {
        List<String> houses = ids(call, "houseIDs");
        List<String> suppliers = ids(call, "supplierIDs");
        List<String> goods = ids(call, "goodsIDs");
        List<Move> list = new ArrayList<>();
        for (Move move : moves(call.param("demandID"), LocalDate.parse(call.param("bdate"), DashboardRoutes.DAY),
                LocalDate.parse(call.param("edate"), DashboardRoutes.DAY))) {
            if (inHouse(houses, TextNode.valueOf(WarehouseRoutes.house(move.voucher))) && in(suppliers, move.voucher.path("supplierID"))
                    && in(goods, move.line.path("goodsID"))) {
                list.add(move);
            }
        }
        return list;
    }

    private static ArrayNode inOutDetail(Call call) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (Move move : filtered(call)) {
            boolean in = move.signedNum() >= 0;
            records.addObject().put("billNo", move.voucher.path("voucherNo").asText())
                    .put("billDate", move.day.format(DashboardRoutes.DAY)).put("billTypeName", in ? "入库" : "出库")
                    .put("supplierName", move.voucher.path("supplierName").asText())
                    .put("goodsName", move.line.path("goodsName").asText()).put("unit", move.unit())
                    .put("num", number(move.num())).put("amount", number(move.amount()));
        }
        return records;
    }

    /** What came in, by supplier and goods, in quantity and amount. */
    private static Object inStockSummary(Call call, ObjectNode user) {
        Map<String, ObjectNode> sums = new LinkedHashMap<>();
        for (Move move : filtered(call)) {
            if (move.signedNum() < 0) {
                continue;
            }
            String key = move.voucher.path("supplierID").asText() + "|" + move.line.path("goodsID").asText();
            ObjectNode row = sums.computeIfAbsent(key, k -> StubServer.JSON.createObjectNode()
                    .put("supplierName", move.voucher.path("supplierName").asText())
                    .put("goodsName", move.line.path("goodsName").asText()).put("unit", move.unit())
                    .put("num", "0").put("amount", "0"));
            row.put("num", number(row.get("num").asDouble() + move.num()));
            row.put("amount", number(row.get("amount").asDouble() + move.amount()));
        }
        return Envelope.ok(Collections.singletonMap("records", new ArrayList<>(sums.values())));
    }

    /**
     * For each goods received (audited stock-ins): the quantity, its standard price, the average price paid and what
     * was paid more (+) or less (−) than the standard price; a page of the table with its columns.
     */
    private static Object costDiff(Call call, ObjectNode user) {
        Map<String, double[]> byGoods = new LinkedHashMap<>();
        Map<String, JsonNode> lines = new LinkedHashMap<>();
        for (Move move : moves(call.param("demandID"), LocalDate.MIN, LocalDate.MAX)) {
            if (move.signedNum() > 0) {
                String id = move.line.path("goodsID").asText();
                double[] sums = byGoods.computeIfAbsent(id, k -> new double[2]);
                sums[0] += move.num();
                sums[1] += move.amount();
                lines.put(id, move.line);
            }
        }
        ArrayNode all = StubServer.JSON.createArrayNode();
        byGoods.forEach((id, sums) -> {
            ObjectNode goods = Data.find("goods", "goodsID", id);
            double standard = goods == null ? 0 : goods.path("price").asDouble();
            all.addObject().put("goodsName", lines.get(id).path("goodsName").asText()).put("unit", lines.get(id).path("standardUnit").asText())
                    .put("num", number(sums[0])).put("price", number(standard)).put("avgPrice", number(sums[1] / sums[0]))
                    .put("diffAmount", number(sums[1] - sums[0] * standard));
        });
        ObjectNode data = StubServer.JSON.createObjectNode().put("totalSize", all.size());
        ArrayNode columns = data.putArray("columns");
        String[][] names = {{"品项", "goodsName"}, {"单位", "unit"}, {"入库数量", "num"}, {"标准价", "price"},
                {"实际均价", "avgPrice"}, {"差异金额", "diffAmount"}};
        for (String[] column : names) {
            columns.addObject().put("title", column[0]).put("dataIndex", column[1]);
        }
        data.set("dataSource", page(call, all));
        return Envelope.ok(data);
    }

    /** The warehouses of a distribution centre, as the logistics orgs of the purchase group report's filter. */
    private static void centreHouses() {
        StubServer.route("basic/organization/queryOrgMessageOrg", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode house : Data.array("houses")) {
                if (house.path("orgID").asText().equals(call.param("distributionID"))) {
                    records.addObject().put("orgID", house.path("houseID").asText()).put("orgName", house.path("houseName").asText());
                }
            }
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
    }

    /** The stock takes of a house, and one with its lines, as the report provider lists them. */
    private static void stockTakes() {
        // a page of the org's stock-takes dated in [startDate, endDate] of the houses asked, newest first
        StubServer.route("invetory/queryInventoryList", AuthRoutes.signedIn((call, user) -> {
            LocalDate from = LocalDate.parse(call.param("startDate"), DashboardRoutes.DAY);
            LocalDate to = LocalDate.parse(call.param("endDate"), DashboardRoutes.DAY);
            List<String> houses = ids(call, "houseIDs");
            List<ObjectNode> found = new ArrayList<>();
            for (JsonNode inventory : Data.array("inventories")) {
                LocalDate day = HomeRoutes.date(inventory.path("inventoryDate").asText("20000101"));
                if (inventory.path("demandID").asText().equals(call.param("demandID")) && in(houses, inventory.path("houseID"))
                        && !day.isBefore(from) && !day.isAfter(to)) {
                    ObjectNode head = inventory(inventory);
                    head.remove("records");
                    found.add(head);
                }
            }
            found.sort((a, b) -> b.get("inventoryDate").asText().compareTo(a.get("inventoryDate").asText()));
            return Envelope.ok(Collections.singletonMap("records", page(call, StubServer.JSON.createArrayNode().addAll(found))));
        }));
        StubServer.route("invetory/queryInventoryDetail", AuthRoutes.signedIn((call, user) -> {
            ObjectNode inventory = Data.find("inventories", "inventoryID", call.param("inventoryID"));
            return inventory == null ? Envelope.fail("001", "盘点单不存在") : Envelope.ok(inventory(inventory));
        }));
    }

    /** A stock-take with its date made absolute and its amounts: counted, on the books, and won (+) or lost (−). */
    private static ObjectNode inventory(JsonNode seed) {
        ObjectNode inventory = seed.deepCopy();
        inventory.put("inventoryDate", HomeRoutes.date(seed.path("inventoryDate").asText()).format(DashboardRoutes.DAY));
        double counted = 0;
        double booked = 0;
        for (JsonNode line : inventory.path("records")) {
            double price = line.path("price").asDouble();
            ((ObjectNode) line).put("inventoryAmount", DashboardRoutes.round(line.path("inventoryNum").asDouble() * price))
                    .put("accountAmount", DashboardRoutes.round(line.path("accountNum").asDouble() * price));
            counted += line.get("inventoryAmount").asDouble();
            booked += line.get("accountAmount").asDouble();
        }
        return inventory.put("accountAmount", DashboardRoutes.round(booked)).put("winLostAmount", DashboardRoutes.round(counted - booked));
    }

    /** The month asked (yearID, month) and the one before it. */
    private static YearMonth[] months(Call call) {
        YearMonth month = YearMonth.of((int) call.longParam("yearID", 0), (int) call.longParam("month", 0));
        return new YearMonth[] {month, month.minusMonths(1)};
    }

    private static List<Move> moves(Call call, YearMonth month) {
        return moves(call.param("demandID"), month.atDay(1), month.atEndOfMonth());
    }

    /** Amount in (positive) or out (negative) of the moves, per key. */
    private static Map<String, double[]> sums(List<Move> moves, boolean in, java.util.function.Function<Move, String> key) {
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (Move move : moves) {
            if (move.signedNum() > 0 == in) {
                double[] sum = sums.computeIfAbsent(key.apply(move), k -> new double[2]);
                sum[0] += move.num();
                sum[1] += move.amount();
            }
        }
        return sums;
    }

    private static double total(Map<String, double[]> sums) {
        double total = 0;
        for (double[] sum : sums.values()) {
            total += sum[1];
        }
        return total;
    }

    /** The change in percent from the month before (100 from nothing). */
    private static String change(double now, double before) {
        return number(before == 0 ? now == 0 ? 0 : 100 : (now - before) * 100 / Math.abs(before));
    }

    /** Stock value of the org at the end of the month: today's stock less what moved after it, at the goods' prices. */
    private static double stockValue(Call call, YearMonth month) {
        List<Move> after = moves(call.param("demandID"), month.plusMonths(1).atDay(1), LocalDate.MAX);
        double value = 0;
        for (JsonNode stock : stockLines(call)) {
            double[] later = moved(after, stock, goodsID(stock));
            value += (stock.path("num").asDouble() - later[0] + later[1]) * DashboardRoutes.price(stock);
        }
        return value;
    }

    private static double checkDiff(Call call, YearMonth month) {
        double diff = 0;
        for (JsonNode seed : Data.array("inventories")) {
            LocalDate day = HomeRoutes.date(seed.path("inventoryDate").asText("20000101"));
            if (seed.path("demandID").asText().equals(call.param("demandID")) && YearMonth.from(day).equals(month)) {
                diff += inventory(seed).get("winLostAmount").asDouble();
            }
        }
        return diff;
    }

    /** The month's figures against the month before: takings, purchases, consumption, stock, count differences… */
    private static ObjectNode colligate(Call call) {
        YearMonth[] m = months(call);
        ObjectNode data = StubServer.JSON.createObjectNode();
        double[][] figures = new double[2][];
        for (int i = 0; i < 2; i++) {
            List<Move> moves = moves(call, m[i]);
            double sales = DashboardRoutes.sum(DashboardRoutes.byOrg("businessDays", call.param("demandID"),
                    m[i].atDay(1), m[i].atEndOfMonth()), "incomeAmt");
            double consume = total(sums(moves, false, move -> ""));
            double stock = stockValue(call, m[i]);
            double loss = 0;
            for (Move move : moves) {
                loss += "2".equals(move.voucher.path("isInOut").asText()) && "4".equals(move.voucher.path("voucherType").asText())
                        ? move.amount() : 0;
            }
            figures[i] = new double[] {sales, total(sums(moves, true, move -> "")), consume, stock, checkDiff(call, m[i]),
                    sales - consume, stock == 0 ? 0 : consume * 100 / stock, loss};
        }
        String[] names = {"sales", "purchase", "consume", "balance", "checkDiff", "grossProfit", "turnover", "loss"};
        for (int i = 0; i < names.length; i++) {
            data.put(names[i] + "Amount", number(figures[0][i])).put(names[i] + "Compare", change(figures[0][i], figures[1][i]));
        }
        return data;
    }

    /** Counts of goods: with a cost difference (at most 10), received but not consumed, held but neither received nor consumed. */
    private static ObjectNode consumption(Call call) {
        YearMonth month = months(call)[0];
        List<Move> moves = moves(call, month);
        Map<String, double[]> in = sums(moves, true, move -> move.line.path("goodsID").asText());
        Map<String, double[]> out = sums(moves, false, move -> move.line.path("goodsID").asText());
        int costDiff = 0;
        for (Map.Entry<String, double[]> goods : in.entrySet()) {
            ObjectNode seed = Data.find("goods", "goodsID", goods.getKey());
            costDiff += seed != null && Math.abs(goods.getValue()[1] - goods.getValue()[0] * seed.path("price").asDouble()) > 0.001 ? 1 : 0;
        }
        int noConsume = 0;
        for (String goods : in.keySet()) {
            noConsume += out.containsKey(goods) ? 0 : 1;
        }
        int stillIn = 0;
        for (JsonNode stock : stockLines(call)) {
            String goods = String.valueOf(goodsID(stock));
            stillIn += stock.path("num").asDouble() > 0 && !in.containsKey(goods) && !out.containsKey(goods) ? 1 : 0;
        }
        return StubServer.JSON.createObjectNode().put("maxCostDiffTop10", String.valueOf(Math.min(costDiff, 10)))
                .put("hashNoComsume", String.valueOf(noConsume)).put("hashStillIn", String.valueOf(stillIn));
    }

    /**
     * Purchase prices of the month against the month before: goods dearer or cheaper and what that cost, and the
     * goods bought that were not bought the month before.
     */
    private static ObjectNode materials(Call call) {
        YearMonth[] m = months(call);
        Map<String, double[]> now = sums(moves(call, m[0]), true, move -> move.line.path("goodsName").asText());
        Map<String, double[]> before = sums(moves(call, m[1]), true, move -> move.line.path("goodsName").asText());
        ObjectNode data = StubServer.JSON.createObjectNode();
        ArrayNode up = data.putArray("upList");
        ArrayNode down = data.putArray("downList");
        int upOver10 = 0;
        int downOver10 = 0;
        double costChange = 0;
        int added = 0;
        double addedAmount = 0;
        for (Map.Entry<String, double[]> goods : now.entrySet()) {
            double[] pre = before.get(goods.getKey());
            if (pre == null) {
                added++;
                addedAmount += goods.getValue()[1];
                continue;
            }
            double price = goods.getValue()[1] / goods.getValue()[0];
            double prePrice = pre[1] / pre[0];
            double rate = (price - prePrice) * 100 / prePrice;
            costChange += (price - prePrice) * goods.getValue()[0];
            if (rate != 0) {
                (rate > 0 ? up : down).addObject().put("goodsName", goods.getKey()).put("prePrice", number(prePrice))
                        .put("thisPrice", number(price)).put("phaseRate", number(rate));
                upOver10 += rate > 10 ? 1 : 0;
                downOver10 += rate < -10 ? 1 : 0;
            }
        }
        double amount = total(now);
        double sales = DashboardRoutes.sum(DashboardRoutes.byOrg("businessDays", call.param("demandID"),
                m[0].atDay(1), m[0].atEndOfMonth()), "incomeAmt");
        return data.put("cost", number(amount == 0 ? 0 : costChange * 100 / amount))
                .put("maoli", number(sales == 0 ? 0 : costChange * 100 / sales))
                .put("upSize", String.valueOf(up.size())).put("upOver10Size", String.valueOf(upOver10))
                .put("downSize", String.valueOf(down.size())).put("downOver10Size", String.valueOf(downOver10))
                .put("count", String.valueOf(added)).put("amount", number(addedAmount));
    }

    /** The supplier bought from most in the month, its change from the month before, and the suppliers new in it. */
    private static ObjectNode supplier(Call call) {
        YearMonth[] m = months(call);
        Map<String, double[]> now = sums(moves(call, m[0]), true, move -> move.voucher.path("supplierName").asText());
        Map<String, double[]> before = sums(moves(call, m[1]), true, move -> move.voucher.path("supplierName").asText());
        String max = null;
        StringBuilder added = new StringBuilder();
        for (Map.Entry<String, double[]> supplier : now.entrySet()) {
            if (max == null || supplier.getValue()[1] > now.get(max)[1]) {
                max = supplier.getKey();
            }
            if (!before.containsKey(supplier.getKey())) {
                added.append(added.length() == 0 ? "" : "、").append(supplier.getKey());
            }
        }
        double amount = max == null ? 0 : now.get(max)[1];
        double pre = max == null || !before.containsKey(max) ? 0 : before.get(max)[1];
        return StubServer.JSON.createObjectNode().put("maxSupplier", max == null ? "" : max).put("amount", number(amount))
                .put("comparePre", change(amount, pre)).put("newSupplierName", added.toString());
    }

    /** Purchases by category, the month before and this one. */
    private static ArrayNode replenish(Call call) {
        YearMonth[] m = months(call);
        java.util.function.Function<Move, String> category = move -> {
            ObjectNode goods = Data.find("goods", "goodsID", move.line.path("goodsID").asText());
            return goods == null ? "" : goods.path("categoryName").asText();
        };
        Map<String, double[]> now = sums(moves(call, m[0]), true, category);
        Map<String, double[]> before = sums(moves(call, m[1]), true, category);
        ArrayNode records = StubServer.JSON.createArrayNode();
        java.util.Set<String> names = new java.util.LinkedHashSet<>(before.keySet());
        names.addAll(now.keySet());
        for (String name : names) {
            double amount = now.containsKey(name) ? now.get(name)[1] : 0;
            double pre = before.containsKey(name) ? before.get(name)[1] : 0;
            records.addObject().put("categoryName", name).put("preAmount", number(pre)).put("amount", number(amount))
                    .put("comparePre", change(amount, pre));
        }
        return records;
    }

    // ------------------------------------------------------------------ 门店稽核报告 (audit report)

    /** The period asked: [startDate (or beginDate), endDate], or the day, week or month before it (isDay, or type: "1", "2", "3"). */
    private static LocalDate[] range(Call call, boolean before) {
        LocalDate from = LocalDate.parse(call.param(call.param("beginDate") != null ? "beginDate" : "startDate"), DashboardRoutes.DAY);
        LocalDate to = LocalDate.parse(call.param("endDate"), DashboardRoutes.DAY);
        if (before) {
            String type = String.valueOf(call.param("isDay") != null ? call.param("isDay") : call.param("type"));
            from = "3".equals(type) ? from.minusMonths(1) : "2".equals(type) ? from.minusWeeks(1) : from.minusDays(1);
            to = "3".equals(type) ? to.minusMonths(1) : "2".equals(type) ? to.minusWeeks(1) : to.minusDays(1);
        }
        return new LocalDate[] {from, to};
    }

    /** The shop's (shopID or orgID) records of a seed array in the period asked or the one before. */
    private static List<JsonNode> period(Call call, String array, boolean before) {
        LocalDate[] range = range(call, before);
        return DashboardRoutes.byOrg(array, call.param("shopID") != null ? call.param("shopID") : call.param("orgID"), range[0], range[1]);
    }

    /** The sum of a field over the orders' food lines (each line counted when the test holds). */
    private static double lines(List<JsonNode> orders, String field, java.util.function.Predicate<JsonNode> test) {
        double sum = 0;
        for (JsonNode order : orders) {
            for (JsonNode line : order.path("items")) {
                sum += test.test(line) ? (field == null ? 1 : line.path(field).asDouble()) : 0;
            }
        }
        return sum;
    }

    private static int count(List<JsonNode> records, java.util.function.Predicate<JsonNode> test) {
        int count = 0;
        for (JsonNode record : records) {
            count += test.test(record) ? 1 : 0;
        }
        return count;
    }

    /** Quantity sold of each dish (cancelled ones left out), and in how many orders. */
    private static Map<String, int[]> dishes(List<JsonNode> orders) {
        Map<String, int[]> dishes = new LinkedHashMap<>();
        for (JsonNode order : orders) {
            for (JsonNode line : order.path("items")) {
                int sold = line.path("num").asInt() - line.path("cancelNum").asInt();
                if (sold > 0) {
                    int[] dish = dishes.computeIfAbsent(line.path("foodName").asText(), k -> new int[2]);
                    dish[0] += sold;
                    dish[1]++;
                }
            }
        }
        return dishes;
    }

    private static ArrayNode foods(Map<String, int[]> dishes, java.util.function.Predicate<String> test, int index) {
        List<Map.Entry<String, int[]>> list = new ArrayList<>(dishes.entrySet());
        list.sort((a, b) -> b.getValue()[index] - a.getValue()[index]);
        ArrayNode foods = StubServer.JSON.createArrayNode();
        for (Map.Entry<String, int[]> dish : list) {
            if (test.test(dish.getKey()) && foods.size() < 10) {
                foods.addObject().put("foodName", dish.getKey()).put("saleNum", dish.getValue()[index]);
            }
        }
        return foods;
    }

    /** Takings, guests, orders, per head/order, seat and table use, gross margin (food taken less stock sent out). */
    private static double[] business(Call call, boolean before) {
        List<JsonNode> orders = period(call, "auditOrders", before);
        orders.removeIf(order -> order.path("cancelled").asBoolean());
        List<JsonNode> all = period(call, "auditOrders", before);
        LocalDate[] range = range(call, before);
        long days = ChronoUnit.DAYS.between(range[0], range[1]) + 1;
        ObjectNode shop = Data.find("auditShops", "orgID", call.param("shopID"));
        double seats = shop == null ? 0 : shop.path("seats").asDouble() * days;
        double tables = shop == null ? 0 : shop.path("tables").asDouble() * days;
        double amount = DashboardRoutes.sum(orders, "amount");
        double persons = DashboardRoutes.sum(orders, "persons");
        double cost = 0;
        for (Move move : moves(call.param("shopID"), range[0], range[1])) {
            cost += move.signedNum() < 0 ? move.amount() : 0;
        }
        int n = orders.size();
        return new double[] {amount, amount == 0 ? 0 : (amount - cost) * 100 / amount, persons, n,
                seats == 0 ? 0 : persons * 100 / seats, tables == 0 ? 0 : all.size() * 100 / tables,
                persons == 0 ? 0 : amount / persons, n == 0 ? 0 : amount / n,
                seats == 0 ? 0 : persons * 100 / seats, tables == 0 ? 0 : n * 100 / tables};
    }

    private static void audit() {
        StubServer.route("report/getCrmCardAndPromotionData", AuthRoutes.signedIn((call, user) -> {
            Map<String, ObjectNode> sums = new LinkedHashMap<>();
            for (JsonNode record : period(call, "crmPromotions", false)) {
                ObjectNode sum = sums.computeIfAbsent(record.path("promotionName").asText(), name -> StubServer.JSON
                        .createObjectNode().put("promotionName", name).put("executeEventCount", 0).put("consumptionMoneyAmount", 0.0));
                sum.put("executeEventCount", sum.get("executeEventCount").asInt() + record.path("executeEventCount").asInt());
                sum.put("consumptionMoneyAmount", DashboardRoutes.round(sum.get("consumptionMoneyAmount").asDouble()
                        + record.path("consumptionMoneyAmount").asDouble()));
            }
            return Envelope.ok(Collections.singletonMap("records", new ArrayList<>(sums.values())));
        }));
        StubServer.route("audit/shopAuditReport/getFoodSaleAbnormal.svc", AuthRoutes.signedIn((call, user) -> {
            List<JsonNode> orders = period(call, "auditOrders", false);
            return Envelope.ok(StubServer.JSON.createObjectNode()
                    .put("cancelCount", lines(orders, "cancelNum", line -> true))
                    .put("cancelAmt", lines(orders, "cancelAmt", line -> true))
                    // cancelled within 5 minutes of the order, or later
                    .put("quickCancel", lines(orders, "cancelNum", line -> line.path("cancelMinutes").asInt() < 5))
                    .put("cancelLater", lines(orders, "cancelNum", line -> line.path("cancelMinutes").asInt() >= 5))
                    .put("sendCount", lines(orders, "sendNum", line -> true))
                    .put("sendMore", lines(orders, null, line -> line.path("sendNum").asInt() > 1))
                    .put("changePriceCount", lines(orders, null, line -> line.path("priceChange").asDouble() != 0))
                    .put("changePriceOrderCount", count(orders, order -> lines(Collections.singletonList(order), null,
                            line -> line.path("priceChange").asDouble() != 0) > 0))
                    .put("increaseCount", lines(orders, null, line -> line.path("priceChange").asDouble() > 0))
                    .put("increaseAmt", lines(orders, "priceChange", line -> line.path("priceChange").asDouble() > 0))
                    .put("decreaseCount", lines(orders, null, line -> line.path("priceChange").asDouble() < 0))
                    .put("decreaseAmt", -lines(orders, "priceChange", line -> line.path("priceChange").asDouble() < 0)));
        }));
        // dishes new, up, down, high (at least twice the average sold), low (at most half of it), no longer sold
        StubServer.route("audit/shopAuditReport/getFoodSaleDetail.svc", AuthRoutes.signedIn((call, user) -> {
            Map<String, int[]> now = dishes(period(call, "auditOrders", false));
            Map<String, int[]> before = dishes(period(call, "auditOrders", true));
            double average = 0;
            for (int[] dish : now.values()) {
                average += dish[0] / (double) now.size();
            }
            double avg = average;
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.set("newFoodList", foods(now, name -> !before.containsKey(name), 0));
            data.set("salesRiseFoodList", foods(now, name -> before.containsKey(name) && now.get(name)[0] > before.get(name)[0], 0));
            data.set("salesDeclineFoodList", foods(now, name -> before.containsKey(name) && now.get(name)[0] < before.get(name)[0], 0));
            data.set("highSaleFoodList", foods(now, name -> now.get(name)[0] >= 2 * avg, 0));
            data.set("lowSaleFoodList", foods(now, name -> now.get(name)[0] * 2 <= avg, 0));
            data.set("unsoldFoodList", foods(before, name -> !now.containsKey(name), 0));
            return Envelope.ok(data);
        }));
        StubServer.route("audit/shopAuditReport/getFoodSaleTopN.svc", AuthRoutes.signedIn((call, user) -> {
            Map<String, int[]> now = dishes(period(call, "auditOrders", false));
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.set("mostFoodList", foods(now, name -> true, 0));
            data.set("popularFoodList", foods(now, name -> true, 1));
            return Envelope.ok(data);
        }));
        StubServer.route("audit/shopAuditReport/getBusinessAbnormal.svc", AuthRoutes.signedIn((call, user) -> {
            List<JsonNode> orders = period(call, "auditOrders", false);
            double cancelled = 0;
            double credit = 0;
            for (JsonNode order : orders) {
                cancelled += order.path("cancelled").asBoolean() ? lines(Collections.singletonList(order), "amount", line -> true) : 0;
                credit += order.path("credit").asDouble();
            }
            return Envelope.ok(StubServer.JSON.createObjectNode()
                    .put("antiSettlementOrderCount", String.valueOf(count(orders, o -> o.path("antiSettlement").asBoolean())))
                    .put("antiSettlementLatter", String.valueOf(count(orders, o -> o.path("antiSettlementLater").asBoolean())))
                    .put("creditCount", String.valueOf(count(orders, o -> o.path("credit").asDouble() > 0)))
                    .put("creditAmt", number(credit))
                    .put("creditByOne", String.valueOf(count(orders, o -> o.path("credit").asDouble() > 0
                            && o.path("credit").asDouble() >= o.path("amount").asDouble())))
                    .put("cancelOrderCount", String.valueOf(count(orders, o -> o.path("cancelled").asBoolean())))
                    .put("cancelAmt", number(cancelled))
                    .put("quickCancel", String.valueOf(count(orders, o -> o.path("cancelled").asBoolean()
                            && lines(Collections.singletonList(o), null, line -> line.path("cancelMinutes").asInt() < 5) > 0)))
                    .put("orderCount", String.valueOf(orders.size()))
                    .put("fastPayOrderCount", String.valueOf(count(orders, o -> o.path("fastPay").asBoolean()))));
        }));
        // the period's figures, and each one's change in percent from the period before
        StubServer.route("audit/shopAuditReport/getBusinessDetail.svc", AuthRoutes.signedIn((call, user) -> {
            double[] now = business(call, false);
            double[] before = business(call, true);
            String[] names = {"foodAmount", "grossProfitRate", "personCount", "orderNum", "seatOccupation", "tableOccupation",
                    "amountPerPerson", "amountPerOrder", "seatTurnoverRate", "tableTurnoverRate"};
            ObjectNode data = StubServer.JSON.createObjectNode();
            ObjectNode detail = data.putObject("businessDetail");
            ObjectNode compared = data.putObject("comparedWith");
            for (int i = 0; i < names.length; i++) {
                detail.put(names[i], DashboardRoutes.round(now[i]));
                compared.put(names[i], Double.parseDouble(change(now[i], before[i])));
            }
            return Envelope.ok(data);
        }));
        StubServer.route("audit/shopAuditReport/getCostDetail.svc", AuthRoutes.signedIn((call, user) -> {
            Map<String, Double> costs = new LinkedHashMap<>();
            for (JsonNode cost : period(call, "auditCosts", false)) {
                costs.merge(cost.path("costName").asText(), cost.path("amount").asDouble(), Double::sum);
            }
            ArrayNode list = StubServer.JSON.createArrayNode();
            costs.forEach((name, amount) -> list.addObject().put("costName", name).put("amount", number(amount)));
            return Envelope.ok(Collections.singletonMap("costList", list));
        }));
        StubServer.route("assessmentapi/queryShopAssessmentData.svc", AuthRoutes.signedIn((call, user) -> {
            List<JsonNode> all = period(call, "assessments", false);
            int good = count(all, a -> a.path("good").asBoolean());
            int replied = count(all, a -> !a.path("good").asBoolean() && a.path("replied").asBoolean());
            return Envelope.ok(StubServer.JSON.createObjectNode().put("newAssessmentQuantity", all.size())
                    .put("goodAssessmentRate", number(all.isEmpty() ? 0 : good * 100.0 / all.size()) + "%")
                    .put("assessmentRate", all.isEmpty() ? 0 : DashboardRoutes.round(DashboardRoutes.sum(all, "score") / all.size()))
                    .put("goodAssessmentQuantity", good).put("badAssessmentQuantity", all.size() - good)
                    .put("badAssessmentReturnQuantity", replied).put("badAssessmentNotReturnQuantity", all.size() - good - replied));
        }));
        // attendance: type 0 the staff counted, 1 full attendance … 6 overtime; each against the period before
        StubServer.route("report/hrAudit", AuthRoutes.signedIn((call, user) -> {
            List<JsonNode> now = period(call, "attendance", false);
            List<JsonNode> before = period(call, "attendance", true);
            ObjectNode org = Data.find("orgs", "orgID", call.param("orgID"));
            ArrayNode records = StubServer.JSON.createArrayNode();
            java.util.Set<String> staff = new java.util.HashSet<>();
            now.forEach(a -> staff.add(a.path("employee").asText()));
            records.addObject().put("type", "0").put("count", String.valueOf(staff.size()));
            for (int type = 1; type <= 6; type++) {
                int t = type;
                int count = count(now, a -> a.path("status").asInt() == t);
                records.addObject().put("type", String.valueOf(type)).put("count", String.valueOf(count))
                        .put("mostOrg", count == 0 || org == null ? "" : org.path("orgName").asText())
                        .put("rate", change(count, count(before, a -> a.path("status").asInt() == t))).put("over", String.valueOf(count));
            }
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
    }

    // ------------------------------------------------------------------ 分店分进货组 (distribution purchase group)

    /**
     * The day's order bills that the shops sent to the signed-in user's distribution centre (by order day, type 0, or
     * by arrival day, type 1), of the warehouses, ways (agentRules: 0 out of stock, 1 direct, 2 direct delivery),
     * statuses, checked flag and suppliers asked: quantity and amount of each goods per shop.
     */
    private static void distPurchaseGroup() {
        StubServer.route("esReport/goodsBillSum/getGoodsBillSum", AuthRoutes.signedIn((call, user) -> {
            String org = user.path("orgIDs").path(0).asText();
            ObjectNode dc = Data.find("houses", "orgID", org);
            String today = LocalDate.now().format(DashboardRoutes.DAY);
            Map<String, ObjectNode> rows = new LinkedHashMap<>();
            for (JsonNode bill : Data.array("orderBills")) {
                String day = bill.path("1".equals(call.param("type")) ? "billExecuteDate" : "billDate").asText("20000101");
                if (!bill.path("demandID").asText().equals(org) || !HomeRoutes.date(day).format(DashboardRoutes.DAY).equals(today)
                        || !in(ids(call, "houseIDs"), bill.has("houseID") ? bill.get("houseID") : dc == null ? null : dc.get("houseID"))
                        || !in(ids(call, "agentRules"), bill.path("agentRule").isMissingNode() ? StubServer.JSON.getNodeFactory().textNode("0") : bill.get("agentRule"))
                        || !in(ids(call, "billStatus"), bill.path("billStatus"))
                        || !in(ids(call, "isChecked"), bill.path("isChecked").isMissingNode() ? StubServer.JSON.getNodeFactory().textNode("0") : bill.get("isChecked"))
                        || !in(ids(call, "supplierIDs"), bill.path("supplierID").isMissingNode() ? bill.path("demandID") : bill.get("supplierID"))) {
                    continue;
                }
                for (JsonNode line : bill.has("records") ? bill.get("records") : bill.path("details")) {
                    ObjectNode goods = Data.find("goods", "goodsID", line.path("goodsID").asText());
                    double num = line.path("goodsNum").asDouble();
                    double amount = line.has("amount") ? line.get("amount").asDouble() : line.has("taxAmount") ? line.get("taxAmount").asDouble()
                            : num * (goods == null ? 0 : goods.path("price").asDouble());
                    ObjectNode row = rows.computeIfAbsent(bill.path("allotID").asText() + "|" + line.path("goodsID").asText(), k -> StubServer.JSON
                            .createObjectNode().put("orgName", bill.path("allotName").asText())
                            .put("goodsName", goods == null ? line.path("goodsName").asText() : goods.path("goodsName").asText())
                            .put("unit", goods == null ? "" : goods.path("unit").asText()).put("num", "0").put("amount", "0"));
                    row.put("num", number(row.get("num").asDouble() + num)).put("amount", number(row.get("amount").asDouble() + amount));
                }
            }
            return Envelope.ok(Collections.singletonMap("records", new ArrayList<>(rows.values())));
        }));
        // the group's suppliers (purchase suppliers are type 24) and distribution centres (type 4) that a report can filter on
        StubServer.route("basic/ChainSupplierAndOrgController/querySupAndOrgDemand", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode supplier : Data.array("suppliers")) {
                if (supplier.path("groupID").asText().equals(user.path("groupID").asText())) {
                    records.add(supplier);
                }
            }
            for (JsonNode org : Data.array("orgs")) {
                if (org.path("groupID").asText().equals(user.path("groupID").asText()) && org.path("orgTypeID").asInt() == 4) {
                    records.addObject().put("supplierID", org.path("orgID").asLong()).put("supplierName", org.path("orgName").asText())
                            .put("supplierType", 4);
                }
            }
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
    }
}

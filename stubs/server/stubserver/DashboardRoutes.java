package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Call;

/**
 * The home's dashboard cards: member figures and trends (crmDays), takings (businessDays), dish estimates
 * (foodEstimates), the stock turnover figures (vouchers and stocks of the shop's houses) and the break-even point
 * (shopCosts), all computed from the data for the org and dates asked.
 */
final class DashboardRoutes {

    static final DateTimeFormatter DAY = HomeRoutes.DAY;

    private DashboardRoutes() {
    }

    static void register() {
        StubServer.route("boss/getCustomerData", AuthRoutes.signedIn(DashboardRoutes::customerData));
        StubServer.route("boss/getNewCrmIncreaseTendency", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(crmTrend(call, "newCustomer", "newConsumption"))));
        StubServer.route("boss/getNewCrmConsumptionTendency", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(crmTrend(call, "consumeCustomer", "newConsumption"))));
        StubServer.route("business/getFoodEstimateTopN.svc", AuthRoutes.signedIn(DashboardRoutes::foodTopN));
        StubServer.route("esReport/homePageData/getDurationByDemandID", AuthRoutes.signedIn(DashboardRoutes::duration));
        StubServer.route("esReport/homePageData/getUnCheckNum", AuthRoutes.signedIn((call, user) -> {
            int count = 0;
            for (JsonNode voucher : vouchers(call.param("demandID"))) {
                count += "1".equals(voucher.path("voucherStatus").asText()) ? 1 : 0;
            }
            return Envelope.ok(StubServer.JSON.createObjectNode().put("cnt", count));
        }));
        StubServer.route("esReport/homePageData/getInAmountAndCompare", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(compare(call, "1"))));
        StubServer.route("esReport/homePageData/getConsumeAmountAndCompare", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(compare(call, "2"))));
        StubServer.route("esReport/homePageData/getProfitAmountAndCompare", AuthRoutes.signedIn(DashboardRoutes::profit));
        StubServer.route("esReport/homePageData/getZztio", AuthRoutes.signedIn(DashboardRoutes::turnOverRate));
        StubServer.route("esReport/homePageData/getStockUpDownNum", AuthRoutes.signedIn((call, user) -> {
            int up = 0;
            int down = 0;
            for (JsonNode stock : stocks(call.param("demandID"))) {
                double num = stock.path("num").asDouble();
                up += num > stock.path("maxLimit").asDouble(Double.MAX_VALUE) ? 1 : 0;
                down += num < stock.path("minLimit").asDouble(0) ? 1 : 0;
            }
            return Envelope.ok(StubServer.JSON.createObjectNode().put("upSize", up).put("downSize", down));
        }));
        StubServer.route("esReport/homePageData/getExpirationCount", AuthRoutes.signedIn((call, user) -> {
            LocalDate from = LocalDate.parse(call.param("bdate"), DAY);
            LocalDate to = LocalDate.parse(call.param("edate"), DAY).plusDays(3);
            int count = 0;
            for (JsonNode stock : stocks(call.param("demandID"))) {
                LocalDate expire = HomeRoutes.date(stock.path("expireDate").asText("20991231"));
                count += !expire.isBefore(from) && !expire.isAfter(to) ? 1 : 0;
            }
            return Envelope.ok(StubServer.JSON.createObjectNode().put("cnt", count));
        }));
    }

    /** Records of a seed array for the org, whose (absolute or relative) date lies in [from, to]. */
    static List<JsonNode> byOrg(String array, String orgID, LocalDate from, LocalDate to) {
        List<JsonNode> records = new ArrayList<>();
        for (JsonNode record : Data.array(array)) {
            LocalDate day = HomeRoutes.date(record.path("date").asText("20000101"));
            if (record.path("orgID").asText().equals(orgID) && !day.isBefore(from) && !day.isAfter(to)) {
                records.add(record);
            }
        }
        return records;
    }

    static double sum(List<JsonNode> records, String field) {
        double sum = 0;
        for (JsonNode record : records) {
            sum += record.path(field).asDouble();
        }
        return round(sum);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The member summary of one day: that day's new figures and the totals up to it. */
    private static Object customerData(Call call, ObjectNode user) {
        String orgID = call.param("orgID");
        LocalDate day = LocalDate.parse(call.param("dateType"), DAY);
        List<JsonNode> today = byOrg("crmDays", orgID, day, day);
        List<JsonNode> upTo = byOrg("crmDays", orgID, LocalDate.MIN, day);
        ObjectNode data = StubServer.JSON.createObjectNode()
                .put("newlyCustomer", sum(today, "newCustomer")).put("customerTotal", sum(upTo, "newCustomer"))
                .put("newlyPoint", sum(today, "newPoint")).put("pointTotal", sum(upTo, "newPoint"))
                .put("newlySaveMoney", sum(today, "newSaveMoney")).put("saveMoneyTotal", sum(upTo, "newSaveMoney"))
                .put("newlyConsumption", sum(today, "newConsumption"))
                .put("consumptionTotal", sum(upTo, "newConsumption"));
        return Envelope.ok(Collections.singletonList(data));
    }

    /**
     * A member trend: dateType "1" the last 7 days (yyyyMMdd), "2" for the new members the last 6 months (yyyyMM)
     * and for consumption the last 6 weeks (year and week number).
     */
    private static ArrayNode crmTrend(Call call, String customerField, String amountField) {
        boolean byDay = "1".equals(call.param("dateType"));
        boolean monthly = "newCustomer".equals(customerField);
        LocalDate today = LocalDate.now();
        LocalDate from = byDay ? today.minusDays(6) : monthly ? today.minusMonths(5).withDayOfMonth(1)
                : today.minusWeeks(5).with(WeekFields.ISO.dayOfWeek(), 1);
        Map<String, double[]> buckets = new TreeMap<>();
        for (LocalDate day = from; !day.isAfter(today); day = day.plusDays(1)) {
            buckets.put(bucket(day, byDay, monthly), new double[2]);
        }
        for (JsonNode record : byOrg("crmDays", call.param("orgID"), from, today)) {
            double[] sums = buckets.get(bucket(HomeRoutes.date(record.get("date").asText()), byDay, monthly));
            sums[0] += record.path(customerField).asDouble();
            sums[1] += record.path(amountField).asDouble();
        }
        ArrayNode list = StubServer.JSON.createArrayNode();
        buckets.forEach((key, sums) -> list.addObject().put("reportDate", key).put("customer", sums[0])
                .put("consumeAmt", round(sums[1])));
        return list;
    }

    private static String bucket(LocalDate day, boolean byDay, boolean monthly) {
        if (byDay) {
            return day.format(DAY);
        }
        if (monthly) {
            return YearMonth.from(day).format(DateTimeFormatter.ofPattern("yyyyMM"));
        }
        return String.format("%d%02d", day.get(WeekFields.ISO.weekBasedYear()), day.get(WeekFields.ISO.weekOfWeekBasedYear()));
    }

    /** The shop's dishes by estimated sales over the days asked, highest first, the first topN. */
    private static Object foodTopN(Call call, ObjectNode user) {
        LocalDate from = LocalDate.parse(call.param("startDate"), DAY);
        LocalDate to = LocalDate.parse(call.param("endDate"), DAY);
        Map<String, double[]> byFood = new TreeMap<>();
        Map<String, String> units = new TreeMap<>();
        for (JsonNode record : byOrg("foodEstimates", call.param("shopID"), from, to)) {
            byFood.computeIfAbsent(record.get("foodName").asText(), k -> new double[1])[0] += record.path("foodEstimate").asDouble();
            units.put(record.get("foodName").asText(), record.path("unit").asText());
        }
        List<Map.Entry<String, double[]>> sorted = new ArrayList<>(byFood.entrySet());
        sorted.sort((a, b) -> Double.compare(b.getValue()[0], a.getValue()[0]));
        ArrayNode top = StubServer.JSON.createArrayNode();
        for (Map.Entry<String, double[]> food : sorted.subList(0, (int) Math.min(sorted.size(), call.longParam("topN", 5)))) {
            top.addObject().put("foodName", food.getKey()).put("unit", units.get(food.getKey()))
                    .put("foodEstimate", String.valueOf((long) food.getValue()[0]));
        }
        return Envelope.ok(Collections.singletonMap("foodEstimateTopList", top));
    }

    /** The org's current accounting month and the one before it. */
    private static Object duration(Call call, ObjectNode user) {
        YearMonth month = YearMonth.now();
        YearMonth pre = month.minusMonths(1);
        ObjectNode data = StubServer.JSON.createObjectNode()
                .put("year", String.valueOf(month.getYear())).put("month", String.valueOf(month.getMonthValue()))
                .put("monthStart", month.atDay(1).format(DAY)).put("monthEnd", month.atEndOfMonth().format(DAY))
                .put("preYear", String.valueOf(pre.getYear())).put("preMonth", String.valueOf(pre.getMonthValue()))
                .put("preMonthStart", pre.atDay(1).format(DAY)).put("preMonthEnd", pre.atEndOfMonth().format(DAY))
                .put("flag", true);
        return Envelope.ok(data);
    }

    /** The vouchers of the org (its demand ID). */
    static List<JsonNode> vouchers(String orgID) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode voucher : Data.array("vouchers")) {
            if (voucher.path("demandID").asText().equals(orgID)) {
                list.add(voucher);
            }
        }
        return list;
    }

    /** Audited vouchers of the org going in ("1") or out ("2") with a voucher date in [from, to], summed up. */
    static double amount(String orgID, String inOut, LocalDate from, LocalDate to) {
        double sum = 0;
        for (JsonNode voucher : vouchers(orgID)) {
            LocalDate day = HomeRoutes.date(voucher.path("voucherDate").asText("20000101"));
            if ("2".equals(voucher.path("voucherStatus").asText()) && inOut.equals(voucher.path("isInOut").asText())
                    && !day.isBefore(from) && !day.isAfter(to)) {
                sum += voucher.path("totalPrice").asDouble();
            }
        }
        return round(sum);
    }

    private static LocalDate[] months(Call call) {
        JsonNode data = call.body.path("data");
        return new LocalDate[] {LocalDate.parse(data.path("monthStart").asText(), DAY),
                LocalDate.parse(data.path("monthEnd").asText(), DAY),
                LocalDate.parse(data.path("preMonthStart").asText(), DAY),
                LocalDate.parse(data.path("preMonthEnd").asText(), DAY)};
    }

    /** This month's amount in or out, and its difference to the month before. */
    private static ObjectNode compare(Call call, String inOut) {
        LocalDate[] m = months(call);
        String org = call.param("demandID");
        double now = amount(org, inOut, m[0], m[1]);
        return StubServer.JSON.createObjectNode().put("amount", now).put("comparePre", round(now - amount(org, inOut, m[2], m[3])));
    }

    /** Gross margin in percent: (takings − consumption) / takings, this month, and its change to the month before. */
    private static Object profit(Call call, ObjectNode user) {
        LocalDate[] m = months(call);
        double now = margin(call.param("demandID"), m[0], m[1]);
        double pre = margin(call.param("demandID"), m[2], m[3]);
        return Envelope.ok(StubServer.JSON.createObjectNode().put("amount", now).put("comparePre", round(now - pre)));
    }

    private static double margin(String org, LocalDate from, LocalDate to) {
        double income = sum(byOrg("businessDays", org, from, to), "incomeAmt");
        return income == 0 ? 0 : round((income - amount(org, "2", from, to)) * 100 / income);
    }

    /** Turnover rate in percent: this month's consumption against the value of the stock now held. */
    private static Object turnOverRate(Call call, ObjectNode user) {
        LocalDate[] m = months(call);
        double stock = 0;
        for (JsonNode line : stocks(call.param("demandID"))) {
            stock += line.path("num").asDouble() * price(line);
        }
        double out = amount(call.param("demandID"), "2", m[0], m[1]);
        return Envelope.ok(StubServer.JSON.createObjectNode().put("cnt", stock == 0 ? 0 : round(out * 100 / stock)));
    }

    /** The stock line's price, or its goods' price. */
    static double price(JsonNode stock) {
        if (stock.has("price")) {
            return stock.get("price").asDouble();
        }
        ObjectNode goods = stock.has("goodsID") ? Data.find("goods", "goodsID", stock.get("goodsID").asText())
                : Data.find("goods", "goodsName", stock.path("goodsName").asText());
        return goods == null ? 0 : goods.path("price").asDouble();
    }

    /** The stock lines of the org's houses. */
    static List<JsonNode> stocks(String orgID) {
        ObjectNode org = Data.find("orgs", "orgID", orgID);
        List<String> houses = org == null ? Collections.emptyList() : Arrays.asList(org.path("houseIDs").asText().split(","));
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode stock : Data.array("stocks")) {
            if (houses.contains(stock.path("houseID").asText())) {
                list.add(stock);
            }
        }
        return list;
    }
}

package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Call;

/**
 * Analysis of a shop: its takings by day (seed "businessDays", dates relative to today) summed by day, week or month,
 * set against its daily business index.
 */
final class AnalysisRoutes {

    private static final String[] SUMS = {"incomeAmt", "customerAmt", "orderAmt", "discountAmt", "paidAmount"};

    private AnalysisRoutes() {
    }

    static void register() {
        StubServer.route("boss/businessTendency", AuthRoutes.signedIn(AnalysisRoutes::tendency));
        StubServer.route("report/v2/cashSituation", AuthRoutes.signedIn(AnalysisRoutes::cashSituation));
        employees();
        bookkeeping();
        StubServer.route("audit/gainLossAnalyze/get.svc", AuthRoutes.signedIn(AnalysisRoutes::gainLoss));
        composition();
        dishes();
        redLine();
        hrCheck();
    }

    /** The reply of the boss report service (BusinessReportResult). */
    private static Map<String, Object> bossOk(ObjectNode data) {
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        result.put("resultCode", "000");
        result.put("resultMsg", "成功");
        result.put("data", data);
        return result;
    }

    /**
     * A shop's rows of one kind of its business composition (seed "businessStructures": person, channel, business,
     * income, discount) within the days asked, summed by name in the order first met.
     */
    private static Map<String, double[]> structure(Call call, String kind) {
        LocalDate begin = day(call.param("beginDate"));
        LocalDate end = day(call.param("endDate"));
        java.util.List<String> shops = java.util.Arrays.asList(call.param("shopIDs").split(","));
        Map<String, double[]> sums = new java.util.LinkedHashMap<>();
        for (JsonNode row : Data.array("businessStructures")) {
            LocalDate date = HomeRoutes.date(row.get("date").asText());
            if (shops.contains(row.get("orgID").asText()) && row.get("kind").asText().equals(kind)
                    && !date.isBefore(begin) && !date.isAfter(end)) {
                double[] sum = sums.computeIfAbsent(row.get("name").asText(), name -> new double[2]);
                sum[0] += row.get("amount").asDouble();
                sum[1] += row.path("orderNum").asDouble();
            }
        }
        return sums;
    }

    private static ArrayNode rows(Map<String, double[]> sums, String name, String amount) {
        ArrayNode rows = StubServer.JSON.createArrayNode();
        sums.forEach((key, sum) -> rows.addObject().put(name, key).put(amount, money(sum[0])).put("orderNum", String.valueOf((long) sum[1])));
        return rows;
    }

    /** Business composition: members or not, channels, business types, income and discounts of a shop's days. */
    private static void composition() {
        StubServer.route("boss/indexPerson", AuthRoutes.signedIn((call, user) -> {
            ObjectNode data = StubServer.JSON.createObjectNode();
            structure(call, "person").forEach((name, sum) -> data.putObject("会员".equals(name) ? "vipInfo" : "notVipInfo")
                    .put("foodAmount", money(sum[0])).put("orderNum", String.valueOf((long) sum[1])));
            return bossOk(data);
        }));
        StubServer.route("business/json/mendianbao/channelOrder", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(rows(structure(call, "channel"), "channelName", "amount"))));
        StubServer.route("boss/businessStructure", AuthRoutes.signedIn((call, user) -> bossOk(shopRecords("businessStructureInfoList",
                rows(structure(call, "business"), "orderSubTypeName", "foodAmount")))));
        StubServer.route("boss/businessChannelOrIncome", AuthRoutes.signedIn((call, user) -> bossOk(shopRecords("infoList",
                rows(structure(call, "income"), "name", "foodAmount")))));
        StubServer.route("boss/businessPay", AuthRoutes.signedIn((call, user) -> bossOk(shopRecords("promotionInfoList",
                rows(structure(call, "discount"), "payName", "amount")))));
    }

    /** The rows of a seed array of the shops asked (shopIDs) dated within beginDate..endDate. */
    private static java.util.List<JsonNode> dated(Call call, String array) {
        LocalDate begin = day(call.param("beginDate"));
        LocalDate end = day(call.param("endDate"));
        java.util.List<String> shops = Data.ids(call.param("shopIDs"));
        java.util.List<JsonNode> rows = new java.util.ArrayList<>();
        for (JsonNode row : Data.array(array)) {
            LocalDate date = HomeRoutes.date(row.get("date").asText());
            if (shops.contains(row.get("orgID").asText()) && !date.isBefore(begin) && !date.isAfter(end)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String dish(JsonNode row) {
        return row.get("foodName").asText() + "\t" + row.get("unit").asText();
    }

    private static String percent(double part, double whole) {
        return ReportRoutes.number(whole == 0 ? 0 : part * 100 / whole) + "%";
    }

    /**
     * Dish sales of a shop (seed "dishSales": per day and dish the number sold, its amount and the bills that had it):
     * the summary of the days asked, per dish, with its click rate (its bills over all the shop's bills of those days,
     * "businessDays"), for all categories or those asked; one dish by day. Cancelled and given dishes ("dishReturns",
     * kind cancel or send) per dish against the number sold (reportType 0), or each time one dish was (1).
     */
    private static void dishes() {
        StubServer.route("boss/foodSummary", AuthRoutes.signedIn((call, user) -> {
            double bills = dated(call, "businessDays").stream().mapToDouble(day -> day.path("orderAmt").asDouble()).sum();
            java.util.List<String> asked = Data.ids(call.param("foodCategoryNameLst"));
            java.util.Set<String> categories = new java.util.LinkedHashSet<>();
            Map<String, double[]> sums = new java.util.LinkedHashMap<>();
            for (JsonNode sale : dated(call, "dishSales")) {
                categories.add(sale.get("foodCategoryName").asText());
                if (asked.isEmpty() || asked.contains(sale.get("foodCategoryName").asText())) {
                    double[] sum = sums.computeIfAbsent(dish(sale), key -> new double[3]);
                    sum[0] += sale.get("num").asDouble();
                    sum[1] += sale.get("amount").asDouble();
                    sum[2] += sale.get("orderNum").asDouble();
                }
            }
            ObjectNode data = StubServer.JSON.createObjectNode();
            categories.forEach(data.putArray("foodCategoryNameLst")::add);
            ArrayNode foods = data.putArray("foodInfoList");
            sums.forEach((key, sum) -> foods.addObject().put("foodName", key.split("\t")[0]).put("unit", key.split("\t")[1])
                    .put("saleNum", ReportRoutes.number(sum[0])).put("foodAmount", money(sum[1]))
                    .put("clickRate", BigDecimal.valueOf(bills == 0 ? 0 : sum[2] / bills).setScale(4, RoundingMode.HALF_UP).toPlainString()));
            return bossOk(data);
        }));
        StubServer.route("boss/foodDetail", AuthRoutes.signedIn((call, user) -> {
            Map<String, double[]> days = new TreeMap<>();
            for (JsonNode sale : dated(call, "dishSales")) {
                if (dish(sale).equals(call.param("foodName") + "\t" + call.param("unit"))) {
                    double[] sum = days.computeIfAbsent(HomeRoutes.date(sale.get("date").asText()).format(HomeRoutes.DAY), key -> new double[2]);
                    sum[0] += sale.get("num").asDouble();
                    sum[1] += sale.get("amount").asDouble();
                }
            }
            ArrayNode rows = StubServer.JSON.createArrayNode();
            days.forEach((date, sum) -> rows.addObject().put("date", date).put("saleNum", ReportRoutes.number(sum[0])).put("foodAmount", money(sum[1])));
            return bossOk(shopRecords("saleDetailList", rows));
        }));
        for (String kind : new String[]{"cancel", "send"}) {
            StubServer.route("food/json/" + kind + "Food", AuthRoutes.signedIn((call, user) ->
                    Envelope.ok(shopRecords("dataSource", "1".equals(call.param("reportType")) ? returns(call, kind) : returnedDishes(call, kind)))));
        }
    }

    private static ArrayNode returnedDishes(Call call, String kind) {
        Map<String, double[]> sums = new java.util.LinkedHashMap<>();
        double all = 0;
        for (JsonNode row : dated(call, "dishReturns")) {
            if (row.get("kind").asText().equals(kind)) {
                double[] sum = sums.computeIfAbsent(dish(row), key -> new double[3]);
                sum[1] += row.get("num").asDouble();
                sum[2] += row.get("amount").asDouble();
                all += row.get("num").asDouble();
            }
        }
        for (JsonNode sale : dated(call, "dishSales")) {
            double[] sum = sums.get(dish(sale));
            if (sum != null) {
                sum[0] += sale.get("num").asDouble();
            }
        }
        ArrayNode rows = StubServer.JSON.createArrayNode();
        double total = all;
        sums.forEach((key, sum) -> rows.addObject().put("foodName", key.split("\t")[0]).put("unit", key.split("\t")[1])
                .put("foodNumber", ReportRoutes.number(sum[0])).put("csNumber", ReportRoutes.number(sum[1])).put("csAmount", money(sum[2]))
                .put("csRate", percent(sum[1], sum[0])).put("csProportion", percent(sum[1], total)));
        return rows;
    }

    private static ArrayNode returns(Call call, String kind) {
        ArrayNode rows = StubServer.JSON.createArrayNode();
        for (JsonNode row : dated(call, "dishReturns")) {
            if (row.get("kind").asText().equals(kind) && row.get("foodName").asText().equals(call.param("foodName"))) {
                rows.addObject().put("reportTime", HomeRoutes.date(row.get("date").asText()).format(HomeRoutes.DAY) + row.get("time").asText().replace(":", "") + "00")
                        .put("csNumber", ReportRoutes.number(row.get("num").asDouble())).put("csAmount", money(row.get("amount").asDouble()))
                        .put("csReason", row.get("reason").asText());
            }
        }
        return rows;
    }

    /** The record of an array whose two fields equal the values (as text), or null. */
    private static ObjectNode find(String array, String field1, String value1, String field2, String value2) {
        for (JsonNode node : Data.array(array)) {
            if (node.path(field1).asText().equals(value1) && node.path(field2).asText().equals(value2)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    /**
     * Red line of a shop's month (monthly break-even turnover and the cost items it comes from), the shop's general
     * parameters (level 5: the gross margin rate), its month indexes and last month's turnover.
     */
    private static void redLine() {
        StubServer.route("audit/redLine/get.svc", AuthRoutes.signedIn((call, user) -> {
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.set("redLine", find("redLines", "shopID", call.param("shopID"), "redLineDate", call.param("redLineDate")));
            return Envelope.ok(data);
        }));
        StubServer.route("audit/redLine/addOrUpdate.svc", AuthRoutes.signedIn((call, user) -> {
            // the app sends the red line without its shop and month: those of the signed-in shop manager, this month
            ObjectNode redLine = (ObjectNode) StubServer.JSON.readTree(call.param("redLine"));
            String shopID = redLine.hasNonNull("shopID") ? redLine.get("shopID").asText() : user.get("orgIDs").get(0).asText();
            String month = redLine.hasNonNull("redLineDate") ? redLine.get("redLineDate").asText()
                    : LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
            ObjectNode old = find("redLines", "shopID", shopID, "redLineDate", month);
            ((ObjectNode) (old == null ? Data.array("redLines").addObject() : old).setAll(redLine)).put("shopID", shopID).put("redLineDate", month);
            return Envelope.ok(null);
        }));
        StubServer.route("shopapi/queryGeneralParameters.svc", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(find("generalParams", "shopID", call.param("shopID"), "level", call.param("level")))));
        StubServer.route("shopapi/updateGeneralParameters.svc", AuthRoutes.signedIn((call, user) -> {
            ObjectNode old = find("generalParams", "shopID", call.param("shopID"), "level", call.param("level"));
            (old == null ? Data.array("generalParams").addObject() : old).put("shopID", call.param("shopID"))
                    .put("level", call.param("level")).put("parameters", call.param("parameters"));
            return Envelope.ok(null);
        }));
        StubServer.route("business/monthIndex/getByShop.svc", AuthRoutes.signedIn((call, user) -> {
            ArrayNode indexes = StubServer.JSON.createArrayNode();
            for (JsonNode index : Data.array("monthIndexes")) {
                if (index.path("shopID").asText().equals(call.param("shopID")) && index.path("month").asText().startsWith(call.param("yearCode"))) {
                    indexes.add(index);
                }
            }
            return Envelope.ok(shopRecords("monthIndexList", indexes));
        }));
        StubServer.route("business/monthIndex/save.svc", AuthRoutes.signedIn((call, user) -> {
            for (JsonNode index : StubServer.JSON.readTree(call.param("monthIndex2"))) {
                ObjectNode old = find("monthIndexes", "shopID", index.path("shopID").asText(), "month", index.path("month").asText());
                if (old != null) {
                    old.setAll((ObjectNode) index);
                } else if (index.hasNonNull("shopID") && index.hasNonNull("month")) {
                    Data.array("monthIndexes").add(index);
                }
            }
            return Envelope.ok(null);
        }));
        StubServer.route("audit/gainLossAnalyze/getLastMonthBusiness.svc", AuthRoutes.signedIn((call, user) -> {
            double business = 0;
            for (JsonNode day : days(call.param("shopID"), day(call.param("startDate")), day(call.param("endDate")))) {
                business += day.path("incomeAmt").asDouble();
            }
            ObjectNode data = StubServer.JSON.createObjectNode();
            return Envelope.ok(data.put("business", money(business)));
        }));
    }

    /** HR records of a day's work: as recorded, or as checked (committed) since; a reset goes back to the recorded. */
    private static ObjectNode work(Call call) {
        for (JsonNode work : Data.array("hrWorks")) {
            if (work.path("orgID").asText().equals(call.param("orgID")) && work.path("employeeId").asText().equals(call.param("employeeId"))
                    && HomeRoutes.date(work.path("workDate").asText()).format(HomeRoutes.DAY).equals(call.param("workDate"))) {
                return (ObjectNode) work;
            }
        }
        return null;
    }

    private static ObjectNode workDetail(ObjectNode work, boolean recorded) {
        if (work == null) {
            return null;
        }
        boolean checked = !recorded && work.path("checked").asBoolean();
        return StubServer.JSON.createObjectNode().put("workId", work.get("workId").asText())
                .put("workHours", work.path(checked ? "checkedHours" : "workHours").asText())
                .put("holidayName", work.path(checked ? "checkedHoliday" : "holidayName").asText());
    }

    /** Attendance check on the HR host: the day's records of a shop, a record's detail and shift, holidays, commit, reset. */
    private static void hrCheck() {
        StubServer.route("hr/check/work/query", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode work : Data.array("hrWorks")) {
                if (work.path("orgID").asText().equals(call.param("orgID"))
                        && HomeRoutes.date(work.path("workDate").asText()).format(HomeRoutes.DAY).equals(call.param("workDate"))) {
                    records.addObject().put("employeeId", work.get("employeeId").asText()).put("employeeName", work.get("employeeName").asText());
                }
            }
            return Envelope.ok(shopRecords("records", records));
        }));
        StubServer.route("hr/check/work/detail", AuthRoutes.signedIn((call, user) -> Envelope.ok(workDetail(work(call), false))));
        StubServer.route("hr/check/work/order", AuthRoutes.signedIn((call, user) -> {
            ObjectNode work = work(call);
            ArrayNode records = StubServer.JSON.createArrayNode();
            if (work != null) {
                records.addObject().put("workId", work.get("workId").asText()).put("orderName", work.get("orderName").asText());
            }
            return Envelope.ok(shopRecords("records", records));
        }));
        StubServer.route("hr/check/work/holiday", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode holiday : Data.array("hrHolidays")) {
                if (holiday.path("groupID").asText().equals(call.param("groupID"))) {
                    records.addObject().put("holidayName", holiday.get("holidayName").asText());
                }
            }
            return Envelope.ok(shopRecords("records", records));
        }));
        StubServer.route("hr/check/work/commit", AuthRoutes.signedIn((call, user) -> {
            ObjectNode work = Data.find("hrWorks", "workId", call.param("workId"));
            if (work == null || !work.path("orgID").asText().equals(call.param("orgID"))) {
                return Envelope.fail("001", "考勤记录不存在");
            }
            work.put("checked", true).put("checkedHours", String.valueOf(call.param("workHours")))
                    .put("checkedHoliday", String.valueOf(call.param("holidayName"))).put("operator", call.param("operator"));
            return Envelope.ok(null);
        }));
        StubServer.route("hr/check/work/reset", AuthRoutes.signedIn((call, user) -> {
            ObjectNode work = Data.find("hrWorks", "workId", call.param("workId"));
            if (work == null || !work.path("orgID").asText().equals(call.param("orgID"))) {
                return Envelope.fail("001", "考勤记录不存在");
            }
            work.put("checked", false);
            return Envelope.ok(workDetail(work, true));
        }));
    }

    /**
     * Break-even of a shop for the days asked: its fixed cost of those days over the share that its variable cost
     * leaves of the takings (seed "shopCosts"); against the takings of the days and what they fall short of it.
     */
    private static Object gainLoss(Call call, ObjectNode user) {
        LocalDate begin = day(call.param("startDate"));
        LocalDate end = day(call.param("endDate"));
        ObjectNode cost = Data.find("shopCosts", "orgID", call.param("shopID"));
        if (cost == null) {
            return Envelope.fail("0011212501202029", "请先在PC端设置门店成本");
        }
        double turnover = 0;
        for (JsonNode day : days(call.param("shopID"), begin, end)) {
            turnover += day.path("incomeAmt").asDouble();
        }
        double balance = cost.get("dailyFixedCost").asDouble() * (ChronoUnit.DAYS.between(begin, end) + 1)
                / (1 - cost.get("variableRate").asDouble());
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.putObject("gainLossAnalysis").put("balancePoint", money(balance)).put("realTimeTurnover", money(turnover))
                .put("shortOfMakeMoney", money(Math.max(0, balance - turnover)));
        return Envelope.ok(data);
    }

    /** The reply of the bookkeeping service (HttpPayoutResult). */
    private static Map<String, Object> payoutReply(boolean success, String message, Object data) {
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        result.put("success", success);
        result.put("code", success ? "000" : "001");
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    /**
     * Bookkeeping: the group's items by type (zuozhi expenses, yingyewai income) and category; new items; the entries
     * of a shop, kept with the day they are made, listed by day.
     */
    private static void bookkeeping() {
        StubServer.route("business/dict/getDict.svc", AuthRoutes.signedIn((call, user) -> {
            ArrayNode dicts = StubServer.JSON.createArrayNode();
            for (JsonNode dict : Data.array("accountDicts")) {
                if (dict.get("groupID").asText().equals(call.param("groupID")) && dict.get("dictType").asText().equals(call.param("dictType"))) {
                    dicts.addObject().put("categoryName", dict.get("categoryName").asText())
                            .put("dictName", dict.get("dictName").asText()).put("dictValue", dict.get("dictValue").asText());
                }
            }
            return payoutReply(true, "", shopRecords("dictList", dicts));
        }));
        StubServer.route("business/dict/addDict.svc", AuthRoutes.signedIn((call, user) -> {
            JsonNode dict = StubServer.JSON.readTree(call.param("dict"));
            String name = dict.path("dictName").asText();
            if (name.isEmpty()) {
                return payoutReply(false, "名称不能为空", null);
            }
            for (JsonNode old : Data.array("accountDicts")) {
                if (old.get("groupID").asText().equals(call.param("groupID")) && old.get("dictName").asText().equals(name)) {
                    return payoutReply(false, "该名称已存在", null);
                }
            }
            ((ObjectNode) Data.array("accountDicts").addObject().setAll((ObjectNode) dict))
                    .put("groupID", call.param("groupID")).put("dictValue", String.valueOf(Data.nextId()));
            return payoutReply(true, "", null);
        }));
        StubServer.route("business/payOut/addPayOut.svc", AuthRoutes.signedIn((call, user) -> {
            ObjectNode entry = (ObjectNode) StubServer.JSON.readTree(call.param("payOut"));
            double cost = entry.path("cost").asDouble();
            if (cost <= 0) {
                return payoutReply(false, "金额必须大于0", null);
            }
            LocalDate today = LocalDate.now();
            entry.put("itemID", String.valueOf(Data.nextId())).put("groupID", call.param("groupID"))
                    .put("cost", money(cost)).put("makeYear", today.format(DateTimeFormatter.ofPattern("yyyy")))
                    .put("makeMonth", today.format(DateTimeFormatter.ofPattern("MM")))
                    .put("makeDay", today.format(DateTimeFormatter.ofPattern("dd")))
                    .put("makeDate", today.format(HomeRoutes.DAY)).put("createUser", user.get("userName").asText());
            Data.array("accountEntries").add(entry);
            return payoutReply(true, "", null);
        }));
        StubServer.route("business/payOut/getPayOutByDay.svc", AuthRoutes.signedIn((call, user) -> {
            String day = call.param("makeYear") + call.param("makeMonth") + call.param("makeDay");
            ArrayNode entries = StubServer.JSON.createArrayNode();
            for (JsonNode entry : Data.array("accountEntries")) {
                if (entry.path("shopID").asText().equals(call.param("shopID")) && entry.path("costType").asText().equals(call.param("costType"))
                        && HomeRoutes.date(entry.path("makeDate").asText()).format(HomeRoutes.DAY).equals(day)) {
                    entries.add(entry);
                }
            }
            return payoutReply(true, "", shopRecords("payOutList", entries));
        }));
    }

    /** The shop host's reply: resultcode "000" with the data. */
    private static Map<String, Object> shopOk(ObjectNode data) {
        Map<String, Object> result = new java.util.LinkedHashMap<>();
        result.put("resultcode", "000");
        result.put("resultmsg", "成功");
        result.put("data", data);
        return result;
    }

    private static ObjectNode shopRecords(String name, ArrayNode records) {
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.set(name, records);
        return data;
    }

    /** The group's active roles of a list of role IDs ("a,b"), in the list's order. */
    private static ArrayNode roles(String groupID, String roleIDs) {
        ArrayNode roles = StubServer.JSON.createArrayNode();
        for (String id : String.valueOf(roleIDs).split(",")) {
            ObjectNode role = Data.find("shopRoles", "roleID", id.trim());
            if (role != null && role.get("groupID").asText().equals(groupID)) {
                roles.add(role);
            }
        }
        return roles;
    }

    /** Employees of the shop with their roles; the roles of the group; the rights of roles; an employee's roles set. */
    private static void employees() {
        StubServer.route("saas/base/empQuery.ajax", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode emp : Data.array("shopEmployees")) {
                if (emp.get("shopID").asText().equals(call.param("shopID"))) {
                    java.util.StringJoiner names = new java.util.StringJoiner(",");
                    roles(call.param("groupID"), emp.path("roleIDs").asText()).forEach(role -> names.add(role.get("roleName").asText()));
                    ((ObjectNode) records.addObject().setAll((ObjectNode) emp)).put("roleNames", names.toString());
                }
            }
            return shopOk(shopRecords("records", records));
        }));
        StubServer.route("empapi/queryRole.svc", AuthRoutes.signedIn((call, user) -> {
            ArrayNode roles = StubServer.JSON.createArrayNode();
            for (JsonNode role : Data.array("shopRoles")) {
                if (role.get("groupID").asText().equals(call.param("groupID"))) {
                    roles.addObject().put("roleID", role.get("roleID").asText()).put("roleName", role.get("roleName").asText());
                }
            }
            return shopOk(shopRecords("roleList", roles));
        }));
        StubServer.route("saas/base/rightQuery.ajax", AuthRoutes.signedIn((call, user) -> {
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            roles(call.param("groupID"), call.param("roleID")).forEach(role -> role.path("rightIDs").forEach(id -> ids.add(id.asText())));
            ArrayNode rights = StubServer.JSON.createArrayNode();
            for (String id : ids) {
                ((ObjectNode) rights.addObject().setAll(Data.find("shopRights", "rightID", id))).put("checked", true);
            }
            return shopOk(shopRecords("records", rights));
        }));
        StubServer.route("saas/base/empSetRight.ajax", AuthRoutes.signedIn((call, user) -> {
            ObjectNode emp = Data.find("shopEmployees", "empID", call.param("empKey"));
            if (emp == null || roles(call.param("groupID"), call.param("roleIDLst")).size() == 0) {
                Map<String, Object> fail = shopOk(null);
                fail.put("resultcode", "001");
                fail.put("resultmsg", emp == null ? "店员不存在" : "请选择角色");
                return fail;
            }
            emp.put("roleIDs", call.param("roleIDLst")).put("notCheckedRightIDs", call.param("notRightLst"));
            return shopOk(null);
        }));
    }

    private static LocalDate day(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd, HomeRoutes.DAY);
    }

    /** The shop's days within [begin, end]. */
    private static Iterable<JsonNode> days(String orgID, LocalDate begin, LocalDate end) {
        ArrayNode days = StubServer.JSON.createArrayNode();
        for (JsonNode day : Data.array("businessDays")) {
            LocalDate date = HomeRoutes.date(day.get("date").asText());
            if (day.get("orgID").asText().equals(orgID) && !date.isBefore(begin) && !date.isAfter(end)) {
                ((ObjectNode) days.addObject().setAll((ObjectNode) day)).put("date", date.format(HomeRoutes.DAY));
            }
        }
        return days;
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Takings per period (type 1 day "yyyyMMdd", 2 week by its Monday, 3 month "yyyyMM"), every period of the range listed. */
    private static Object tendency(Call call, ObjectNode user) {
        String type = call.param("type");
        LocalDate begin = day(call.param("beginDate"));
        LocalDate end = day(call.param("endDate"));
        Map<String, double[]> periods = new TreeMap<>();
        for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
            periods.putIfAbsent(period(type, d), new double[SUMS.length]);
        }
        for (JsonNode day : days(call.param("orgID"), begin, end)) {
            double[] sums = periods.get(period(type, day(day.get("date").asText())));
            for (int i = 0; i < SUMS.length; i++) {
                sums[i] += day.path(SUMS[i]).asDouble();
            }
        }
        ArrayNode result = StubServer.JSON.createArrayNode();
        periods.forEach((date, sums) -> result.addObject().put("date", date).put("incomeAmt", money(sums[0]))
                .put("customerAmt", money(sums[1])).put("orderAmt", money(sums[2])).put("discountAmt", money(sums[3]))
                .put("personAvg", money(sums[1] == 0 ? 0 : sums[0] / sums[1]))
                .put("orderAvg", money(sums[2] == 0 ? 0 : sums[0] / sums[2]))
                .put("flowAmt", money(sums[0] + sums[3])));
        return Envelope.ok(result);
    }

    private static String period(String type, LocalDate date) {
        if ("2".equals(type)) {
            return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(HomeRoutes.DAY);
        }
        return "3".equals(type) ? date.format(DateTimeFormatter.ofPattern("yyyyMM")) : date.format(HomeRoutes.DAY);
    }

    /** The shop's paid takings of the range and its business index (daily index times the days of the range). */
    private static Object cashSituation(Call call, ObjectNode user) {
        LocalDate begin = day(call.param("beginDate"));
        LocalDate end = day(call.param("endDate"));
        double paid = 0;
        for (JsonNode day : days(call.param("shopID"), begin, end)) {
            paid += day.path("paidAmount").asDouble();
        }
        ObjectNode index = Data.find("businessIndexes", "orgID", call.param("shopID"));
        double daily = index == null ? 0 : index.path("dailyIndex").asDouble();
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.put("paidAmount", Double.parseDouble(money(paid)))
                .put("dayIndex", daily * (ChronoUnit.DAYS.between(begin, end) + 1));
        return Envelope.ok(data);
    }
}

package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Call;

/**
 * Estimates (estimate host): the business estimate of a shop per day (from the shop's weekday profile, with the
 * adjustments saved), its analysis against the real business kept, the dish sales estimate per day and its analysis
 * against the dishes sold, and the dish categories that filter them.
 */
final class EstimateRoutes {

    private static final String[] METRICS = {"turnover", "guestNum", "orderNum"};

    private EstimateRoutes() {
    }

    static void register() {
        StubServer.route("business/getBusinessEstimate.svc", AuthRoutes.signedIn(EstimateRoutes::businessEstimate));
        StubServer.route("business/getBusinessEstimateAnalyze.svc", AuthRoutes.signedIn(EstimateRoutes::businessAnalyze));
        StubServer.route("business/estimateDdjust/addOrUpdate.svc", AuthRoutes.signedIn(EstimateRoutes::saveBusinessAdjust));
        StubServer.route("business/getFoodEstimate.svc", AuthRoutes.signedIn((call, user) -> foods(call, false)));
        StubServer.route("business/getFoodEstimateAnalyze.svc", AuthRoutes.signedIn((call, user) -> foods(call, true)));
        StubServer.route("business/foodDdjust/addOrUpdate.svc", AuthRoutes.signedIn(EstimateRoutes::saveFoodAdjust));
    }

    private static Map<String, Object> payout(Object data) {
        Map<String, Object> result = Envelope.ok(data);
        result.put("message", "成功");
        return result;
    }

    private static List<LocalDate> days(Call call) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate end = LocalDate.parse(call.param("endDate"), HomeRoutes.DAY);
        for (LocalDate day = LocalDate.parse(call.param("startDate"), HomeRoutes.DAY); !day.isAfter(end); day = day.plusDays(1)) {
            days.add(day);
        }
        return days;
    }

    private static ObjectNode profile(String shopID) {
        return Data.find("businessEstimateProfiles", "shopID", shopID);
    }

    /** A record of the array for the shop and day (dates of the seed may be relative: "+0", "-1"). */
    private static ObjectNode dayRecord(String array, String shopID, LocalDate day, String field, String value) {
        for (JsonNode node : Data.array(array)) {
            if (node.path("shopID").asText().equals(shopID) && HomeRoutes.date(node.path("date").asText()).equals(day)
                    && (field == null || node.path(field).asText().equals(value))) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    private static BigDecimal num(JsonNode node) {
        return new BigDecimal(node.asText("0"));
    }

    /** (real - base) / base in percent, two places; "0" without a base. */
    private static String diff(BigDecimal real, BigDecimal base) {
        return base.signum() == 0 ? "0" : real.subtract(base).multiply(BigDecimal.valueOf(100))
                .divide(base, 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal avg(BigDecimal turnover, BigDecimal orders) {
        return orders.signum() == 0 ? BigDecimal.ZERO : turnover.divide(orders, 2, RoundingMode.HALF_UP);
    }

    /** The estimate of one day: the profile's figures for its weekday, and the adjustment saved (else the estimate). */
    private static BigDecimal[] estimateOf(ObjectNode profile, String shopID, LocalDate day) {
        int weekday = day.getDayOfWeek().getValue() - 1;
        ObjectNode adjust = dayRecord("businessEstimateAdjusts", shopID, day, null, null);
        BigDecimal[] values = new BigDecimal[7];
        for (int i = 0; i < METRICS.length; i++) {
            values[i] = num(profile.path(METRICS[i]).path(weekday));
            values[3 + i] = adjust == null ? values[i] : num(adjust.path(METRICS[i] + "Ddjust"));
        }
        values[6] = num(profile.path("budget").path(weekday));
        return values;
    }

    private static Object businessEstimate(Call call, ObjectNode user) {
        String shopID = call.param("shopID");
        ObjectNode profile = profile(shopID);
        ObjectNode data = StubServer.JSON.createObjectNode();
        ArrayNode list = data.putArray("businessDayEstimateList");
        if (profile == null) {
            return payout(data);
        }
        BigDecimal rate = num(profile.path("lastYearRate"));
        BigDecimal[] sum = new BigDecimal[10];
        Arrays.fill(sum, BigDecimal.ZERO);
        for (LocalDate day : days(call)) {
            BigDecimal[] v = estimateOf(profile, shopID, day);
            BigDecimal[] lastYear = {v[0].multiply(rate).setScale(2, RoundingMode.HALF_UP),
                    v[1].multiply(rate).setScale(0, RoundingMode.HALF_UP), v[2].multiply(rate).setScale(0, RoundingMode.HALF_UP)};
            int weekday = day.getDayOfWeek().getValue();
            list.addObject().put("estimateDate", day.format(HomeRoutes.DAY)).put("holiday", weekday >= 6 ? "2" : "1")
                    .put("weather", "").put("sevent", "").put("dayIndex", v[6].toPlainString())
                    .put("turnoverEstimate", v[0].toPlainString()).put("turnoverLastYear", lastYear[0].toPlainString())
                    .put("turnoverDdjust", v[3].toPlainString())
                    .put("guestNumEstimate", v[1].toPlainString()).put("guestNumLastYear", lastYear[1].toPlainString())
                    .put("guestNumDdjust", v[4].toPlainString())
                    .put("orderNumEstimate", v[2].toPlainString()).put("orderNumLastYear", lastYear[2].toPlainString())
                    .put("orderNumDdjust", v[5].toPlainString())
                    .put("orderCostAvgEstimate", avg(v[0], v[2]).toPlainString())
                    .put("orderCostAvgLastYear", avg(lastYear[0], lastYear[2]).toPlainString())
                    .put("orderCostAvgDdjust", avg(v[3], v[5]).toPlainString());
            BigDecimal[] add = {v[6], v[0], lastYear[0], v[3], v[1], lastYear[1], v[4], v[2], lastYear[2], v[5]};
            for (int i = 0; i < sum.length; i++) {
                sum[i] = sum[i].add(add[i]);
            }
        }
        data.putObject("businessDayEstimateSum").put("dayIndex", sum[0].toPlainString())
                .put("turnoverEstimate", sum[1].toPlainString()).put("turnoverLastYear", sum[2].toPlainString())
                .put("turnoverDdjust", sum[3].toPlainString())
                .put("guestNumEstimate", sum[4].toPlainString()).put("guestNumLastYear", sum[5].toPlainString())
                .put("guestNumDdjust", sum[6].toPlainString())
                .put("orderNumEstimate", sum[7].toPlainString()).put("orderNumLastYear", sum[8].toPlainString())
                .put("orderNumDdjust", sum[9].toPlainString())
                .put("orderCostAvgEstimate", avg(sum[1], sum[7]).toPlainString())
                .put("orderCostAvgLastYear", avg(sum[2], sum[8]).toPlainString())
                .put("orderCostAvgDdjust", avg(sum[3], sum[9]).toPlainString());
        return payout(data);
    }

    /** Saves the adjusted figures of each day sent (estimateDdjustList); past days can't be adjusted. */
    private static Object saveBusinessAdjust(Call call, ObjectNode user) throws Exception {
        String shopID = call.param("shopID");
        if (profile(shopID) == null) {
            return Envelope.fail("001", "门店没有营业预估");
        }
        for (JsonNode day : StubServer.JSON.readTree(call.param("estimateDdjustList"))) {
            LocalDate date = LocalDate.parse(day.path("estimateDate").asText(), HomeRoutes.DAY);
            if (!date.isAfter(LocalDate.now())) {
                return Envelope.fail("001", "只能调整今天以后的预估");
            }
            ObjectNode adjust = dayRecord("businessEstimateAdjusts", shopID, date, null, null);
            if (adjust == null) {
                adjust = Data.array("businessEstimateAdjusts").addObject().put("shopID", Long.parseLong(shopID))
                        .put("date", date.format(HomeRoutes.DAY));
            }
            for (String metric : METRICS) {
                adjust.put(metric + "Ddjust", new BigDecimal(day.path(metric + "Ddjust").asText("0")).toPlainString());
            }
        }
        return payout(true);
    }

    /** Estimate, adjustment and real business of each day of the range that has its real business kept. */
    private static Object businessAnalyze(Call call, ObjectNode user) {
        String shopID = call.param("shopID");
        ObjectNode profile = profile(shopID);
        ObjectNode data = StubServer.JSON.createObjectNode();
        ArrayNode list = data.putArray("businessEstimateAnalyzeList");
        BigDecimal[] sum = new BigDecimal[9];
        Arrays.fill(sum, BigDecimal.ZERO);
        for (LocalDate day : profile == null ? new ArrayList<LocalDate>() : days(call)) {
            ObjectNode actual = dayRecord("businessActuals", shopID, day, null, null);
            if (actual == null) {
                continue;
            }
            BigDecimal[] v = estimateOf(profile, shopID, day);
            BigDecimal[] row = new BigDecimal[9];
            ObjectNode item = list.addObject().put("estimateDate", day.format(HomeRoutes.DAY)).put("weather", "").put("sevent", "");
            for (int i = 0; i < METRICS.length; i++) {
                row[i] = v[i];
                row[3 + i] = v[3 + i];
                row[6 + i] = num(actual.path(METRICS[i]));
                analyzed(item, METRICS[i], row[i], row[3 + i], row[6 + i]);
            }
            analyzed(item, "orderCostAvg", avg(row[0], row[2]), avg(row[3], row[5]), avg(row[6], row[8]));
            for (int i = 0; i < sum.length; i++) {
                sum[i] = sum[i].add(row[i]);
            }
        }
        ObjectNode total = data.putObject("businessEstimateAnalyzeSum");
        for (int i = 0; i < METRICS.length; i++) {
            analyzed(total, METRICS[i], sum[i], sum[3 + i], sum[6 + i]);
        }
        analyzed(total, "orderCostAvg", avg(sum[0], sum[2]), avg(sum[3], sum[5]), avg(sum[6], sum[8]));
        return payout(data);
    }

    private static void analyzed(ObjectNode node, String metric, BigDecimal estimate, BigDecimal adjust, BigDecimal real) {
        node.put(metric + "Estimate", estimate.toPlainString()).put(metric + "Ddjust", adjust.toPlainString())
                .put(metric + "Real", real.toPlainString()).put(metric + "EstimateDiff", diff(real, estimate))
                .put(metric + "DdjustDiff", diff(real, adjust));
    }

    /** The shop's dishes, by name and by category names (comma separated), a page of them. */
    private static List<JsonNode> shopFoods(Call call) {
        List<String> categories = Arrays.asList(String.valueOf(call.param("foodCategoryKeys")).split(","));
        String name = call.param("foodName") == null ? "" : call.param("foodName");
        List<JsonNode> foods = new ArrayList<>();
        for (JsonNode food : Data.array("estimateFoods")) {
            if (food.path("shopID").asText().equals(call.param("shopID")) && food.path("foodName").asText().contains(name)
                    && (categories.contains(food.path("foodCategoryName").asText()) || call.param("foodCategoryKeys") == null
                    || call.param("foodCategoryKeys").isEmpty())) {
                foods.add(food);
            }
        }
        return foods;
    }

    private static BigDecimal foodAdjust(String shopID, String foodName, LocalDate day, BigDecimal estimate) {
        ObjectNode adjust = dayRecord("foodEstimateAdjusts", shopID, day, "foodName", foodName);
        return adjust == null ? estimate : num(adjust.path("foodDdjust"));
    }

    /** Dish estimate (or its analysis against the dishes sold) per day of the range, paged. */
    private static Object foods(Call call, boolean analyze) {
        String shopID = call.param("shopID");
        List<JsonNode> foods = shopFoods(call);
        int pageSize = (int) call.longParam("pageSize", 20);
        int pageNo = (int) call.longParam("pageNo", 1);
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.putObject("pageInfo").put("pageNo", pageNo).put("pageSize", pageSize).put("totalSize", foods.size())
                .put("pageCount", (foods.size() + pageSize - 1) / pageSize);
        ArrayNode list = data.putArray(analyze ? "foodEstimateAnalyzeList" : "foodEstimateList");
        for (JsonNode food : foods.subList(Math.min(foods.size(), (pageNo - 1) * pageSize), Math.min(foods.size(), pageNo * pageSize))) {
            ObjectNode item = list.addObject().put("foodName", food.path("foodName").asText()).put("unit", food.path("unit").asText());
            ArrayNode byDay = item.putArray(analyze ? "foodEstimateAnalyzeByDayList" : "foodEstimateByDayList");
            for (LocalDate day : days(call)) {
                BigDecimal estimate = num(food.path("estimate").path(day.getDayOfWeek().getValue() - 1));
                BigDecimal adjust = foodAdjust(shopID, food.path("foodName").asText(), day, estimate);
                ObjectNode entry = byDay.addObject().put("foodEstimate", estimate.toPlainString()).put("foodDdjust", adjust.toPlainString());
                if (analyze) {
                    ObjectNode sold = dayRecord("foodActuals", shopID, day, "foodName", food.path("foodName").asText());
                    BigDecimal real = sold == null ? BigDecimal.ZERO : num(sold.path("num"));
                    entry.put("foodReal", real.toPlainString()).put("foodEstimateDiff", sold == null ? "0" : diff(real, estimate))
                            .put("foodDdjustDiff", sold == null ? "0" : diff(real, adjust));
                }
            }
        }
        return payout(data);
    }

    /** Saves a dish's adjusted sales per day (foodDdjustList: date, foodDdjust). */
    private static Object saveFoodAdjust(Call call, ObjectNode user) throws Exception {
        String shopID = call.param("shopID");
        String foodName = call.param("foodName");
        if (Data.find("estimateFoods", "foodName", foodName) == null) {
            return Envelope.fail("001", "菜品不存在");
        }
        for (JsonNode day : StubServer.JSON.readTree(call.param("foodDdjustList"))) {
            LocalDate date = LocalDate.parse(day.path("date").asText(), HomeRoutes.DAY);
            ObjectNode adjust = dayRecord("foodEstimateAdjusts", shopID, date, "foodName", foodName);
            if (adjust == null) {
                adjust = Data.array("foodEstimateAdjusts").addObject().put("shopID", Long.parseLong(shopID))
                        .put("foodName", foodName).put("date", date.format(HomeRoutes.DAY));
            }
            adjust.put("foodDdjust", new BigDecimal(day.path("foodDdjust").asText("0")).toPlainString());
        }
        return payout(true);
    }
}

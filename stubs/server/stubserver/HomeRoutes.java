/*
 * Registers the home-screen handlers with StubServer and answers them from the shared Data store,
 * most of them only for a signed-in user. Scenes are filtered by the user's groupID, and a task's
 * status is changed in place. Templates are listed when their orderWeekdays include the asked day,
 * with an arrival date leadDays later (one by default). Stock warnings cover the asked houses, and
 * weather is looked up by the lower-cased location. Handlers for the QR prompt and for dictionary
 * inserts add entries to Data objects and arrays. date turns seed date texts into a LocalDate, and
 * OrderRoutes uses it as well.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.Call;

/** The home screen: scenes and their tasks, the order reminder, stock warnings, weather, the WeChat QR prompt. */
final class HomeRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private HomeRoutes() {
    }

    static void register() {
        StubServer.route("shopinfo/querySceneList", AuthRoutes.signedIn(HomeRoutes::scenes));
        StubServer.route("shopinfo/updateTaskStatus", AuthRoutes.signedIn(HomeRoutes::updateTask));
        StubServer.route("basic/template/queryTemplateListOnDate", AuthRoutes.signedIn(HomeRoutes::templatesOnDate));
        StubServer.route("inventory/topN/json", AuthRoutes.signedIn(HomeRoutes::topN));
        StubServer.route("v3/weather/now.json", HomeRoutes::weather);
        StubServer.route("wx/hll/noticeUser", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(AuthRoutes.group(user).path("wxOfficialAccount").asBoolean()
                        && dictionary(call.param("demandID"), 16) == null)));
        StubServer.route("wx/hll/bindingStatus", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Data.object("wxOfficialBindings").has(String.valueOf(call.param("demandID"))) ? "1" : "0")));
        StubServer.route("wx/hll/qrcodeTicket", AuthRoutes.signedIn((call, user) -> {
            String ticket = "gQ" + call.param("demandID") + "-" + Data.nextId();
            Data.object("wxTickets").put(ticket, call.param("demandID"));
            return Envelope.ok(ticket);
        }));
        StubServer.route("basic/dictionary/insertDic", AuthRoutes.signedIn((call, user) -> {
            ObjectNode item = Data.array("dictionary").addObject();
            for (String field : new String[] {"groupID", "demandID", "itemValue", "itemCode", "itemType"}) {
                item.put(field, call.param(field));
            }
            return Envelope.ok(String.valueOf(Data.nextId()));
        }));
    }

    private static JsonNode dictionary(String demandID, int itemType) {
        for (JsonNode item : Data.array("dictionary")) {
            if (item.path("demandID").asText().equals(demandID) && item.path("itemType").asInt() == itemType) {
                return item;
            }
        }
        return null;
    }

    private static Object scenes(Call call, ObjectNode user) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode scene : Data.array("scenes")) {
            if (scene.get("groupID").asLong() == user.get("groupID").asLong()) {
                records.add(scene);
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    private static Object updateTask(Call call, ObjectNode user) {
        for (JsonNode scene : Data.array("scenes")) {
            for (JsonNode task : scene.path("taskItems")) {
                if (task.get("itemID").asText().equals(call.param("itemID"))) {
                    ((ObjectNode) task).put("taskStatus", (int) call.longParam("taskStatus", 1));
                    return Envelope.ok(true);
                }
            }
        }
        return Envelope.fail("001", "任务不存在");
    }

    /** Templates of the demand org that are ordered on the given day, with the day their goods arrive. */
    private static Object templatesOnDate(Call call, ObjectNode user) {
        LocalDate day = LocalDate.parse(call.param("orderDate"), DAY);
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode template : Data.array("templates")) {
            if (!template.get("demandID").asText().equals(call.param("demandID"))) {
                continue;
            }
            for (JsonNode weekday : template.path("orderWeekdays")) {
                if (weekday.asInt() == day.getDayOfWeek().getValue()) {
                    records.addObject().put("templateID", template.get("templateID").asLong())
                            .put("templateName", template.get("templateName").asText())
                            .put("demandID", template.get("demandID").asLong())
                            .put("distributionID", template.path("distributionID").asLong())
                            .put("orderDate", day.format(DAY))
                            .put("arrivalDate", day.plusDays(template.path("leadDays").asLong(1)).format(DAY));
                }
            }
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /**
     * A date of the seed, absolute (yyyyMMdd) or relative to today ("+2"), or the first day of this month ("m0") or
     * of one before it ("m-1").
     */
    static LocalDate date(String text) {
        if (text.startsWith("m")) {
            return java.time.YearMonth.now().plusMonths(Long.parseLong(text.substring(1))).atDay(1);
        }
        return text.startsWith("+") || text.startsWith("-")
                ? LocalDate.now().plusDays(Long.parseLong(text.replace("+", ""))) : LocalDate.parse(text, DAY);
    }

    /** Stock lines over their upper limit, under their lower limit, or expiring within 3 days. */
    private static Object topN(Call call, ObjectNode user) {
        List<String> houses = Data.ids(call.param("houseIDs"));
        ObjectNode result = StubServer.JSON.createObjectNode();
        ArrayNode over = result.putArray("overMaxLimit");
        ArrayNode under = result.putArray("overMinLimit");
        ArrayNode expiring = result.putArray("expireWarn");
        LocalDate soon = LocalDate.now().plusDays(3);
        for (JsonNode stock : Data.array("stocks")) {
            if (!houses.contains(stock.get("houseID").asText())) {
                continue;
            }
            double num = stock.get("num").asDouble();
            if (num > stock.path("maxLimit").asDouble(Double.MAX_VALUE)) {
                over.add(warnItem(stock));
            }
            if (num < stock.path("minLimit").asDouble(0)) {
                under.add(warnItem(stock));
            }
            if (!date(stock.path("expireDate").asText("20991231")).isAfter(soon)) {
                expiring.add(warnItem(stock));
            }
        }
        return result;
    }

    private static ObjectNode warnItem(JsonNode stock) {
        ObjectNode item = StubServer.JSON.createObjectNode();
        item.put("goodsName", stock.get("goodsName").asText()).put("num", stock.get("num").asText())
                .put("unit", stock.get("unit").asText());
        return item;
    }

    /** The weather API: current conditions for the location kept in the data. */
    private static Object weather(Call call) {
        String location = String.valueOf(call.param("location")).toLowerCase();
        JsonNode now = Data.object("weather").get(location);
        if (now == null) {
            return Collections.singletonMap("status", "The location can not be found.");
        }
        ObjectNode result = StubServer.JSON.createObjectNode();
        ObjectNode first = result.putArray("results").addObject();
        first.putObject("location").put("name", location);
        first.set("now", now);
        return result;
    }
}

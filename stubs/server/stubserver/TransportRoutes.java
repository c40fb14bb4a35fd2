package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Iterator;
import java.util.function.Predicate;

import stubserver.StubServer.Call;

/**
 * Transport (the TMS host) of a distribution centre: transport tasks (delivery orders) and their packages, return
 * signing, drivers and their carriers, cars and their labels, and ship orders (packages sent to a shop on a line).
 */
final class TransportRoutes {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private TransportRoutes() {
    }

    static void register() {
        // transport tasks: status 11 to send, 21 on the way, 31 done
        StubServer.route("deliveryOrder/appListData", AuthRoutes.signedIn(TransportRoutes::tasks));
        StubServer.route("deliveryOrder/send", AuthRoutes.signedIn((call, user) -> changeTask(call, "11", "21", "只有待办任务可以发运")));
        StubServer.route("deliveryOrder/tms/cancelSend", AuthRoutes.signedIn((call, user) -> changeTask(call, "21", "11", "只有处理中的任务可以取消发运")));
        StubServer.route("taskDeliveryOrder/tms/completeDeliveryOrder", AuthRoutes.signedIn((call, user) -> {
            Object result = changeTask(call, "21", "31", "只有处理中的任务可以完成");
            ObjectNode task = Data.find("tmsTasks", "deliveryNo", call.param("deliveryNo"));
            if (task != null && "31".equals(task.path("status").asText())) {
                task.put("backStatus", "1"); // its packages come back to the warehouse to be signed
            }
            return result;
        }));
        StubServer.route("deliveryOrder/tms/delTask", AuthRoutes.signedIn((call, user) -> {
            ObjectNode task = Data.find("tmsTasks", "deliveryNo", call.param("deliveryNo"));
            if (task == null || !"11".equals(task.path("status").asText())) {
                return Envelope.fail("001", "只有待办任务可以删除");
            }
            remove("tmsTasks", node -> node == task);
            return Envelope.ok(true);
        }));
        StubServer.route("package/mendianbao/selectPackageList", AuthRoutes.signedIn((call, user) -> {
            ObjectNode task = Data.find("tmsTasks", "deliveryNo", call.param("deliveryNo"));
            return Envelope.ok(task == null ? StubServer.JSON.createArrayNode() : task.path("packages"));
        }));
        StubServer.route("driver/selectDriverList", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsDrivers",
                d -> d.path("distributionId").asText().equals(call.param("distributionId")) && d.path("status").asInt() == 1)))));
        StubServer.route("car/selectCarList", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsCars",
                c -> c.path("distributionId").asText().equals(call.param("distributionId")) && c.path("status").asInt() == 1)))));
        StubServer.route("deliveryOrder/confirmChangeDriver", AuthRoutes.signedIn((call, user) -> {
            ObjectNode task = Data.find("tmsTasks", "deliveryNo", call.param("deliveryNo"));
            if (task == null) {
                return Envelope.fail("001", "任务不存在");
            }
            task.put("driverId", call.longParam("driverId", 0)).put("driverName", call.param("driverName"))
                    .put("carId", call.param("carId")).put("plateNumber", call.param("plateNumber"));
            return Envelope.ok(true);
        }));

        // return signing: the packages of a finished task come back (back status 1) and are signed (2)
        StubServer.route("package/mendianbao/selectListForBackSign", AuthRoutes.signedIn(TransportRoutes::backSignList));
        StubServer.route("package/mendianbao/batchBackSign", AuthRoutes.signedIn((call, user) -> {
            ObjectNode task = Data.find("tmsTasks", "deliveryNo", call.param("deliveryNo"));
            if (task == null || !"1".equals(task.path("backStatus").asText())) {
                return Envelope.fail("001", "该运单没有待签收的返仓箱");
            }
            task.put("backStatus", "2");
            return Envelope.ok(true);
        }));

        // carriers, drivers and their login passwords
        StubServer.route("carrierCompany/listData", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsCarriers",
                c -> c.path("groupID").asLong() == user.get("groupID").asLong())))));
        StubServer.route("driver/listData", AuthRoutes.signedIn(TransportRoutes::drivers));
        StubServer.route("driver/queryList", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsDrivers",
                d -> d.path("distributionId").asText().equals(call.param("distributionCondition")) && d.path("status").asInt() == 1
                        && d.path("carrierCompanyId").asText().equals(call.param("carrierCompanyId")))))));
        StubServer.route("driver/selectById", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsDrivers",
                d -> d.path("id").asText().equals(call.param("id")))))));
        StubServer.route("driver/insert", AuthRoutes.signedIn((call, user) -> saveDriver(call, null)));
        StubServer.route("driver/update", AuthRoutes.signedIn((call, user) -> {
            ObjectNode driver = Data.find("tmsDrivers", "id", call.param("id"));
            return driver == null ? Envelope.fail("001", "司机不存在") : saveDriver(call, driver);
        }));
        StubServer.route("driver/updateStatus", AuthRoutes.signedIn((call, user) -> setStatus("tmsDrivers", call)));
        StubServer.route("driverUser/updatePassword", AuthRoutes.signedIn((call, user) -> {
            ObjectNode driver = Data.find("tmsDrivers", "id", call.param("driverId"));
            String password = call.param("password");
            if (driver == null) {
                return Envelope.fail("001", "司机不存在");
            }
            if (password == null || password.length() < 6 || password.length() > 16) {
                return Envelope.fail("001", "密码长度必须在6位到16位之间");
            }
            driver.put("password", password);
            return Envelope.ok(true);
        }));

        // cars and their labels (S005) and use characters (S002)
        StubServer.route("car/listData", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsCars",
                c -> c.path("distributionId").asText().equals(call.param("distributionId")))))));
        StubServer.route("car/selectById", AuthRoutes.signedIn((call, user) -> {
            ArrayNode cars = filter("tmsCars", c -> c.path("id").asText().equals(call.param("id"))).deepCopy();
            for (JsonNode car : cars) { // a car keeps the codes; its detail names them too
                ((ObjectNode) car).put("carLabelName", itemName("S005", car.path("carLabel").asText()))
                        .put("useCharacterName", itemName("S002", car.path("useCharacter").asText()));
            }
            return Envelope.ok(records(cars));
        }));
        StubServer.route("dictionary/listData", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsDictionary",
                item -> item.path("itemSet").asText().equals(call.param("itemSet")))))));
        StubServer.route("car/insert", AuthRoutes.signedIn((call, user) -> saveCar(call, null)));
        StubServer.route("car/update", AuthRoutes.signedIn((call, user) -> {
            ObjectNode car = Data.find("tmsCars", "id", call.param("id"));
            return car == null ? Envelope.fail("001", "车辆不存在") : saveCar(call, car);
        }));
        StubServer.route("car/updateStatus", AuthRoutes.signedIn((call, user) -> setStatus("tmsCars", call)));

        // ship orders: out-warehouse, shop, line, send day and the packages of each type
        StubServer.route("orgnazation/tms/getHouse", AuthRoutes.signedIn((call, user) -> {
            ArrayNode houses = StubServer.JSON.createArrayNode();
            for (JsonNode house : Data.array("houses")) {
                if (house.path("orgID").asText().equals(call.param("distributionId"))) {
                    houses.addObject().put("orgID", house.get("houseID").asLong()).put("orgName", house.get("houseName").asText());
                }
            }
            return Envelope.ok(records(houses));
        }));
        StubServer.route("orgnazation/tms/getDemand", AuthRoutes.signedIn((call, user) -> {
            ArrayNode shops = StubServer.JSON.createArrayNode();
            for (JsonNode org : Data.array("orgs")) {
                if (org.path("orgTypeID").asInt() == 1 && org.path("demandOrgID").asText().equals(call.param("distributionId"))) {
                    shops.addObject().put("orgID", org.get("orgID").asLong()).put("orgName", org.get("orgName").asText());
                }
            }
            return Envelope.ok(records(shops));
        }));
        StubServer.route("line/selectLineByDockTypeAndDemandId", AuthRoutes.signedIn((call, user) -> {
            ArrayNode lines = StubServer.JSON.createArrayNode();
            for (JsonNode line : filter("tmsLines", l -> l.path("distributionId").asText().equals(call.param("distributionId")))) {
                for (JsonNode demand : line.path("demandIds")) {
                    if (demand.asText().equals(call.param("demandId"))) {
                        lines.addObject().put("id", line.get("id").asLong()).put("lineName", line.get("lineName").asText());
                    }
                }
            }
            return Envelope.ok(records(lines));
        }));
        StubServer.route("package/tms/selectPackageType", AuthRoutes.signedIn((call, user) -> {
            ArrayNode types = StubServer.JSON.createArrayNode();
            for (JsonNode type : Data.array("tmsPackageTypes")) {
                types.addObject().put("groupID", user.get("groupID").asLong()).put("distributionId", call.longParam("distributionId", 0))
                        .put("containerName", type.get("containerName").asText()).put("containerType", type.get("containerType").asText())
                        .put("sendNum", 0);
            }
            return Envelope.ok(types);
        }));
        StubServer.route("package/insert", AuthRoutes.signedIn((call, user) -> saveShipOrder(call, null)));
        StubServer.route("package/update", AuthRoutes.signedIn((call, user) -> {
            ObjectNode order = Data.find("tmsShipOrders", "id", call.param("id"));
            return order == null ? Envelope.fail("001", "发运单不存在") : saveShipOrder(call, order);
        }));
        StubServer.route("package/listData", AuthRoutes.signedIn((call, user) -> Envelope.ok(records(filter("tmsShipOrders",
                o -> o.path("distributionId").asText().equals(call.param("distributionId")))))));
    }

    private static ObjectNode records(ArrayNode records) {
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.put("total", records.size());
        data.set("records", records);
        return data;
    }

    private static ArrayNode filter(String array, Predicate<JsonNode> test) {
        ArrayNode result = StubServer.JSON.createArrayNode();
        for (JsonNode node : Data.array(array)) {
            if (test.test(node)) {
                result.add(node);
            }
        }
        return result;
    }

    private static String itemName(String itemSet, String itemCode) {
        for (JsonNode item : Data.array("tmsDictionary")) {
            if (item.path("itemSet").asText().equals(itemSet) && item.path("itemCode").asText().equals(itemCode)) {
                return item.path("itemName").asText();
            }
        }
        return "";
    }

    private static void remove(String array, Predicate<JsonNode> test) {
        for (Iterator<JsonNode> it = Data.array(array).elements(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
            }
        }
    }

    private static boolean contains(JsonNode node, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            if (node.path(field).asText().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Tasks of the distribution centre with the status asked ("" all), created in the range, newest first, by page. */
    private static Object tasks(Call call, ObjectNode user) {
        String status = call.param("status");
        String begin = call.param("createTimeBegin");
        String end = call.param("createTimeEnd");
        ArrayNode all = StubServer.JSON.createArrayNode();
        for (JsonNode task : Data.array("tmsTasks")) {
            String created = createTime(task);
            if (task.path("distributionId").asText().equals(call.param("distributionId"))
                    && (status == null || status.isEmpty() || status.equals(task.path("status").asText()))
                    && (begin == null || created.compareTo(begin) >= 0) && (end == null || created.compareTo(end) <= 0)
                    && contains(task, call.param("likeParams"), "deliveryNo", "lineName", "driverName", "plateNumber")) {
                ObjectNode row = task.deepCopy();
                row.remove("packages");
                row.put("createTimeStr", LocalDate.parse(created.substring(0, 8), HomeRoutes.DAY).format(SHOWN) + " "
                        + created.substring(8, 10) + ":" + created.substring(10, 12));
                all.add(row);
            }
        }
        java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
        all.forEach(sorted::add);
        sorted.sort((a, b) -> b.get("createTimeStr").asText().compareTo(a.get("createTimeStr").asText()));
        int size = (int) call.longParam("pageSize", 20);
        int from = (int) (call.longParam("pageNumber", 1) - 1) * size;
        ArrayNode page = StubServer.JSON.createArrayNode();
        sorted.subList(Math.min(from, sorted.size()), Math.min(from + size, sorted.size())).forEach(page::add);
        return Envelope.ok(records(page));
    }

    /** yyyyMMddHHmmss of a task, its seed day relative to today ("-1") or absolute, and its clock "HHmm". */
    private static String createTime(JsonNode task) {
        return HomeRoutes.date(task.path("createDate").asText("+0")).format(HomeRoutes.DAY) + task.path("createClock").asText("0800") + "00";
    }

    private static Object changeTask(Call call, String from, String to, String refusal) {
        ObjectNode task = Data.find("tmsTasks", "deliveryNo", call.param("deliveryNo"));
        if (task == null || !task.path("distributionId").asText().equals(call.param("distributionId"))) {
            return Envelope.fail("001", "任务不存在");
        }
        if (!from.equals(task.path("status").asText())) {
            return Envelope.fail("001", refusal);
        }
        task.put("status", to);
        return Envelope.ok(true);
    }

    private static Object backSignList(Call call, ObjectNode user) {
        String start = call.param("sendDateStart");
        String end = call.param("sendDateEnd");
        ArrayNode rows = StubServer.JSON.createArrayNode();
        for (JsonNode task : Data.array("tmsTasks")) {
            String sent = createTime(task).substring(0, 8);
            if (task.path("distributionId").asText().equals(call.param("distributionId"))
                    && task.path("backStatus").asText().equals(call.param("backStatus"))
                    && (start == null || start.isEmpty() || sent.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || sent.compareTo(end) <= 0)
                    && contains(task, call.param("queryCondition"), "deliveryNo")) {
                rows.addObject().put("deliveryNo", task.get("deliveryNo").asText());
            }
        }
        return Envelope.ok(rows);
    }

    private static Object drivers(Call call, ObjectNode user) {
        ArrayNode all = filter("tmsDrivers", d -> d.path("groupId").asLong() == user.get("groupID").asLong()
                && d.path("distributionId").asText().equals(call.param("distributionCondition"))
                && d.path("status").asText().equals(call.param("status"))
                && contains(d, call.param("queryCondition"), "driverName", "mobilePhone"));
        int size = (int) call.longParam("pageSize", 20);
        int from = (int) (call.longParam("pageNumber", 1) - 1) * size;
        ArrayNode page = StubServer.JSON.createArrayNode();
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            page.add(all.get(i));
        }
        return Envelope.ok(records(page));
    }

    private static final String[] DRIVER_FIELDS = {"driverName", "mobilePhone", "carrierCompanyId", "carrierCompanyName",
        "birthday", "address", "identityCardCode", "idIssued", "idValidityStart", "idValidityEnd", "drivingLicenceCode",
        "driverClass", "driverValidityStart", "driverValidityEnd", "identityCardFront", "identityCardBack", "driverPhoto",
        "driverPhoto2", "drivingLicence", "drivingLicence2"};

    /** A new driver (driver null) or the edit of one: name and phone are required, a phone belongs to one driver. */
    private static Object saveDriver(Call call, ObjectNode driver) {
        String name = call.param("driverName");
        String phone = call.param("mobilePhone");
        if (name == null || name.isEmpty() || phone == null || phone.isEmpty()) {
            return Envelope.fail("001", "司机姓名和手机号不能为空");
        }
        ObjectNode owner = Data.find("tmsDrivers", "mobilePhone", phone);
        if (owner != null && owner != driver) {
            return Envelope.fail("001", "手机号已被司机" + owner.path("driverName").asText() + "使用");
        }
        if (driver == null) {
            driver = Data.array("tmsDrivers").addObject().put("id", Data.nextId()).put("status", 1)
                    .put("groupId", call.longParam("groupId", 0)).put("distributionId", call.longParam("distributionId", 0))
                    .put("distributionName", call.param("distributionName"));
        }
        for (String field : DRIVER_FIELDS) {
            driver.set(field, call.body.get(field));
        }
        return Envelope.ok(true);
    }

    private static final String[] CAR_FIELDS = {"plateNumber", "carrierCompanyId", "carrierCompanyName", "driverId", "driverName",
        "carLabel", "useCharacter", "registerDate", "issueDate", "expiryDate", "carPhoto", "carPhoto2"};

    private static Object saveCar(Call call, ObjectNode car) {
        String plate = call.param("plateNumber");
        if (plate == null || plate.isEmpty()) {
            return Envelope.fail("001", "车牌号不能为空");
        }
        ObjectNode owner = Data.find("tmsCars", "plateNumber", plate);
        if (owner != null && owner != car) {
            return Envelope.fail("001", "车牌号已存在");
        }
        if (car == null) {
            car = Data.array("tmsCars").addObject().put("id", String.valueOf(Data.nextId())).put("status", 1)
                    .put("groupId", call.longParam("groupId", 0)).put("distributionId", call.longParam("distributionId", 0))
                    .put("distributionName", call.param("distributionName"));
        }
        for (String field : CAR_FIELDS) {
            car.set(field, call.body.get(field));
        }
        return Envelope.ok(true);
    }

    private static Object setStatus(String array, Call call) {
        ObjectNode node = Data.find(array, "id", call.param("id"));
        int status = (int) call.longParam("status", 0);
        if (node == null || status != 1 && status != 2) {
            return Envelope.fail("001", node == null ? "记录不存在" : "状态错误");
        }
        node.put("status", status);
        return Envelope.ok(true);
    }

    /** A ship order: out-warehouse, shop and line are required; only package types with a number are kept. */
    private static Object saveShipOrder(Call call, ObjectNode order) {
        if (call.longParam("outboundOrgId", 0) == 0 || call.longParam("demandId", 0) == 0 || call.longParam("lineId", 0) == 0) {
            return Envelope.fail("001", "仓库、门店和线路不能为空");
        }
        ArrayNode detail = StubServer.JSON.createArrayNode();
        int total = 0;
        for (JsonNode item : call.body.path("detailList")) {
            if (item.path("sendNum").asInt() > 0) {
                detail.add(item);
                total += item.path("sendNum").asInt();
            }
        }
        if (detail.size() == 0) {
            return Envelope.fail("001", "请填写发运箱数");
        }
        if (order == null) {
            order = Data.array("tmsShipOrders").addObject().put("id", Data.nextId());
        }
        for (String field : new String[] {"groupID", "distributionId", "outboundOrgId", "outboundOrgName", "demandId",
                "demandName", "lineId", "lineName", "sendRemark"}) {
            order.set(field, call.body.get(field));
        }
        order.put("deliveryOrderSendTime", call.param("sendTime")).put("sendNum", total);
        order.set("detailList", detail);
        return Envelope.ok(Collections.singletonMap("id", order.get("id")));
    }
}

package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Call;

/**
 * The services around the screens: the files that the app downloads (the update package, the speech resource),
 * the user's messages (the message centre and push notifications), and what the voice stock-take needs of the
 * warehouse area. (Device registration and the log upload are answered in AuthRoutes and Routes.)
 */
final class ServiceRoutes {

    private ServiceRoutes() {
    }

    static void register() {
        // each file of the seed on its host and path, after the delay set in "fileDelayMillis" (a slow network, set
        // by a test)
        for (JsonNode file : Data.array("files")) {
            String fileID = file.get("fileID").asText();
            StubServer.route(file.get("host").asText(), file.get("path").asText(), call -> {
                Thread.sleep(Data.root.path("fileDelayMillis").asLong(0));
                return Data.find("files", "fileID", fileID).get("text").asText().getBytes(StandardCharsets.UTF_8);
            });
        }
        StubServer.route("shop/msg/v2/queryMyReceivedMsg", AuthRoutes.signedIn(ServiceRoutes::receivedMessages));
        StubServer.route("shop/msg/queryMessageByID", AuthRoutes.signedIn(ServiceRoutes::messageById));
        sharedOwnedByH3();
    }

    private static boolean readBy(JsonNode message, ObjectNode user) {
        for (JsonNode id : message.path("readBy")) {
            if (id.asLong() == user.get("ID").asLong()) {
                return true;
            }
        }
        return false;
    }

    private static boolean receivedBy(JsonNode message, ObjectNode user) {
        for (JsonNode id : message.path("userIDs")) {
            if (id.asLong() == user.get("ID").asLong()) {
                return true;
            }
        }
        return false;
    }

    /** One page (pageNo from 1) of the user's messages as kept, newest first; readStatus 1 unread, 2 read, 0 all. */
    private static Object receivedMessages(Call call, ObjectNode user) {
        long readStatus = call.longParam("readStatus", 0);
        long pageNo = Math.max(1, call.longParam("pageNo", 1));
        long pageSize = call.longParam("pageSize", 20);
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode message : Data.array("messages")) {
            boolean read = readBy(message, user);
            if (receivedBy(message, user) && (readStatus == 0 || (readStatus == 2) == read)) {
                mine.add(message);
            }
        }
        mine.sort(Comparator.comparing((JsonNode message) -> message.path("publishDate").asText()).reversed());
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (long i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            records.add(view(mine.get((int) i), user));
        }
        return Envelope.ok(Collections.singletonMap("records", records));
    }

    /** One of the user's messages, which is read from now on. */
    private static Object messageById(Call call, ObjectNode user) {
        ObjectNode message = Data.find("messages", "messageID", call.param("messageID"));
        if (message == null || !receivedBy(message, user)) {
            return Envelope.fail("001", "消息不存在");
        }
        ObjectNode result = view(message, user);
        if (!readBy(message, user)) {
            message.withArray("readBy").add(user.get("ID").asLong());
        }
        return Envelope.ok(result);
    }

    private static ObjectNode view(JsonNode message, ObjectNode user) {
        ObjectNode view = ((ObjectNode) message).deepCopy();
        view.remove("userIDs");
        view.remove("readBy");
        view.put("readStatus", readBy(message, user) ? 2 : 1);
        return view;
    }

    /**
     * What the voice stock-take needs of the warehouse area (H3's): the stalls and houses under a shop, and the
     * goods to count in a house (the group's goods, with what is in stock there as the book quantity).
     */
    private static void sharedOwnedByH3() {
        StubServer.route("basic/organization/getShopStalls", AuthRoutes.signedIn((call, user) -> {
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode house : Data.array("houses")) {
                if (house.get("orgID").asText().equals(call.param("parentID"))) {
                    records.addObject().put("orgID", house.get("houseID").asLong())
                            .put("orgName", house.get("houseName").asText());
                }
            }
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
        StubServer.route("invetory/queryInvetoryGoods", AuthRoutes.signedIn((call, user) -> {
            String houseID = houseOf(call.param("houseID"));
            ArrayNode records = StubServer.JSON.createArrayNode();
            for (JsonNode goods : Data.array("goods")) {
                if (goods.get("groupID").asLong() != user.get("groupID").asLong()) {
                    continue;
                }
                double book = 0;
                for (JsonNode stock : Data.array("stocks")) {
                    if (stock.get("houseID").asText().equals(houseID)
                            && stock.get("goodsName").asText().equals(goods.get("goodsName").asText())) {
                        book = stock.get("num").asDouble();
                    }
                }
                String unit = goods.get("unit").asText();
                records.addObject().put("goodsID", goods.get("goodsID").asLong())
                        .put("goodsCode", goods.get("goodsCode").asText()).put("goodsName", goods.get("goodsName").asText())
                        .put("categoryID", goods.get("categoryID").asLong())
                        .put("categoryName", goods.get("categoryName").asText())
                        .put("inventoryNorm", goods.get("goodsDesc").asText()).put("inventoryUnit", unit)
                        .put("showInventoryUnit", unit).put("accountNum", book).put("unitper", 1)
                        .put("standardUnitper", 1).put("purchaseUnitper", 1).put("orderUnitper", 1).put("costUnitper", 1)
                        .put("standardNum", "0").put("standardUnit", unit).put("purchaseNum", "0").put("purchaseUnit", unit)
                        .put("orderNum", "0").put("orderUnit", unit).put("costNum", "0").put("costUnit", unit);
            }
            return Envelope.ok(Collections.singletonMap("records", records));
        }));
    }

    /** A shop counted as a whole counts its own house. */
    private static String houseOf(String orgID) {
        ObjectNode org = Data.find("orgs", "orgID", orgID);
        return org == null ? orgID : org.path("houseIDs").asText().split(",")[0];
    }
}

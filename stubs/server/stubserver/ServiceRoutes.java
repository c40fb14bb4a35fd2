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
                long delay = Data.root.path("fileDelayMillis").asLong(0);
                if (delay > 0) {
                    Data.class.wait(delay); // lets the other requests at the data meanwhile
                }
                return Data.find("files", "fileID", fileID).get("text").asText().getBytes(StandardCharsets.UTF_8);
            });
        }
        StubServer.route("shop/msg/v2/queryMyReceivedMsg", AuthRoutes.signedIn(ServiceRoutes::receivedMessages));
        StubServer.route("shop/msg/queryMessageByID", AuthRoutes.signedIn(ServiceRoutes::messageById));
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
}

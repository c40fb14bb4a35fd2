package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The server's data: the seed file read at start (and on reset), changed by the calls it answers. */
final class Data {

    static ObjectNode root;
    /** access token -> user ID */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    private Data() {
    }

    static synchronized void reset() throws IOException {
        File seed = new File(System.getProperty("stubs.seed", "stubs/server/seed.json"));
        root = (ObjectNode) StubServer.JSON.readTree(seed);
        // each area's own seed data (seed/<area>.json), merged in: arrays add to those of the same name
        File[] areas = new File(seed.getParentFile(), "seed").listFiles((dir, name) -> name.endsWith(".json"));
        areas = areas == null ? new File[0] : areas;
        Arrays.sort(areas);
        for (File area : areas) {
            merge(root, (ObjectNode) StubServer.JSON.readTree(area));
        }
        SESSIONS.clear();
    }

    private static void merge(ObjectNode into, ObjectNode from) {
        from.fields().forEachRemaining(field -> {
            JsonNode old = into.get(field.getKey());
            if (old instanceof ArrayNode && field.getValue().isArray()) {
                ((ArrayNode) old).addAll((ArrayNode) field.getValue());
            } else if (old instanceof ObjectNode && field.getValue().isObject()) {
                merge((ObjectNode) old, (ObjectNode) field.getValue());
            } else {
                into.set(field.getKey(), field.getValue());
            }
        });
    }

    static ArrayNode array(String name) {
        JsonNode node = root.get(name);
        return node instanceof ArrayNode ? (ArrayNode) node : root.putArray(name);
    }

    static ObjectNode object(String name) {
        JsonNode node = root.get(name);
        return node instanceof ObjectNode ? (ObjectNode) node : root.putObject(name);
    }

    /** The first element of a seed array whose field equals the value (compared as text), or null. */
    static ObjectNode find(String array, String field, Object value) {
        for (JsonNode node : array(array)) {
            if (node.hasNonNull(field) && node.get(field).asText().equals(String.valueOf(value))) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    static String openSession(ObjectNode user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, user.get("userID").asText());
        return token;
    }

    static ObjectNode userByToken(String token) {
        String userID = token == null ? null : SESSIONS.get(token);
        return userID == null ? null : find("users", "userID", userID);
    }

    static long nextId() {
        long id = root.path("nextID").asLong(100000) + 1;
        root.put("nextID", id);
        return id;
    }

    /** The items of a comma list parameter, brackets, quotes and blanks dropped (none when absent). */
    static List<String> ids(String text) {
        List<String> items = new ArrayList<>();
        if (text != null) {
            for (String item : text.replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}

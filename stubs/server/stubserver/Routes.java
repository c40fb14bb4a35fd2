package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collections;

/** The endpoints that the server answers, registered by area. */
final class Routes {

    /** Host of the calls that only tests make: reset the data, change a seed value, read a sent SMS code… */
    static final String CONTROL = "stub.control"; // http://stub.control/ (in the hosts file)

    private Routes() {
    }

    static void registerAll() {
        control();
        app();
        AuthRoutes.register();
        HomeRoutes.register();
        SupplierRoutes.register();
        DishRoutes.register();
        StandardRoutes.register();
        EstimateRoutes.register();
        ServiceRoutes.register();
        ReportRoutes.register();
        PurchaseRoutes.register();
        WarehouseRoutes.register();
        TransportRoutes.register();
        AnalysisRoutes.register();
        OrderRoutes.register();
    }

    private static void control() {
        StubServer.route(CONTROL, "reset", call -> {
            Data.reset();
            return Envelope.ok(true);
        });
        // {"path": "appVersions.mendianbao_android.versionCode", "value": 1}
        StubServer.route(CONTROL, "set", call -> {
            String[] path = call.body.get("path").asText().split("\\.");
            ObjectNode node = Data.root;
            for (int i = 0; i < path.length - 1; i++) {
                node = node.has(path[i]) ? (ObjectNode) node.get(path[i]) : node.putObject(path[i]);
            }
            node.set(path[path.length - 1], call.body.get("value"));
            return Envelope.ok(true);
        });
        StubServer.route(CONTROL, "get", call -> Envelope.ok(Data.root.at("/" + call.param("path").replace('.', '/'))));
        // the SMS code last sent to a phone (a test reads it as the user reads the message)
        StubServer.route(CONTROL, "sms", call -> Envelope.ok(Data.object("smsCodes").get(call.param("phone"))));
        // every signed-in session ends, as when the login expires on the server
        StubServer.route(CONTROL, "expireSessions", call -> {
            Data.SESSIONS.clear();
            return Envelope.ok(true);
        });
    }

    private static void app() {
        // the update check at launch: the newest version kept for the app's key
        StubServer.route("file/app/checkUpdate", call -> {
            JsonNode version = Data.object("appVersions").get(String.valueOf(call.param("appKey")));
            return Envelope.ok(version);
        });
        // Countly's data endpoint: events and sessions are taken and dropped
        StubServer.route("countly.vendor.example", "i", call -> Collections.singletonMap("result", "Success"));
        // the app's page and event logs
        StubServer.route("common/uploadLog", call -> {
            Data.array("uploadedLogs").add(call.body);
            return Envelope.ok(true);
        });
    }
}

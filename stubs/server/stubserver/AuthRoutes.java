package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.StubServer.Call;

/**
 * Sign-in (the passport host) and the signed-in user's rights and settings. A plain stand-in for the sign-in
 * service: it checks the seed users' passwords and SMS codes; WeChat is not available, so a WeChat code counts as
 * the WeChat identity itself.
 */
final class AuthRoutes {

    /** The code that the login screen reads as "WeChat account not bound yet". */
    static final String WX_UNBOUND = "0011111100000201";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register() {
        StubServer.route("loginMobile", AuthRoutes::loginMobile);
        StubServer.route("sendDynamicCode", AuthRoutes::sendDynamicCode);
        StubServer.route("logOnDynamicCodeMobile", AuthRoutes::loginByCode);
        StubServer.route("wx/auth/mdbLogin", AuthRoutes::loginByWeChat);
        StubServer.route("wx/auth/bindMdbUser", AuthRoutes::bindWeChat);
        StubServer.route("checkPassword", signedIn((call, user) -> user.path("password").asText().equals(call.param("password"))
                ? Envelope.ok(true) : Envelope.fail("001", "原密码错误")));
        StubServer.route("changePassword", signedIn((call, user) -> {
            String password = call.param("newPassword");
            if (password == null || password.length() < 6) {
                return Envelope.fail("001", "新密码至少6位");
            }
            user.put("password", password);
            return Envelope.ok(true);
        }));
        StubServer.route("user/userRight", signedIn(AuthRoutes::userRight));
        StubServer.route("basic/params/queryParams", signedIn(AuthRoutes::queryParams));
        StubServer.route("basic/organization/v3/getOrgParams", signedIn(AuthRoutes::orgParams));
        StubServer.route("basic/params/initSingleParams", signedIn((call, user) -> {
            ((ObjectNode) group(user).with("params")).put("initedParams", "1");
            return Envelope.ok(true);
        }));
        StubServer.route("shopcenter/insertDeviceUser", signedIn((call, user) -> {
            removeDevice(user);
            Data.array("devices").addObject().put("userID", user.get("ID").asLong())
                    .put("groupID", user.get("groupID").asLong()).put("deviceID", call.param("deviceID"))
                    .put("appClient", call.param("appClient"));
            return Envelope.ok(true);
        }));
        StubServer.route("shopcenter/deleteDeviceUser", signedIn((call, user) -> Envelope.ok(removeDevice(user))));
        StubServer.route("shop/registerUserInfo.ajax", signedIn((call, user) -> {
            // data is the ShopData object that the app's ShopResult reads
            Map<String, Object> result = Envelope.ok(StubServer.JSON.createObjectNode());
            result.put("resultcode", "000");
            return result;
        }));
    }

    /** A route that needs a signed-in caller; without one it answers the expired-login code. */
    interface UserRoute {
        Object handle(Call call, ObjectNode user) throws Exception;
    }

    static StubServer.Route signedIn(UserRoute route) {
        return call -> {
            ObjectNode user = call.user();
            return user == null ? Envelope.expired() : route.handle(call, user);
        };
    }

    static ObjectNode group(ObjectNode user) {
        return Data.find("groups", "groupID", user.get("groupID").asText());
    }

    private static ObjectNode userOf(String groupLoginName, String field, String value) {
        ObjectNode group = Data.find("groups", "groupLoginName", groupLoginName);
        if (group == null || value == null) {
            return null;
        }
        for (JsonNode user : Data.array("users")) {
            if (user.get("groupID").asLong() == group.get("groupID").asLong() && value.equals(user.path(field).asText())) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** The group's user with this user ID and password, or null. */
    private static ObjectNode userWithPassword(String groupLoginName, String userID, String password) {
        ObjectNode user = userOf(groupLoginName, "userID", userID);
        return user != null && user.path("password").asText().equals(password) ? user : null;
    }

    private static Map<String, Object> signIn(ObjectNode user) {
        ObjectNode group = group(user);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", Data.openSession(user));
        token.put("expire_time", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        token.put("groupLabels", group.path("groupLabels").asText());
        token.put("isGrayGroup", group.path("isGrayGroup").asBoolean());
        return Envelope.ok(token);
    }

    private static Object loginMobile(Call call) {
        ObjectNode user = userWithPassword(call.param("groupLoginName"), call.param("userId"), call.param("password"));
        if (user == null) {
            return Envelope.fail("001", "集团账号、用户名或密码错误");
        }
        return signIn(user);
    }

    private static Object sendDynamicCode(Call call) {
        String phone = call.param("phoneNumber");
        if (userOf(call.param("groupLoginName"), "mobile", phone) == null) {
            return Envelope.fail("001", "该手机号未绑定此集团的账号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // The code is only stored here, keyed by phone number, until loginByCode matches and
        // removes it. This stub sends no SMS, unlike a sign-in service that texts the code to the
        // phone, even though it still answers that the code was sent.
        Data.object("smsCodes").put(phone, code);
        return Envelope.ok("验证码已发送");
    }

    private static Object loginByCode(Call call) {
        String phone = call.param("phoneNumber");
        ObjectNode user = userOf(call.param("groupLoginName"), "mobile", phone);
        JsonNode sent = Data.object("smsCodes").get(String.valueOf(phone));
        if (user == null || sent == null || !sent.asText().equals(call.param("dynamicCode"))) {
            return Envelope.fail("001", "验证码错误或已失效");
        }
        Data.object("smsCodes").remove(phone);
        return signIn(user);
    }

    private static Object loginByWeChat(Call call) {
        String openID = "wx-" + call.param("code");
        ObjectNode user = Data.find("users", "wxOpenID", openID);
        if (user != null) {
            return signIn(user);
        }
        String bindToken = UUID.randomUUID().toString().replace("-", "");
        Data.object("wxBindTokens").put(bindToken, openID);
        Map<String, Object> result = Envelope.fail(WX_UNBOUND, "该微信尚未绑定门店宝账号，请先绑定");
        result.put("data", java.util.Collections.singletonMap("access_token", bindToken));
        return result;
    }

    private static Object bindWeChat(Call call) {
        JsonNode openID = Data.object("wxBindTokens").get(String.valueOf(call.param("token")));
        if (openID == null) {
            return Envelope.fail("001", "微信授权已失效，请重新登录");
        }
        ObjectNode user = userWithPassword(call.param("groupName"), call.param("userName"), call.param("password"));
        if (user == null) {
            return Envelope.fail("001", "集团账号、用户名或密码错误");
        }
        user.put("wxOpenID", openID.asText());
        Data.object("wxBindTokens").remove(call.param("token"));
        return signIn(user);
    }

    private static boolean removeDevice(ObjectNode user) {
        ArrayNode devices = Data.array("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).get("userID").asLong() == user.get("ID").asLong()) {
                devices.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The user's orgs as the app's ShopBean reads them. */
    static ArrayNode orgs(ObjectNode user) {
        ArrayNode orgs = StubServer.JSON.createArrayNode();
        for (JsonNode id : user.path("orgIDs")) {
            ObjectNode org = Data.find("orgs", "orgID", id.asText());
            ObjectNode shop = orgs.addObject();
            for (String field : new String[] {"orgID", "shopID", "orgTypeID", "orgName", "orgCode", "demandOrgID",
                    "demandOrgName", "houseIDs"}) {
                shop.set(field, org.get(field));
            }
            shop.put("userID", user.get("ID").asLong());
        }
        return orgs;
    }

    private static Object userRight(Call call, ObjectNode user) {
        ObjectNode group = group(user);
        ObjectNode right = StubServer.JSON.createObjectNode();
        ObjectNode holder = right.putObject("userHolder");
        holder.put("id", user.get("ID").asLong());
        for (String field : new String[] {"userID", "userName", "userIdInternal", "roleType"}) {
            holder.set(field, user.get(field));
        }
        for (String field : new String[] {"groupLoginName", "groupShortName", "groupID", "businessModel", "brandLogoImg"}) {
            holder.set(field, group.get(field));
        }
        ArrayNode shops = right.putArray("shopList");
        ArrayNode distributions = right.putArray("distributionList");
        Set<Integer> viewpoints = new LinkedHashSet<>();
        for (JsonNode org : orgs(user)) {
            int type = org.get("orgTypeID").asInt();
            viewpoints.add(type);
            (type == 4 ? distributions : shops).add(org);
        }
        ArrayNode rights = right.putArray("accountRight");
        long rightID = 1;
        for (int viewpoint : viewpoints) {
            for (JsonNode code : Data.object("rightSets").path(user.path("rights").asText())) {
                rights.addObject().put("rightID", rightID++).put("viewpointID", viewpoint).put("systemID", 1)
                        .put("moduleID", 1).put("entryID", 1).put("rightCode", code.asText())
                        .put("viewpoint", viewpoint == 4 ? "配送中心" : "门店");
            }
        }
        right.putObject("authModule").putArray("modules").addObject()
                .put("appOrModuleCode", group.path("module").asText()).put("appAuthStatus", 1);
        right.put("goodIDs", "").put("supplierIDs", "").put("checkLevels", "");
        return Envelope.ok(right);
    }

    private static Object queryParams(Call call, ObjectNode user) {
        String name = call.param("paramName");
        ArrayNode records = StubServer.JSON.createArrayNode();
        group(user).path("params").fields().forEachRemaining(param -> {
            if (name == null || name.isEmpty() || name.equals(param.getKey())) {
                records.addObject().put("paramName", param.getKey()).put("paramValues", param.getValue().asText());
            }
        });
        return Envelope.ok(java.util.Collections.singletonMap("records", records));
    }

    private static Object orgParams(Call call, ObjectNode user) {
        String orgID = call.param("orgID");
        boolean own = false;
        for (JsonNode id : user.path("orgIDs")) {
            own |= id.asText().equals(orgID);
        }
        ObjectNode org = Data.find("orgs", "orgID", orgID);
        if (!own || org == null) {
            return Envelope.fail("001", "无此机构的权限");
        }
        ObjectNode params = org.path("orgParams").deepCopy();
        params.put("orgID", org.get("orgID").asText()).put("orgName", org.get("orgName").asText())
                .put("demandOrgName", org.path("demandOrgName").asText()).put("groupID", org.get("groupID").asText());
        return Envelope.ok(params);
    }
}

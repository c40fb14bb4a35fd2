package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import stubserver.StubServer.Call;

/**
 * The standard main screen (the ordering clerk's home) and the personal centre: banner ads, the account's home
 * modules and tools, the shop's information (shop host) with its cities, areas and cuisines, and image upload.
 */
final class StandardRoutes {

    private static final String[] SHOP_FIELDS = {"tel", "address", "pCCL", "shopNotice", "imagePath", "businessModel",
            "operationMode", "openingHours", "cityID", "cityName", "areaID", "areaName", "cuisineID1", "cuisineName1",
            "cuisineID2", "cuisineName2", "keywordLst", "mapLatitudeValueBaiDu", "mapLongitudeValueBaiDu"};

    private StandardRoutes() {
    }

    static void register() {
        // the ad slot asked for ({"slot": "banner_mdb_index"}), with its banners
        StubServer.route("ad/fetchAdSlot.svc", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("slot", Data.object("adSlots").get(String.valueOf(call.param("slot")))))));
        StubServer.route("auth/queryAccountHomepageInfoList.svc", AuthRoutes.signedIn((call, user) ->
                Envelope.ok(Collections.singletonMap("records", homepage(call, user)))));
        StubServer.route("auth/setAccountHomepageInfo.svc", AuthRoutes.signedIn((call, user) -> {
            if (!user.get("ID").asText().equals(call.param("accountID"))) {
                return Envelope.fail("001", "只能设置自己的首页");
            }
            Data.object("accountHomepages").set(call.param("accountID"), call.body.path("records"));
            return Envelope.ok(true);
        }));
        StubServer.route("shop/queryShopInfo.ajax", AuthRoutes.signedIn(StandardRoutes::shopInfo));
        StubServer.route("shop/updateShopBaseInfo.ajax", AuthRoutes.signedIn(StandardRoutes::updateShopInfo));
        StubServer.route("shop/queryCity.ajax", AuthRoutes.signedIn((call, user) -> shopResult(Data.array("cities"))));
        StubServer.route("shop/queryArea.ajax", AuthRoutes.signedIn((call, user) -> shopResult(byCity("areas", call))));
        StubServer.route("shop/queryCuisine.ajax", AuthRoutes.signedIn((call, user) -> shopResult(Data.array("cuisines"))));
        StubServer.route("imageUpload.action", AuthRoutes.signedIn(StandardRoutes::uploadImage));
        StubServer.route("file/goodsUpload", AuthRoutes.signedIn(StandardRoutes::uploadFiles));
    }

    /** The account's home records (function, smallTools); an account that saved none gets its group's default. */
    private static JsonNode homepage(Call call, ObjectNode user) {
        JsonNode saved = Data.object("accountHomepages").get(String.valueOf(call.param("accountID")));
        return saved != null ? saved : Data.object("defaultHomepages").path(user.get("groupID").asText());
    }

    private static Map<String, Object> shopResult(JsonNode records) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", "000");
        result.put("resultcode", "000");
        result.put("resultmsg", "成功");
        result.put("data", Collections.singletonMap("records", records));
        return result;
    }

    private static Map<String, Object> shopFail(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", "001");
        result.put("resultcode", "001");
        result.put("resultmsg", msg);
        return result;
    }

    private static ArrayNode byCity(String array, Call call) {
        ArrayNode records = StubServer.JSON.createArrayNode();
        for (JsonNode node : Data.array(array)) {
            if (node.path("cityID").asText().equals(call.param("cityID"))) {
                records.add(node);
            }
        }
        return records;
    }

    /** The shop's information: its kept details with the org's name and code. */
    private static Object shopInfo(Call call, ObjectNode user) {
        ObjectNode org = Data.find("orgs", "shopID", call.param("shopID"));
        if (org == null || org.get("groupID").asLong() != user.get("groupID").asLong()) {
            return shopFail("门店不存在");
        }
        ObjectNode info = StubServer.JSON.createObjectNode();
        info.put("shopID", org.get("shopID").asText()).put("shopName", org.get("orgName").asText())
                .put("orgCode", org.get("orgCode").asText())
                .put("brandName", AuthRoutes.group(user).path("groupShortName").asText());
        ObjectNode kept = Data.find("shopInfos", "shopID", call.param("shopID"));
        if (kept != null) {
            info.setAll(kept);
        }
        return shopResult(StubServer.JSON.createArrayNode().add(info));
    }

    private static Object updateShopInfo(Call call, ObjectNode user) {
        ObjectNode org = Data.find("orgs", "shopID", call.param("shopID"));
        if (org == null || org.get("groupID").asLong() != user.get("groupID").asLong()) {
            return shopFail("门店不存在");
        }
        if (call.param("tel") == null || call.param("tel").isEmpty()) {
            return shopFail("联系电话不能为空");
        }
        ObjectNode kept = Data.find("shopInfos", "shopID", call.param("shopID"));
        if (kept == null) {
            kept = Data.array("shopInfos").addObject().put("shopID", call.param("shopID"));
        }
        for (String field : SHOP_FIELDS) {
            if (call.param(field) != null) {
                kept.put(field, call.param(field));
            }
        }
        return shopResult(StubServer.JSON.createArrayNode());
    }

    /** Keeps the uploaded file (multipart "myFile") and answers its path. */
    private static Object uploadImage(Call call, ObjectNode user) {
        List<String> paths = keepFiles(call, "myFile");
        if (paths.isEmpty()) {
            return Collections.singletonMap("status", "fail");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "success");
        result.put("url", paths.get(0));
        return result;
    }

    /** Keeps every part of the field "file" and answers their paths, joined by commas, in "url". */
    private static Object uploadFiles(Call call, ObjectNode user) {
        List<String> paths = keepFiles(call, "file");
        if (paths.isEmpty()) {
            return Envelope.fail("001", "没有上传文件");
        }
        Map<String, Object> result = Envelope.ok(null);
        result.put("url", String.join(",", paths));
        return result;
    }

    /** Keeps the files of the multipart field in "images", and gives their paths. */
    private static List<String> keepFiles(Call call, String field) {
        String text = new String(call.raw, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, Math.max(text.indexOf("\r\n"), 0));
        List<String> paths = new ArrayList<>();
        for (String part : text.split(Pattern.quote(boundary))) {
            int name = part.indexOf("filename=\"");
            if (part.contains("name=\"" + field + "\"") && name >= 0) {
                int start = part.indexOf("\r\n\r\n", name) + 4;
                String path = "upload/" + Data.nextId() + "-" + part.substring(name + 10, part.indexOf('"', name + 10));
                Data.object("images").put(path, part.substring(start, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                paths.add(path);
            }
        }
        return paths;
    }
}

package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** The response envelope that the app's BaseResp, HttpResult and LoginResp read: code "000" with success. */
final class Envelope {

    private Envelope() {
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", "000");
        map.put("success", true);
        map.put("msg", "成功");
        map.put("data", data);
        return map;
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("success", false);
        map.put("msg", msg);
        return map;
    }

    /** The code that the app treats as an expired login (it logs off). */
    static Map<String, Object> expired() {
        return fail("0011111100000001", "登录已失效，请重新登录");
    }
}

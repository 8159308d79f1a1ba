// Part of the API server stand-in (see StubServer): the app hides most JSON keys of its request bodies (at run
// time they are all ""), so a field is read under its name, else under "", where the app's last hidden put lands.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

final class Hidden {
    private Hidden() {
    }

    static String str(JSONObject body, String key) {
        String value = body.containsKey(key) ? body.getString(key) : body.getString("");
        return value == null ? "" : value;
    }

    static long now() {
        return System.currentTimeMillis();
    }
}

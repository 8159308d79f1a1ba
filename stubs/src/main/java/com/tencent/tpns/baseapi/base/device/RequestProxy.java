// Stand-in for the push SDK's RequestProxy (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.device;

public class RequestProxy {
    public static boolean hasProxy() {
        return false;
    }

    public static org.json.JSONObject onRegister(org.json.JSONObject a0) {
        return null;
    }
}

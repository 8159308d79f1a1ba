// Stand-in for the push SDK's CustomDeviceInfos (not served): only the members its pieces call.
package com.tencent.tpns.dataacquisition;

public class CustomDeviceInfos {
    public static String getSimOperator(android.content.Context a0) {
        return null;
    }

    public static String getWiFiBBSID(android.content.Context a0) {
        return null;
    }

    public static String getWiFiSSID(android.content.Context a0) {
        return null;
    }

    public static org.json.JSONArray getWifiTopN(android.content.Context a0, int a1) {
        return null;
    }

    public static String getFacilityIdentity(android.content.Context a0) {
        return null;
    }
}

// Stand-in for the push SDK's XGApiConfig (not served): only the members its pieces call.
package com.tencent.tpns.baseapi;

public class XGApiConfig {
    public static long getAccessId(android.content.Context a0) {
        return 0L;
    }

    public static String getAccessKey(android.content.Context a0) {
        return null;
    }

    public static boolean isPowerSaveMode(android.content.Context a0) {
        return false;
    }
}

// Stand-in for the push SDK's StatConfig (not served): only the members its pieces call.
package com.tencent.android.tpush.stat;

public class StatConfig {
    private static final StatConfig INSTANCE = new StatConfig();

    public static StatConfig getInstance(android.content.Context a0) {
        return INSTANCE;
    }

    public static boolean isWifiInfoEnabled() {
        return false;
    }

    public static String getConfigId() {
        return null;
    }
}

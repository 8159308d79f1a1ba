// Stand-in for the push SDK's CloudManager (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance(android.content.Context a0) {
        return INSTANCE;
    }

    public static void parseCloudConfig(java.lang.String a0, long a1) {
    }

    public static boolean disableRepLanuEv() {
        return false;
    }

    public static String getGuid() {
        return null;
    }

    public static String getStat() {
        return null;
    }

    public static String getCustom() {
        return null;
    }

    public static String getLog() {
        return null;
    }

    public static void clearGuid() {
    }

    public static long getCloudVersion() {
        return 0L;
    }

    public static android.content.ContentValues reset() {
        return null;
    }
}

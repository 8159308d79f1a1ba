// Stand-in for the push SDK's GuidInfoManager (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.device;

public class GuidInfoManager {
    public static void clearGuidInfo(android.content.Context a0) {
    }

    public static boolean isServerDestroy(android.content.Context a0) {
        return false;
    }

    public static void updateTokenCache(java.lang.String a0) {
    }

    public static String getLastResolvedGuidServerIP(android.content.Context a0) {
        return null;
    }

    public static void setLastResolvedGuidServerIP(android.content.Context a0, java.lang.String a1) {
    }
}

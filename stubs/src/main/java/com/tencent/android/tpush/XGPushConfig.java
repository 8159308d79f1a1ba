// Stand-in for the push SDK's configuration API (not served): settings kept in memory.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static String token;
    private static boolean otherPush;

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static String getToken(Context context) {
        return token;
    }

    public static boolean isUsedOtherPush(Context context) {
        return otherPush;
    }

    public static boolean isUsedFcmPush(Context context) {
        return otherPush;
    }

    public static boolean isUseFcmFirst(Context context) {
        return false;
    }

    public static boolean isEnableYYBPush(Context context) {
        return false;
    }

    public static boolean isUsedTpnsChannel(Context context) {
        return true;
    }

    /**
     * These return fixed values here, not the access id and key the app configured, as the SDK
     * returns.
     */
    public static long getAccessId(Context context) {
        return 0L;
    }

    public static String getAccessKey(Context context) {
        return "";
    }
}

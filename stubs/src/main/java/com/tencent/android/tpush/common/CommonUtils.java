// Stand-in for the push SDK's CommonUtils (not served): only the members its pieces call.
package com.tencent.android.tpush.common;

public class CommonUtils {
    public static boolean isEmpty(java.lang.String a0) {
        return false;
    }

    public static boolean isTokenEnabled(android.content.Context a0) {
        return false;
    }

    public static void clearCachedState(android.content.Context a0) {
    }

    public static int getPushMode(android.content.Context a0) {
        return 0;
    }

    public static void recordChannelError(android.content.Context a0, int a1) {
    }

    public static void fallbackToDefaultChannel(android.content.Context a0) {
    }

    public static void resetState(android.content.Context a0, int a1) {
    }

    public static void clearCache(android.content.Context a0) {
    }

    public static void handleMissingConfig(android.content.Context a0, int a1) {
    }

    public static boolean checkPackage(android.content.Context a0, java.lang.String a1) {
        return false;
    }

    public static boolean isSameDay(long a0, long a1) {
        return false;
    }

    public static boolean isReportEnabled(android.content.Context a0) {
        return false;
    }

    public static int getStopState(android.content.Context a0) {
        return 0;
    }

    public static Object getIsp(android.content.Context a0) {
        return null;
    }
}

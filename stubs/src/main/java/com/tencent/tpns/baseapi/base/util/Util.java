// Stand-in for the push SDK's Util (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class Util {
    public static boolean isMainProcess(android.content.Context a0) {
        return false;
    }

    public static String getThrowableToString(java.lang.Throwable a0) {
        return null;
    }

    public static String getCurProcessName(android.content.Context a0) {
        return null;
    }

    public static String getKey(java.lang.String a0) {
        return null;
    }

    public static boolean isNullOrEmptyString(java.lang.String a0) {
        return false;
    }

    public static boolean checkAccessId(long a0) {
        return false;
    }

    public static boolean checkAccessKey(java.lang.String a0) {
        return false;
    }

    public static String getCurAppVersion(android.content.Context a0) {
        return null;
    }

    public static long getCurVersionCode(android.content.Context a0) {
        return 0L;
    }

    public static boolean checkPermission(android.content.Context a0, java.lang.String a1) {
        return false;
    }
}

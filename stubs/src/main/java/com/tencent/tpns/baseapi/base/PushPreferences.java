// Stand-in for the push SDK's PushPreferences (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base;

public class PushPreferences {
    public static void putString(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
    }

    public static String getString(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
        return null;
    }

    public static boolean getBoolean(android.content.Context a0, java.lang.String a1, boolean a2) {
        return false;
    }

    public static void putBoolean(android.content.Context a0, java.lang.String a1, boolean a2) {
    }

    public static long getLong(android.content.Context a0, java.lang.String a1, int a2) {
        return 0L;
    }

    public static void putLong(android.content.Context a0, java.lang.String a1, long a2) {
    }

    public static String getString(android.content.Context a0, java.lang.String a1, Object a2) {
        return null;
    }

    public static Object putLong(android.content.Context a0, java.lang.String a1, int a2) {
        return null;
    }

    public static long getLong(android.content.Context a0, java.lang.String a1, long a2) {
        return 0L;
    }

    public static void putContentValues(android.content.Context a0, android.content.ContentValues a1) {
    }

    public static int getInt(android.content.Context a0, java.lang.String a1, int a2) {
        return 0;
    }

    public static Object putInt(android.content.Context a0, java.lang.String a1, int a2) {
        return null;
    }
}

// Stand-in for the push SDK's StorageUtil (not served): only the members its pieces call.
package com.tencent.android.tpush.service.util;

public class StorageUtil {
    public static String get(android.content.Context a0, java.lang.String a1) {
        return null;
    }

    public static void put(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
    }
}

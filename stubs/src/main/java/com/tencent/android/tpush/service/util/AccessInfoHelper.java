// Stand-in for the push SDK's AccessInfoHelper (not served): only the members its pieces call.
package com.tencent.android.tpush.service.util;

public class AccessInfoHelper {
    private static final AccessInfoHelper INSTANCE = new AccessInfoHelper();

    public static AccessInfoHelper getInstance(android.content.Context a0) {
        return INSTANCE;
    }

    public static String getAccessKey(long a0) {
        return null;
    }
}

// Stand-in for the push SDK's StatHelper (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class StatHelper {
    public static void reportErrCode(android.content.Context a0, int a1, java.lang.String a2, long a3, java.lang.String a4) {
    }

    public static Object reportErrCode(android.content.Context a0, int a1, java.lang.String a2, int a3, java.lang.String a4) {
        return null;
    }
}

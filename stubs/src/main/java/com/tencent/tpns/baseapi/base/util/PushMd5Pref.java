// Stand-in for the push SDK's PushMd5Pref (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class PushMd5Pref {
    public static int getInt(android.content.Context a0, java.lang.String a1, int a2) {
        return 0;
    }
}

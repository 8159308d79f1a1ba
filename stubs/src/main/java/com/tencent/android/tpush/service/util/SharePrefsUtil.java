// Stand-in for the push SDK's SharePrefsUtil (not served): only the members its pieces call.
package com.tencent.android.tpush.service.util;

public class SharePrefsUtil {
    public static String getString(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
        return null;
    }

    public static void setString(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
    }
}

// Stand-in for the push SDK's IntentChecker (not served): only the members its pieces call.
package com.tencent.android.tpush.service.util;

public class IntentChecker {
    public static boolean isValid(android.content.Intent a0) {
        return false;
    }

    public static java.util.List<android.content.pm.ResolveInfo> getResolveInfos(android.content.Context a0) {
        return null;
    }

    public static Long getLongValue(android.content.Intent a0) {
        return null;
    }
}

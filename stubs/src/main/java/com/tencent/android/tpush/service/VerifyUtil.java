// Stand-in for the push SDK's VerifyUtil (not served): only the members its pieces call.
package com.tencent.android.tpush.service;

public class VerifyUtil {
    public static boolean isServiceStarted() {
        return false;
    }
}

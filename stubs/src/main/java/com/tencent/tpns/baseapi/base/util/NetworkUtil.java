// Stand-in for the push SDK's NetworkUtil (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class NetworkUtil {
    public static boolean isNetworkConnected(android.content.Context a0) {
        return false;
    }
}

// Stand-in for the push SDK's XGHttpDns (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base;

public class XGHttpDns {
    public static boolean isActive() {
        return false;
    }

    public static java.net.InetAddress resolveOne(java.lang.String a0) {
        return null;
    }
}

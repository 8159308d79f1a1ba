// Stand-in for the push SDK's DNSResolver (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base;

public class DNSResolver {
    public static String hostToIp(java.lang.String a0, java.lang.Object a1) {
        return null;
    }

    public static String hostToIp(java.lang.Object a0, java.lang.Object a1) {
        return null;
    }
}

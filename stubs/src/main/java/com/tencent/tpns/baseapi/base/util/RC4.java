// Stand-in for the push SDK's RC4 (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class RC4 {
    public static byte[] decrypt(byte[] a0, byte[] a1) {
        return null;
    }
}

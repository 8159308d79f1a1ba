// Stand-in for the push SDK's Rijndael (not served): only the members its pieces call.
package com.tencent.android.tpush.encrypt;

public class Rijndael {
    public static String encrypt(java.lang.String a0) {
        return null;
    }

    public static String decrypt(java.lang.String a0) {
        return null;
    }
}

// Stand-in for the push SDK's ObjectSerializer (not served): only the members its pieces call.
package com.tencent.android.tpush.common;

public class ObjectSerializer {
    public static Object deserialize(java.lang.String a0) {
        return null;
    }

    public static String serialize(java.util.ArrayList a0) {
        return null;
    }

    public static String serialize(java.lang.String[] a0) {
        return null;
    }
}

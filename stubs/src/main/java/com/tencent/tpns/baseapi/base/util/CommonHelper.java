// Stand-in for the push SDK's CommonHelper (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class CommonHelper {
    public static Object getMetaData(android.content.Context a0, java.lang.String a1, Object a2) {
        return null;
    }

    public static Object getMetaData(android.content.Context a0, java.lang.String a1, java.lang.String a2) {
        return null;
    }
}

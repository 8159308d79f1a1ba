// Stand-in for the push SDK's TGlobalHelper (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class TGlobalHelper {
    public static android.content.Context getContext(android.content.Context a0) {
        return null;
    }
}

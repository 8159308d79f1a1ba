// Stand-in for the push SDK's StatFlags (not served): only the members its pieces call.
package com.tencent.android.tpush.stat;

public class StatFlags {
    public static boolean isProcessKeyEnabled() {
        return false;
    }
}

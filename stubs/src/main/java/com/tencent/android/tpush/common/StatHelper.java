// Stand-in for the push SDK's StatHelper (not served): only the members its pieces call.
package com.tencent.android.tpush.common;

public class StatHelper {
    public static void onLaunchChecked(android.content.Context a0, boolean a1) {
    }
}

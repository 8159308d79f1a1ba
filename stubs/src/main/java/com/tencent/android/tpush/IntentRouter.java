// Stand-in for the push SDK's IntentRouter (not served): only the members its pieces call.
package com.tencent.android.tpush;

public class IntentRouter {
    public static boolean deliver(android.content.Context a0, java.lang.String a1, android.content.Intent a2) {
        return false;
    }
}

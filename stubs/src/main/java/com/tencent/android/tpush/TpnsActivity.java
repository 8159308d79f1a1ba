// Stand-in for the push SDK's TpnsActivity (not served): only the members its pieces call.
package com.tencent.android.tpush;

public class TpnsActivity extends android.app.Activity {
    public static long getMsgIdWithIntent(android.content.Intent a0) {
        return 0L;
    }
}

// Stand-in for the push SDK's PushService (not served): only the members its pieces call.
package com.tencent.android.tpush.service;

public class PushService {
    public static android.content.Context getContext() {
        return null;
    }

    public static long getInstanceId() {
        return 0L;
    }
}

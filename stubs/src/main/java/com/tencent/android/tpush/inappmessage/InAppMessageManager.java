// Stand-in for the push SDK's InAppMessageManager (not served): only the members its pieces call.
package com.tencent.android.tpush.inappmessage;

public class InAppMessageManager {
    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    public static InAppMessageManager getInstance(android.content.Context a0) {
        return INSTANCE;
    }

    public static void show(com.tencent.android.tpush.service.protocol.PushMessage2 a0) {
    }
}

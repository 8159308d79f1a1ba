// Stand-in for the push SDK's MessageManager (not served): only the members its pieces call.
package com.tencent.android.tpush.message;

public class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public static void deleteAllCachedMsgIntentByPkgName(android.content.Context a0, java.lang.String a1) {
    }

    public static void addCachedMsgIntentByPkgName(android.content.Context a0, java.lang.String a1, android.content.Intent a2) {
    }
}

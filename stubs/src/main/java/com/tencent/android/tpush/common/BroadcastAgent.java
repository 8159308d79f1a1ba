// Stand-in for the push SDK's BroadcastAgent (not served): only the members its pieces call.
package com.tencent.android.tpush.common;

public class BroadcastAgent {
    public static void registerReceiver(android.content.Context a0, android.content.BroadcastReceiver a1, android.content.IntentFilter a2, int a3) {
    }

    public static void sendBroadcast(android.content.Context a0, android.content.Intent a1) {
    }
}

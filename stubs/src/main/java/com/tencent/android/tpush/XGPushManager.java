// Stand-in for the push SDK's registration API (not served): registration hands back a local device token.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
    private static Context context;

    public static void registerPush(Context ctx, XGIOperateCallback callback) {
        context = ctx.getApplicationContext();
        // Hands the callback a locally generated random token at once, whereas the SDK gets its
        // token by registering with the push service.
        if (XGPushConfig.token == null) {
            XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(XGPushConfig.token, 0);
        }
    }

    public static void unregisterPush(Context ctx) {
        XGPushConfig.token = null;
    }

    public static Context getContext() {
        return context;
    }

    public static void onOtherPushRegister(Context ctx, Intent intent) {
        ctx.sendBroadcast(intent);
    }
}

// Stand-in for the push SDK's receiver base (not served): turns the SDK's broadcasts into the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_SHOWED = "com.tencent.android.xg.vip.action.SHOW_RESULT";
    public static final String ACTION_CLICKED = "com.tencent.android.xg.vip.action.CLICK_RESULT";
    public static final String ACTION_REGISTER = "com.tencent.android.xg.vip.action.REGISTER_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long msgId = intent.getLongExtra("msgId", 0L);
        String custom = intent.getStringExtra("custom_content");
        // Only these four actions reach a callback here, so the unregister, tag, account and
        // attribute callbacks are never called from this receiver, unlike the SDK's, which reports
        // those results too.
        if (ACTION_MESSAGE.equals(action)) {
            XGPushTextMessage m = new XGPushTextMessage();
            m.msgId = msgId;
            m.title = intent.getStringExtra("title");
            m.content = intent.getStringExtra("content");
            m.customContent = custom;
            m.pushChannel = intent.getIntExtra("pushChannel", 100);
            onTextMessage(context, m);
        } else if (ACTION_SHOWED.equals(action)) {
            XGPushShowedResult r = new XGPushShowedResult();
            r.msgId = msgId;
            r.customContent = custom;
            onNotificationShowedResult(context, r);
        } else if (ACTION_CLICKED.equals(action)) {
            XGPushClickedResult r = new XGPushClickedResult();
            r.msgId = msgId;
            r.customContent = custom;
            onNotificationClickedResult(context, r);
        } else if (ACTION_REGISTER.equals(action)) {
            XGPushRegisterResult r = new XGPushRegisterResult();
            r.token = intent.getStringExtra("token");
            onRegisterResult(context, intent.getIntExtra("code", 0), r);
        }
    }

    public abstract void onRegisterResult(Context context, int code, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int code);

    public abstract void onSetTagResult(Context context, int code, String tag);

    public abstract void onDeleteTagResult(Context context, int code, String tag);

    public abstract void onQueryTagsResult(Context context, int code, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int code, String account);

    public abstract void onDeleteAccountResult(Context context, int code, String account);

    public abstract void onSetAttributeResult(Context context, int code, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int code, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}

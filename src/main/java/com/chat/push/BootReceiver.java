/*
 * Reacts only to a broadcast whose action equals one of two strings returned by
 * StringDecoder._se_v1. For a logged-in user it starts KeepAliveForegroundService and then asks
 * PushModel to flush any pending token, in that order. A null context or intent, any other action,
 * or a logged-out user ends the call with no effect beyond a log line.
 */
package com.chat.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConstants;
import com.chat.push.service.KeepAliveForegroundService;
import com.chat.push.service.PushModel;

/**
 * 开机广播接收器。仅当用户已登录(WKConstants.isLogin为true)时拉起保活前台服务,
 * 并补报尚未上报的推送 Token;未登录就什么也不做。
 */
public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = StringDecoder._se_v1("").intern();
        // The system should never pass null here, but the guard keeps getAction() and
        // getApplicationContext() below from throwing.
        if (context == null || intent == null) return;
        String action = intent.getAction();
        // Both comparisons put the returned constant on the left, so a null action gives false and
        // the method returns.
        if (!StringDecoder._se_v1("").intern().equals(action)
                && !StringDecoder._se_v1("").intern().equals(action)) {
            return;
        }
        // Any exception from the login check, the service start or the token flush is only logged,
        // so the receiver never crashes the process.
        try {
            // 没登录不需要拉起保活
            if (!WKConstants.isLogin()) {
                Log.e(tag, StringDecoder._se_v1("").intern());
                return;
            }
            Log.e(tag, StringDecoder._se_v1("").intern() + action);
            // The application context is used because a receiver's context is only valid while
            // onReceive runs.
            KeepAliveForegroundService.start(context.getApplicationContext());
            PushModel.getInstance().flushPendingToken();
        } catch (Exception e) {
            Log.w(tag, StringDecoder._se_v1("").intern(), e);
        }
    }

}

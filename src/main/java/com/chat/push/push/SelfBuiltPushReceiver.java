/*
 * Handles two kinds of broadcast, told apart by the intent action. A token broadcast passes its
 * non-empty token, along with the app's package name, to PushModel for registration. A message
 * broadcast copies intent extras into a PushMessage, with fallback keys for most fields, and hands
 * it to SelfBuiltPushChannel as an incoming message. Other actions are ignored, and exceptions
 * raised while handling are logged rather than rethrown.
 */
package com.chat.push.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.push.channel.PushMessage;
import com.chat.push.channel.SelfBuiltPushChannel;
import com.chat.push.service.PushModel;

/**
 * 自建 App 推送：接收广播，将 token 交给 {@link PushModel}.{@code registerDeviceToken}，
 * 将消息交给 {@link SelfBuiltPushChannel}.{@code simulateIncomingMessage}。
 */
public class SelfBuiltPushReceiver extends BroadcastReceiver {

    private static final String TAG = "";

    public static final String ACTION_TOKEN = "";
    public static final String ACTION_MESSAGE = "";

    /**
     * Returns the first argument that is neither null nor empty, or null if none is; for example,
     * (null, "", "hi") gives "hi".
     */
    private static String firstNonEmpty(String... vals) {
        for (String v : vals) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // These two values are decoded once because each is used twice below.
        final String defaultAction = StringDecoder._se_v1("").intern();
        final String senderNameKey = StringDecoder._se_v1("").intern();
        if (context == null || intent == null) {
            return;
        }
        try {
            String action = intent.getAction();
            // Calling equals on the constant rather than the action means a null action matches
            // neither branch instead of throwing.
            if (StringDecoder._se_v1("").intern().equals(action)) {
                String token = intent.getStringExtra(StringDecoder._se_v1("").intern());
                if (!TextUtils.isEmpty(token)) {
                    PushModel.getInstance().registerDeviceToken(token, context.getApplicationContext().getPackageName(), StringDecoder._se_v1("").intern());
                }
            } else if (StringDecoder._se_v1("").intern().equals(action)) {
                PushMessage pm = new PushMessage();
                // 首选键为空时回退到备用键
                pm.messageId = intent.getStringExtra(StringDecoder._se_v1("").intern());
                if (TextUtils.isEmpty(pm.messageId)) {
                    pm.messageId = intent.getStringExtra(StringDecoder._se_v1("").intern());
                }
                pm.channelId = intent.getStringExtra(StringDecoder._se_v1("").intern());
                if (TextUtils.isEmpty(pm.channelId)) {
                    pm.channelId = intent.getStringExtra(StringDecoder._se_v1("").intern());
                }
                // The second int extra is the default for the first, and 0 if both are missing;
                // the byte cast keeps only the low 8 bits, so 300 becomes 44.
                pm.channelType = (byte) intent.getIntExtra(StringDecoder._se_v1("").intern(), intent.getIntExtra(StringDecoder._se_v1("").intern(), 0));
                // The title falls back to the sender name when the first key is empty.
                pm.title = firstNonEmpty(intent.getStringExtra(StringDecoder._se_v1("").intern()), intent.getStringExtra(senderNameKey), intent.getStringExtra(StringDecoder._se_v1("").intern()));
                pm.body = firstNonEmpty(intent.getStringExtra(StringDecoder._se_v1("").intern()), intent.getStringExtra(StringDecoder._se_v1("").intern()), intent.getStringExtra(StringDecoder._se_v1("").intern()),
                        intent.getStringExtra(StringDecoder._se_v1("").intern()));
                pm.fromUid = intent.getStringExtra(StringDecoder._se_v1("").intern());
                pm.senderName = intent.getStringExtra(senderNameKey);
                // Defaults to 1 when the extra is absent.
                pm.msgShowDetail = intent.getIntExtra(StringDecoder._se_v1("").intern(), 1);
                pm.sensitive = intent.getBooleanExtra(StringDecoder._se_v1("").intern(), false);
                String vib = intent.getStringExtra(StringDecoder._se_v1("").intern());
                // Only an exact match keeps defaultAction; any other value, including a missing
                // extra (null), selects the alternative.
                pm.action = !defaultAction.equals(vib) ? StringDecoder._se_v1("").intern() : defaultAction;
                SelfBuiltPushChannel.simulateIncomingMessage(context.getApplicationContext(), pm);
            }
        } catch (Exception e) {
            // Only Exception subclasses are caught, so an Error still propagates.
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }
}

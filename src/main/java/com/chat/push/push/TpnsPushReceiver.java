/*
 * Receives callbacks from the push SDK's base receiver and turns them into app actions.
 * Pass-through text messages become a PushMessage: the SDK's title, body and id fill the defaults,
 * fields from the JSON custom content override them, and the result goes to a new TpnsPushChannel
 * on the application context. Shown and clicked notifications, and text messages, read an event id
 * from the same JSON and report a receipt through PushModel when that id is positive. A successful
 * registration forwards the token through TpnsPushChannel.reportToken, while the account,
 * attribute, tag and unregister callbacks only log their codes. Handlers that parse or report wrap
 * that work in try/catch and log failures instead of throwing into the SDK.
 */
package com.chat.push.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.utils.DeviceIdentity;
import com.chat.push.channel.PushMessage;
import com.chat.push.channel.TpnsPushChannel;
import com.chat.push.service.PushModel;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 腾讯移动推送消息接收器。
 *
 * 透传消息 (XGPushTextMessage) 解析业务自定义字段后交给
 * {@link TpnsPushChannel#onMessage(android.content.Context, com.chat.push.channel.PushMessage)} 分发；
 * 通知展示、点击以及透传消息在带有事件 ID 时上报回执。
 */
public class TpnsPushReceiver extends XGPushBaseReceiver {

    private static final String TAG = "";

    /**
     * Returns the first argument that is neither null nor empty, or null when none is; this lets a
     * field be read under either of two JSON keys, with the first key preferred.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Copies recognized fields from the custom-content JSON onto target, and keeps the value the
     * caller set for any field the JSON lacks. Empty content returns early, and malformed JSON
     * throws in the constructor before any field is written, so the error is only logged.
     */
    private static void parseCustomContent(String customContent, PushMessage target) {
        String defaultAction = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(customContent)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(customContent);
            String channelId = firstNonEmpty(
                    json.optString(StringDecoder._se_v1("").intern(), null),
                    json.optString(StringDecoder._se_v1("").intern(), null));
            if (!TextUtils.isEmpty(channelId)) target.channelId = channelId;
            String messageId = firstNonEmpty(
                    json.optString(StringDecoder._se_v1("").intern(), null),
                    json.optString(StringDecoder._se_v1("").intern(), null));
            if (!TextUtils.isEmpty(messageId)) target.messageId = messageId;
            // Reads the first key, falls back to the second and then to -1; if only the second key
            // holds 2, channelType becomes 2, and if neither key is present the result is -1 and
            // the preset value is kept.
            int channelType = json.optInt(StringDecoder._se_v1("").intern(),
                    json.optInt(StringDecoder._se_v1("").intern(), -1));
            if (channelType >= 0) target.channelType = (byte) channelType;
            String fromUid = firstNonEmpty(
                    json.optString(StringDecoder._se_v1("").intern(), null),
                    json.optString(StringDecoder._se_v1("").intern(), null));
            if (!TextUtils.isEmpty(fromUid)) target.fromUid = fromUid;
            String senderName = firstNonEmpty(
                    json.optString(StringDecoder._se_v1("").intern(), null),
                    json.optString(StringDecoder._se_v1("").intern(), null));
            if (!TextUtils.isEmpty(senderName)) target.senderName = senderName;
            // Follows the same two-key pattern, and because only negatives are skipped, a stored 0
            // replaces the default of 1 set in onTextMessage.
            int msgShowDetail = json.optInt(StringDecoder._se_v1("").intern(),
                    json.optInt(StringDecoder._se_v1("").intern(), -1));
            if (msgShowDetail >= 0) target.msgShowDetail = msgShowDetail;
            // Unlike the other fields, sensitive is always written, so a missing key resets it to
            // false.
            target.sensitive = json.optBoolean(StringDecoder._se_v1("").intern(), false);

            // The action changes only when the hint equals the one recognized value; any other
            // hint, or none, keeps the action the caller preset.
            String actionHint = json.optString(StringDecoder._se_v1("").intern(), null);
            if (defaultAction.equals(actionHint)) {
                target.action = defaultAction;
            }
        } catch (Exception e) {
            android.util.Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Returns a positive event id from the JSON, or 0 when the content is empty, cannot be parsed,
     * has neither key, or holds a negative number.
     */
    private static long parseEventId(String customContent) {
        if (TextUtils.isEmpty(customContent)) {
            return 0;
        }
        try {
            JSONObject json = new JSONObject(customContent);
            // 首选键缺失时回退到第二个键
            long eventId = json.optLong("",
                    json.optLong(StringDecoder._se_v1("").intern(), 0));
            // Clamps negatives to 0 so callers can test eventId > 0; for example, -5 becomes 0 and
            // no receipt is sent.
            return Math.max(eventId, 0);
        } catch (Exception e) {
            android.util.Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
            return 0;
        }
    }

    /**
     * Sends a receipt for one event to PushModel, with the device id from DeviceIdentity as uid. A
     * null context or a non-positive id does nothing, and any failure is logged instead of thrown.
     */
    private static void reportReceipt(Context context, long eventId, String event) {
        if (context == null || eventId <= 0) {
            return;
        }
        try {
            String uid = DeviceIdentity.getInstance().getDeviceId(context.getApplicationContext());
            PushModel.getInstance().reportPushReceipt(eventId, event, uid);
        } catch (Exception e) {
            android.util.Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Only logs the error code with a fixed prefix; nothing else acts on the result.
     */
    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String accountName) {
        String prefix=StringDecoder._se_v1("").intern();
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(errorCode);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {
        String prefix=StringDecoder._se_v1("").intern();
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(errorCode);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    /**
     * Logs both the result code and the tag name.
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        String prefix=StringDecoder._se_v1("").intern();
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(errorCode).append(StringDecoder._se_v1("").intern()).append(tagName);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    /**
     * Logs the message id and action type, then sends a click receipt when the custom content
     * carries a positive event id.
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult clickedResult) {
        if (clickedResult == null) return;
        try {
            String prefix=StringDecoder._se_v1("").intern();
            StringBuilder builder = new StringBuilder();
            builder.append(prefix).append(clickedResult.getMsgId());
            builder.append(StringDecoder._se_v1("").intern());
            builder.append(clickedResult.getActionType());
            Log.i(StringDecoder._se_v1("").intern(), builder.toString());
            long eventId = parseEventId(clickedResult.getCustomContent());
            // reportReceipt checks the id again; this test only avoids the call.
            if (eventId > 0) {
                reportReceipt(context, eventId, StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            android.util.Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Logs the message id and sends a receipt for the shown notification under the same event-id
     * rule as clicks.
     */
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult showedResult) {
        if (showedResult == null) return;
        try {
            String prefix=StringDecoder._se_v1("").intern();
            Log.i(StringDecoder._se_v1("").intern(), prefix+showedResult.getMsgId());
            long eventId = parseEventId(showedResult.getCustomContent());
            if (eventId > 0) {
                reportReceipt(context, eventId, StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            android.util.Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String msg, String extra) {
        String prefix=StringDecoder._se_v1("").intern();
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(errorCode);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    @Override
    public void onRegisterResult(Context context, int code, XGPushRegisterResult data) {
        // A null context returns before anything is logged or reported.
        if (context == null) {
            return;
        }
        String tag = StringDecoder._se_v1("").intern();
        try {
            // Only code 0 with a result object counts as success. Any other code is logged with
            // its value, and a success without a token is logged but not reported.
            if (code == 0 && data != null) {
                String deviceToken = data.getToken();
                if (!TextUtils.isEmpty(deviceToken)) {
                    TpnsPushChannel.reportToken(context.getApplicationContext(), deviceToken);
                } else {
                    Log.w(tag,StringDecoder._se_v1("").intern());
                }
            } else {
                Log.w(tag, StringDecoder._se_v1("").intern() + code);
            }
        } catch (Exception e) {
            Log.w(tag, StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public void onSetAccountResult(Context context, int code, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder._se_v1("").intern()).append(code);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    @Override
    public void onSetAttributeResult(Context context, int code, String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder._se_v1("").intern()).append(code);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    @Override
    public void onSetTagResult(Context context, int code, String msg) {
        String prefix=StringDecoder._se_v1("").intern();
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(code).append(StringDecoder._se_v1("").intern()).append(msg);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }

    /**
     * Builds a PushMessage from a pass-through message and hands it to the channel; a null context
     * or message is ignored.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        if (context == null || message == null) return;
        try {
            // Defaults are set first so parseCustomContent can override them. For example,
            // messageId is a fixed prefix plus the SDK id, so id 42 gives prefix + "42" unless the
            // JSON carries its own message id.
            PushMessage pushMessage = new PushMessage();
            pushMessage.title = message.getTitle();
            pushMessage.body = message.getContent();
            pushMessage.messageId = StringDecoder._se_v1("").intern() + message.getMsgId();
            pushMessage.msgShowDetail = 1;
            pushMessage.action = StringDecoder._se_v1("").intern();
            parseCustomContent(message.getCustomContent(), pushMessage);
            // The custom content is parsed a second time for the event id, and the receipt is sent
            // before the message is dispatched.
            long eventId = parseEventId(message.getCustomContent());
            if (eventId > 0) {
                reportReceipt(context, eventId, StringDecoder._se_v1("").intern());
            }
            // rawData is filled only when PushMessage provides a map, and the SDK message id and
            // push channel are stored in it as strings.
            Map<String, String> rawData = pushMessage.rawData;
            if (rawData != null) {
                rawData.put(StringDecoder._se_v1("").intern(), String.valueOf(message.getMsgId()));
                pushMessage.rawData.put(StringDecoder._se_v1("").intern(),
                        String.valueOf(message.getPushChannel()));
            }
            // A new channel instance is built for each message on the application context, and its
            // onMessage does the dispatch.
            new TpnsPushChannel(context.getApplicationContext()).onMessage(context.getApplicationContext(), pushMessage);
        } catch (Exception e) {
            Log.w("", StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Only logs the unregister result code.
     */
    @Override
    public void onUnregisterResult(Context context, int code) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder._se_v1("").intern()).append(code);
        Log.i(StringDecoder._se_v1("").intern(), builder.toString());
    }
}

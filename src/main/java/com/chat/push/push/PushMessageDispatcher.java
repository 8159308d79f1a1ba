/*
 * Turns an incoming PushMessage into a system notification, or into a cancellation when the push
 * is a recall. For a recall, dispatch cancels that channel's notification and marks the id as
 * seen. For other pushes it drops ids PushDedup already holds, asks shouldNotify, and only then
 * builds the title and text for PushNotificationHelper. shouldNotify reads the user's settings
 * from WKConfig, asks EndpointManager about the foreground state and the top channel, and checks
 * the channel's mute flag in WKIM. It can also overwrite msgShowDetail on the push, which dispatch
 * reads afterwards, so the order of these calls matters.
 */
package com.chat.push.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.chat.push.channel.PushMessage;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

/**
 * 推送消息 -> 系统通知 的分发器：
 * 撤回消息则取消对应会话通知，否则去重并按用户设置展示通知。
 */
public final class PushMessageDispatcher {
    private static final String TAG = "";

    private PushMessageDispatcher() {
    }

    public static void dispatch(Context context, PushMessage push) {
        String tag = apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
        if (context == null || push == null) {
            return;
        }
        try {
            // Every later call gets the application context, not the caller's context.
            Context appContext = context.getApplicationContext();

            if (push.isRecall()) {
                // A recall without a channel cancels nothing, but it still returns, so it never
                // shows a notification.
                if (push.hasChannel()) {
                    PushNotificationHelper.cancelForChannel(appContext, push.channelId);
                    // 记为已处理：另一通道迟到的同一条消息不再展示
                    PushDedup.isDuplicate(push.messageId);
                }
                return;
            }

            // 同一条消息多通道重复投递只展示一次
            if (push.hasMessageId() && PushDedup.isDuplicate(push.messageId)) {
                Log.e(tag,apkmanager.stringen.v1.StringDecoder._se_v1("").intern()+push.messageId);

                return;
            }

            if (!shouldNotify(push)) {
                return;
            }

            String title = push.title;
            String content = push.body;
            if (TextUtils.isEmpty(title)) {
                title = PushNotificationHelper.getApplicationName(appContext);
            }
            // This check runs after shouldNotify may have replaced msgShowDetail with the user's
            // setting. A fixed StringDecoder text replaces the body when the push is sensitive,
            // details are hidden, or the body is empty.
            if (push.sensitive || push.msgShowDetail == 0 || TextUtils.isEmpty(content)) {
                content = apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
            }

            PushNotificationHelper.showNotification(
                    appContext,
                    title,
                    content,
                    push.messageId,
                    push.channelId,
                    push.channelType);
        } catch (Exception e) {
            // Any failure inside dispatch is logged and the push is dropped without a
            // notification.
            Log.w(tag,apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),e);
        }
    }

    private static boolean isAppForeground() {
        try {
            Object fg = EndpointManager.getInstance().invoke(
                    apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), null);
            // Only a Boolean true counts as foreground. Null, any other type, or an exception all
            // count as background.
            return fg instanceof Boolean && (Boolean) fg;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean shouldNotify(PushMessage push) {
        String tag = apkmanager.stringen.v1.StringDecoder._se_v1("").intern();
        if (push == null) {
            return false;
        }
        try {
            com.chat.base.entity.UserInfoEntity userInfo =
                    com.chat.base.config.WKConfig.getInstance().getUserInfo();
            if (userInfo != null && userInfo.setting != null) {
                // 新消息通知总开关关闭则不提醒
                if (userInfo.setting.new_msg_notice == 0) {
                    return false;
                }
                // Only 0 and 1 are taken from the push as explicit values. Any other value, such
                // as 2, is replaced by the user's msg_show_detail. Without user settings the value
                // stays as it came.
                if (push.msgShowDetail != 0 && push.msgShowDetail != 1) {
                    push.msgShowDetail = userInfo.setting.msg_show_detail;
                }
            }

            // 自己发出的消息不提醒
            String myUid = com.chat.base.config.WKConfig.getInstance().getUid();
            // Both uids must be non-empty to match, so an unknown local uid never suppresses a
            // notification.
            if (!TextUtils.isEmpty(myUid) && !TextUtils.isEmpty(push.fromUid)
                    && myUid.equals(push.fromUid)) {
                return false;
            }

            // 应用在前台且正在查看该会话时不提醒
            if (push.hasChannel() && isAppForeground()) {
                Object topChannelId = EndpointManager.getInstance().invoke(
                        apkmanager.stringen.v1.StringDecoder._se_v1("").intern(), null);
                // The endpoint result suppresses the notification only when it is a String equal
                // to this push's channel id.
                if (topChannelId instanceof String && push.channelId.equals(topChannelId)) {
                    return false;
                }
            }

            if (push.hasChannel()) {
                try {
                    WKChannel channel = WKIM.getInstance().getChannelManager()
                            .getChannel(push.channelId, push.channelType);
                    // Only mute == 1 suppresses the notification. A failed channel lookup is
                    // logged and treated as not muted.
                    if (channel != null && channel.mute == 1) {
                        return false;
                    }
                } catch (Exception e) {
                    Log.w(tag,apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),e);
                }
            }
        } catch (Exception e) {
            // Unexpected failures fall through to true, so an error in any check still lets the
            // notification show.
            Log.w(tag,apkmanager.stringen.v1.StringDecoder._se_v1("").intern(),e);
        }
        return true;
    }
}

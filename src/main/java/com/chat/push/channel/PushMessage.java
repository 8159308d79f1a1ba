/*
 * Holds one push payload in public, mutable fields that channel code fills in directly. The
 * defaults are an action string returned by StringDecoder._se_v1, msgShowDetail of 1, and an empty
 * rawData map, so a freshly built message is never missing its map.
 */
package com.chat.push.channel;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送渠道解析后的载荷模型。渠道实现把推送 SDK 下发的数据映射到这个模型后,
 * 交给 {@link com.chat.push.push.PushMessageDispatcher} 处理。
 */
public class PushMessage {

    /** 频道 ID */
    public String channelId;
    /** 频道类型 */
    public byte channelType;
    /** 消息动作,见 {@link #isRecall()}。 */
    public String action = StringDecoder._se_v1("").intern();
    /** 消息ID */
    public String messageId;
    /** 是否展示消息详情,默认为 1。 */
    public int msgShowDetail = 1;
    /** 发送者昵称。 */
    public String senderName;
    /** 消息发送人 UID。 */
    public String fromUid;
    /** 通知栏标题。 */
    public String title;
    /** 通知栏正文。 */
    public String body;
    /** 是否为敏感内容。 */
    public boolean sensitive;

    /** 原始字段快照。 */
    public Map<String, String> rawData = new HashMap<>();

    public static final String ACTION_NOTIFY = "notify";
    public static final String ACTION_RECALL = "recall";

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this is true only for a non-null,
     * non-empty channelId.
     */
    public boolean hasChannel() {
        return !TextUtils.isEmpty(channelId);
    }

    /**
     * Uses the same null-or-empty rule as hasChannel, applied to messageId.
     */
    public boolean hasMessageId() {
        return !TextUtils.isEmpty(messageId);
    }

    /**
     * The constant is on the left, so a null action yields false instead of a
     * NullPointerException.
     */
    public boolean isRecall() {
        return StringDecoder._se_v1("").intern().equals(action);
    }
}

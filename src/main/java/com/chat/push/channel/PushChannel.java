package com.chat.push.channel;

import android.content.Context;

/**
 * 推送渠道。本类为平台无关的抽象,具体推送平台 SDK 的实现类都实现该接口。
 */
public interface PushChannel {

    /** 返回推送渠道 ID。 */
    String getChannelId();

    /** 向操作系统或推送平台注册渠道。 */
    void register(Context context);

    /** 注销渠道。 */
    void unregister(Context context);

    /** 收到推送消息载荷时由实现触发。 */
    void onMessage(Context context, PushMessage message);

    /** 渠道拿到新的设备 Token 后调用。 */
    void onToken(String token);
}

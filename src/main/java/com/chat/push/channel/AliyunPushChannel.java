/*
 * Plugs a transport into SelfBuiltPushChannel at construction time. Both branches of
 * createTransport return MockSelfBuiltTransport; they differ only in log level, info when EMAS is
 * not ready and warning when it is.
 */
package com.chat.push.channel;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 阿里云 EMAS 推送渠道。EMAS SDK 未集成,当前无论是否就绪都使用
 * {@link SelfBuiltPushChannel.MockSelfBuiltTransport} 传输实现(不会真发推送)。
 */
public class AliyunPushChannel extends SelfBuiltPushChannel {

    private static final String TAG = "";

    /** EMAS SDK 是否已集成到工程。 */
    public static final boolean EMAS_SDK_INTEGRATED = false;

    public AliyunPushChannel() {
        super(createTransport());
    }

    /**
     * This must be static because it is evaluated as the argument to super(...), before the
     * instance exists.
     */
    private static SelfBuiltTransport createTransport() {
        boolean emasReady = isEmasReady();
        String tag = StringDecoder._se_v1("").intern();
        if (!emasReady) {
            Log.i(tag, StringDecoder._se_v1("").intern());
            return new MockSelfBuiltTransport();
        }

        Log.w(tag, StringDecoder._se_v1("").intern());
        return new MockSelfBuiltTransport();
    }

    /** 判断 EMAS SDK 是否可用,当前总是返回 false。 */
    public static boolean isEmasReady() {
        return EMAS_SDK_INTEGRATED;
    }
}

/*
 * Connects a pluggable transport to the app. register starts the transport with an inner callback,
 * and that callback forwards tokens to onToken and payloads to onMessage. onToken reports
 * non-empty tokens to PushModel together with the current device app key. onMessage hands payloads
 * straight to PushMessageDispatcher. A synchronized registered flag turns repeated register calls
 * into no-ops until unregister runs or a failed start clears it.
 */
package com.chat.push.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.push.push.PushMessageDispatcher;
import com.chat.push.service.PushModel;

import device.DeviceSettings;

import java.util.UUID;

/**
 * 自建推送渠道实现。底层传输由 {@link SelfBuiltTransport} 提供,默认使用
 * {@link MockSelfBuiltTransport};收到的消息交给 {@link PushMessageDispatcher},
 * 拿到的 Token 上报给 {@link PushModel}。
 */
public class SelfBuiltPushChannel implements PushChannel {

    private static final String TAG = "";

    /** 自建通道底层传输抽象。 */
    public interface SelfBuiltTransport {
        /** 开始运行通道,拿到 Token 后通过 {@code callback} 传回。 */
        void register(Context context, TransportCallback callback);

        /** 停止通道。 */
        void unregister(Context context);
    }

    /** 底层拿到 Token 或新消息时触发。 */
    public interface TransportCallback {
        /** 拿到新的设备 Token。 */
        void onToken(String token);

        /** 收到推送消息载荷。 */
        void onMessage(Context context, PushMessage message);
    }

    private final SelfBuiltTransport transport;

    /**
     * The callback calls the outer methods through SelfBuiltPushChannel.this, so subclass
     * overrides of onToken and onMessage also receive transport events.
     */
    private final TransportCallback callback = new TransportCallback() {
        @Override
        public void onToken(String token) {
            SelfBuiltPushChannel.this.onToken(token);
        }

        @Override
        public void onMessage(Context context, PushMessage message) {
            SelfBuiltPushChannel.this.onMessage(context, message);
        }
    };

    /**
     * Read and written only inside the synchronized register and unregister, so it is guarded by
     * this channel's monitor.
     */
    private boolean registered = false;

    /** 默认使用 Mock 传输实现。 */
    public SelfBuiltPushChannel() {
        this(new MockSelfBuiltTransport());
    }

    public SelfBuiltPushChannel(SelfBuiltTransport transport) {
        this.transport = transport;
    }

    /** 把已经拿到的消息载荷直接投递到分发器。 */
    public static void simulateIncomingMessage(Context context, PushMessage message) {
        // Builds a throwaway channel with a mock transport that is never registered; only
        // onMessage runs, so the payload goes straight to the dispatcher.
        new SelfBuiltPushChannel().onMessage(context, message);
    }

    @Override
    public String getChannelId() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public synchronized void register(Context context) {
        if (registered) return;
        // The flag is set before the transport call, so a re-entrant register from inside the
        // transport on the same thread returns early.
        registered = true;
        try {
            transport.register(context.getApplicationContext(), callback);
        } catch (Exception e) {
            // Resetting the flag on failure lets a later register call retry the transport.
            registered = false;
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public synchronized void unregister(Context context) {
        // The flag is cleared even when the transport's unregister then throws, so the next
        // register always reaches the transport again.
        registered = false;
        try {
            transport.unregister(context.getApplicationContext());
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public void onMessage(Context context, PushMessage message) {
        PushMessageDispatcher.dispatch(context, message);
    }

    @Override
    public void onToken(String token) {
        if (TextUtils.isEmpty(token)) return;
        String message = StringDecoder._se_v1("").intern() + token;
        Log.e(StringDecoder._se_v1("").intern(), message);
        // When DeviceSettings.current() is null, a null appKey is passed on to PushModel rather
        // than skipping the report.
        String appKey = DeviceSettings.current() == null ? null : DeviceSettings.current().appKey;
        PushModel.getInstance().registerDeviceToken(token, appKey, StringDecoder._se_v1("").intern());
    }

    /**
     * Mock 传输实现。延迟 500ms 后回调一个本地 Token;Token 持久化到 SharedPreferences,
     * 不存在时用"前缀 + UUID"生成。
     */
    public static class MockSelfBuiltTransport implements SelfBuiltTransport {
        private static final String KEY_MOCK_TOKEN = "";

        /**
         * Bound to the main looper, so the delayed token callback always runs on the main thread,
         * whatever thread called register.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void register(Context context, TransportCallback callback) {
            // The token arrives asynchronously, 500 ms after register; callers cannot rely on it
            // being reported when register returns.
            handler.postDelayed(() -> {
                String key = StringDecoder._se_v1("").intern();
                try {
                    WKSharedPreferencesUtil sp = WKSharedPreferencesUtil.getInstance();
                    String token = sp.getSP(key);
                    // Only the first run generates a token and stores it; later runs reuse the
                    // stored value, so the token stays stable across restarts until the preference
                    // is cleared.
                    if (TextUtils.isEmpty(token)) {
                        // The token is a prefix followed by a random UUID, with text matching a
                        // pattern removed through replaceAll.
                        token = StringDecoder._se_v1("").intern()
                                + UUID.randomUUID().toString().replaceAll(StringDecoder._se_v1("").intern(), "");
                        WKSharedPreferencesUtil.getInstance().putSP(key, token);
                    }
                    callback.onToken(token);
                } catch (Exception e) {
                    Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
                }
            }, 500L);
        }

        @Override
        public void unregister(Context context) {
            // Drops every pending post on this instance's handler, so an unregister within 500 ms
            // of register cancels the token callback.
            handler.removeCallbacksAndMessages(null);
        }
    }
}

/*
 * Sends push data to the server through DeviceApi: the device token, and receipts for push events.
 * A token is first saved to shared preferences as pending, so it is kept until a logged-in upload
 * succeeds. registerDeviceToken saves and then flushes, and flushPendingToken can be called again
 * later, as the home screen does. Both uploads are skipped while WKConfig holds no login token.
 */
package com.chat.push.service;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.net.entity.CommonResponse;

import app.api.DeviceApi;
import app.cache.remote.ApiCallback;

/**
 * 推送相关的服务端上报（{@link DeviceApi}）：设备 Token、推送回执。
 * Token 先存为待上报，登录后（或请求失败后再次调用 {@link #flushPendingToken()}）补报。
 */
public class PushModel extends WKBaseModel {
    /**
     * Keys of the pending upload; an empty KEY_TOKEN value means nothing is waiting.
     */
    private static final String KEY_TOKEN = "push_pending_token";
    private static final String KEY_BUNDLE_ID = "push_pending_bundle_id";
    private static final String KEY_DEVICE_TYPE = "push_pending_device_type";

    private static final PushModel INSTANCE = new PushModel();

    private PushModel() {
    }

    public static PushModel getInstance() {
        return INSTANCE;
    }

    /** 记下设备 Token 并立即尝试上报。 */
    public void registerDeviceToken(String token, String bundleId, String deviceType) {
        if (TextUtils.isEmpty(token)) return;
        WKSharedPreferencesUtil sp = WKSharedPreferencesUtil.getInstance();
        sp.putSP(KEY_TOKEN, token);
        // Null bundle id and device type are stored as empty strings, so the request body later
        // carries strings for them.
        sp.putSP(KEY_BUNDLE_ID, bundleId == null ? "" : bundleId);
        sp.putSP(KEY_DEVICE_TYPE, deviceType == null ? "" : deviceType);
        flushPendingToken();
    }

    /** 已登录时上报尚未上报成功的 Token。 */
    public void flushPendingToken() {
        WKSharedPreferencesUtil sp = WKSharedPreferencesUtil.getInstance();
        String token = sp.getSP(KEY_TOKEN);
        // Needs both a pending device token and a login token; if either is empty, the token stays
        // pending.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(WKConfig.getInstance().getToken())) return;
        JSONObject body = new JSONObject();
        body.put("device_token", token);
        body.put("device_type", sp.getSP(KEY_DEVICE_TYPE));
        body.put("bundle_id", sp.getSP(KEY_BUNDLE_ID));
        request(createService(DeviceApi.class).registerDeviceToken(body), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // Clears the pending token only if it is still the one just sent. If
                // registerDeviceToken stored a newer token during the request, that one stays
                // pending for the next flush.
                if (token.equals(sp.getSP(KEY_TOKEN))) sp.putSP(KEY_TOKEN, "");
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /** 上报推送事件回执（展示、点击、透传）。 */
    public void reportPushReceipt(long eventId, String event, String deviceId) {
        if (TextUtils.isEmpty(WKConfig.getInstance().getToken())) return;
        JSONObject body = new JSONObject();
        body.put("event_id", eventId);
        body.put("event", event);
        body.put("device_id", deviceId);
        // No callback is passed: each receipt is sent once and its result is not looked at.
        request(createService(DeviceApi.class).postReceipts(body), null);
    }
}

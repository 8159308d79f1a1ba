/*
 * getDeviceId reads the stored id from WKSharedPreferencesUtil. When that id is missing or empty,
 * it stores a new random UUID with its dashes removed, which is 32 hex characters, and returns it;
 * later calls get that same stored value.
 */
package com.chat.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.util.UUID;

/**
 * 本机的设备 ID：首次使用时生成，保存在偏好设置里。
 */
public class DeviceIdentity {
    private static final String KEY_DEVICE_ID = "device_identity_id";
    private static final DeviceIdentity INSTANCE = new DeviceIdentity();

    public static DeviceIdentity getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so two first callers cannot each make and store a different id.
     */
    public synchronized String getDeviceId(Context context) {
        WKSharedPreferencesUtil sp = WKSharedPreferencesUtil.getInstance();
        String id = sp.getSP(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.putSP(KEY_DEVICE_ID, id);
        }
        return id;
    }
}

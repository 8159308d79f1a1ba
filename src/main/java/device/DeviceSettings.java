/*
 * Builds the package name and device id once, from the application context held by
 * AppContextHolder, and caches them for later callers.
 */
package device;

import android.content.Context;

import com.chat.base.utils.DeviceIdentity;

import core.AppContextHolder;

/**
 * 推送注册用的设备设置：应用标识（包名）与设备 ID。
 */
public class DeviceSettings {
    private static DeviceSettings instance;

    public final String appKey;
    public final String deviceId;

    private DeviceSettings(Context context) {
        appKey = context.getPackageName();
        deviceId = DeviceIdentity.getInstance().getDeviceId(context);
    }

    /** 应用尚未初始化时返回 null。 */
    public static synchronized DeviceSettings current() {
        // The first successful call fixes both values; a call before init returns null and caches
        // nothing, so a later call can still succeed.
        if (instance == null) {
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) return null;
            instance = new DeviceSettings(context);
        }
        return instance;
    }

    public static DeviceSettings getInstance() {
        // Another name for current, with the same null case.
        return current();
    }
}

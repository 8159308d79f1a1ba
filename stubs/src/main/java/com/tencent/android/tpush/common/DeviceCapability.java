// Stand-in for the push SDK's DeviceCapability (not served): only the members its pieces call.
package com.tencent.android.tpush.common;

public class DeviceCapability {
    private static final DeviceCapability INSTANCE = new DeviceCapability();

    public static DeviceCapability getInstance(android.content.Context a0) {
        return INSTANCE;
    }

    public static boolean isFcmSupported() {
        return false;
    }
}

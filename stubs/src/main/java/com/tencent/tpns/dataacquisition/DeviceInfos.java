// Stand-in for the push SDK's DeviceInfos (not served): only the members its pieces call.
package com.tencent.tpns.dataacquisition;

public class DeviceInfos {
    public static android.util.DisplayMetrics getDisplayMetrics(android.content.Context a0) {
        return null;
    }

    public static String getExternalStorageInfo(android.content.Context a0) {
        return null;
    }

    public static String getSystemMemory(android.content.Context a0) {
        return null;
    }

    public static String getRomMemory() {
        return null;
    }

    public static Integer getTelephonyNetworkType(android.content.Context a0) {
        return null;
    }

    public static String getDM() {
        return null;
    }

    public static Object getNetworkType(android.content.Context a0) {
        return null;
    }
}

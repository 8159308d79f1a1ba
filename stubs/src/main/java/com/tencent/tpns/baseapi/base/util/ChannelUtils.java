// Stand-in for the push SDK's ChannelUtils (not served): only the members its pieces call.
package com.tencent.tpns.baseapi.base.util;

public class ChannelUtils {
    public static boolean isBrandHuaWei() {
        return false;
    }

    public static boolean isBrandHonor() {
        return false;
    }

    public static boolean isBrandXiaoMi() {
        return false;
    }

    public static boolean isBrandBlackShark() {
        return false;
    }

    public static boolean isEmuiOrOhosVersion() {
        return false;
    }

    public static boolean isHonorNewDevice() {
        return false;
    }

    public static boolean isBrandMeiZu() {
        return false;
    }

    public static boolean isYYBROM() {
        return false;
    }

    public static String getYYBToken() {
        return null;
    }
}

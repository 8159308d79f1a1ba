// Stand-in for the push SDK's MqttConfig (not served): only the members its pieces call.
package com.tencent.tpns.mqttchannel.api;

public class MqttConfig {
    public static boolean isEnabledAlarmManager(android.content.Context a0) {
        return false;
    }

    public static int getAlarmManagerKeepAliveInterval(android.content.Context a0) {
        return 0;
    }

    public static String getAccessId(android.content.Context a0) {
        return null;
    }
}

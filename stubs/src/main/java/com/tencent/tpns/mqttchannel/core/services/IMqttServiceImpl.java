// Stand-in for the push SDK's IMqttServiceImpl (not served): only the members its pieces call.
package com.tencent.tpns.mqttchannel.core.services;

public class IMqttServiceImpl {
    public static boolean isConnecting() {
        return false;
    }

    public static void setConnecting(boolean a0) {
    }

    public static void setConnectState(com.tencent.tpns.mqttchannel.api.MqttConnectState a0) {
    }

    public static boolean connect(com.tencent.tpns.mqttchannel.core.services.dispatch.RequestEntry a0) {
        return false;
    }

    public static boolean disconnect(com.tencent.tpns.mqttchannel.core.services.dispatch.RequestEntry a0) {
        return false;
    }
}

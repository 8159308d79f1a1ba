// Stand-in for the push SDK's MQTT service callback (not served).
package com.tencent.tpns.mqttchannel.core.common.inf;

public interface IMqttCallback {
    void handleCallback(int code, String message);
}

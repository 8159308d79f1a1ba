// Stand-in for the push SDK's MQTT connection states (not served).
package com.tencent.tpns.mqttchannel.api;

public enum MqttConnectState {
    UNKOWN, CONNECTING, CONNECTED, SUBTOPICS, DISCONNECTING, DISCONNECTED
}

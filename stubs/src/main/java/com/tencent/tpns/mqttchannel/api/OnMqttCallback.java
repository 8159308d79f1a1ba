// Stand-in for the push SDK's MQTT callback (not served).
package com.tencent.tpns.mqttchannel.api;

public abstract class OnMqttCallback {
    public long requestId;

    public abstract void callback(int code, String message);
}

// Stand-in for the push SDK's MQTT send-queue entry (not served).
package com.tencent.tpns.mqttchannel.core.services.dispatch;

import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;

public class RequestEntry {
    public IMqttCallback callback;
    public int action;
    public long timestamp;
}

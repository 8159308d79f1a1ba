// Stand-in for the push SDK's ConfigManager (not served): only the members its pieces call.
package com.tencent.android.tpush.core;

import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.api.OnMqttCallback;

import org.json.JSONObject;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final MqttChannel mqttChannel = new MqttChannel();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The MQTT channel: a plain stand-in that reports itself connected and drops what it is sent. */
    public static class MqttChannel {
        public void checkConnection(OnMqttCallback callback) {
            callback.callback(0, "");
        }

        public void getConnectState(OnMqttCallback callback) {
            callback.callback(0, MqttConnectState.CONNECTED.name());
        }

        public void startConnect(OnMqttCallback callback) {
            if (callback != null) {
                callback.callback(0, "");
            }
        }

        public void sendRequest(String topic, JSONObject body, OnMqttCallback callback) {
            callback.callback(0, "");
        }

        public void sendMessage(String topic, String body, OnMqttCallback callback) {
            callback.callback(0, "");
        }
    }
}

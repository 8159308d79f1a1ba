// Stand-in for the IM SDK's voice message content (type 4).
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

public class WKVoiceContent extends WKMediaMessageContent {
    public int timeTrad;
    public String waveform;

    public WKVoiceContent() {
        type = 4;
    }

    public WKVoiceContent(String localPath, int timeTrad) {
        this();
        this.localPath = localPath;
        this.timeTrad = timeTrad;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("timeTrad", timeTrad);
            json.put("waveform", waveform);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        url = jsonObject.optString("url");
        timeTrad = jsonObject.optInt("timeTrad");
        waveform = jsonObject.optString("waveform");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[voice]";
    }
}

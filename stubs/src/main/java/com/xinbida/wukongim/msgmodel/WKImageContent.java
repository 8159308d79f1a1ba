// Stand-in for the IM SDK's image message content (type 2).
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

public class WKImageContent extends WKMediaMessageContent {
    public int width;
    public int height;

    public WKImageContent() {
        type = 2;
    }

    public WKImageContent(String localPath) {
        this();
        this.localPath = localPath;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("width", width);
            json.put("height", height);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        url = jsonObject.optString("url");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[image]";
    }
}

/*
 * Turns a file message's name, size and url into the JSON the IM SDK stores and sends, reads them
 * back from it, and gives the short text shown for the message.
 */
package com.chat.uikit.chat.msgmodel;

import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONObject;

/** File message content (type 8): the file's name and size, its url once uploaded, its local path before. */
public class WKFileContent extends WKMediaMessageContent {
    public String name;
    public long size;

    public WKFileContent() {
        type = 8;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject json = new JSONObject();
        // A failing put is swallowed, so the returned JSON holds whichever keys were written
        // before the failure.
        try {
            json.put("name", name);
            json.put("size", size);
            json.put("url", url);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // Missing keys give an empty string for name and url and 0 for size.
        name = jsonObject.optString("name");
        size = jsonObject.optLong("size");
        url = jsonObject.optString("url");
        return this;
    }

    @Override
    public String getDisplayContent() {
        // A file named report.pdf, for example, shows as [report.pdf].
        return "[" + name + "]";
    }
}

/*
 * Fields are filled from the search answer's JSON. getMessageModel turns the raw payload map back
 * into a JSON string and lets the IM SDK's message manager build the typed content from it.
 */
package com.chat.base.entity;

import com.alibaba.fastjson2.JSON;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.Map;

/** A message found by the global search (search/global); its content is decoded from the payload. */
public class GlobalMessage {
    public String message_id;
    public int message_seq;
    public String client_msg_no;
    public String from_uid;
    public GlobalChannel channel;
    public long timestamp;
    public Map<String, Object> payload;

    public int getMessage_seq() {
        return message_seq;
    }

    public GlobalChannel getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public WKMessageContent getMessageModel() {
        // Without a payload the SDK is not called and there is no content model.
        if (payload == null) return null;
        return WKIM.getInstance().getMsgManager().getMsgContentModel(JSON.toJSONString(payload));
    }
}

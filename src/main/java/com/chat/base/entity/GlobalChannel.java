package com.chat.base.entity;

/** The channel of a message found by the global search. */
public class GlobalChannel {
    public String channel_id;
    public byte channel_type;
    public String channel_name;
    public String channel_remark;

    public String getChannel_id() {
        return channel_id;
    }

    public byte getChannel_type() {
        return channel_type;
    }
}

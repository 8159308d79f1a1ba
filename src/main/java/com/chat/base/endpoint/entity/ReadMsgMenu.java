package com.chat.base.endpoint.entity;

import java.util.List;

/** Messages of a channel the user has seen, to report as read. */
public class ReadMsgMenu {
    private final String channelID;
    private final byte channelType;
    private final List<String> msgIds;

    public ReadMsgMenu(String channelID, byte channelType, List<String> msgIds) {
        this.channelID = channelID;
        this.channelType = channelType;
        this.msgIds = msgIds;
    }

    public String getChannelID() { return channelID; }

    public byte getChannelType() { return channelType; }

    public List<String> getMsgIds() { return msgIds; }
}

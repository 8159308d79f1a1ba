// Stand-in for the IM SDK's conversation-list entry: a channel, its last message and unread count.
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.WKIM;

public class WKUIConversationMsg {
    public String channelID;
    public byte channelType;
    public String clientMsgNO;
    public long lastMsgSeq;
    public long lastMsgTimestamp;
    public int unreadCount;
    public int isDeleted;
    public long version;
    private WKMsg wkMsg;

    public WKChannel getWkChannel() {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
        return channel != null ? channel : new WKChannel(channelID, channelType);
    }

    public WKMsg getWkMsg() {
        return wkMsg;
    }

    public void setWkMsg(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }
}

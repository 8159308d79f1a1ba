// Stand-in for the IM SDK's remote extra of a message (read state, edits, revoke).
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

public class WKMsgExtra {
    public String messageID;
    public String channelID;
    public byte channelType;
    public int readed;
    public int readedCount;
    public int unreadCount;
    public int revoke;
    public String revoker;
    public long extraVersion;
    public String contentEdit;
    public WKMessageContent contentEditMsgModel;
    public long editedAt;
}

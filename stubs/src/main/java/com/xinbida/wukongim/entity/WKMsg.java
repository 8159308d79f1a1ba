// Stand-in for the IM SDK's message as its local store keeps it.
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.HashMap;

public class WKMsg {
    public long clientSeq;
    public String messageID;
    public int messageSeq;
    public long orderSeq;
    public String clientMsgNO;
    public String channelID;
    public byte channelType;
    public String fromUID;
    public int type;
    public String content;
    public WKMessageContent baseContentMsgModel;
    /** 0 sending, 1 sent, 2 failed. */
    public int status;
    public long timestamp;
    public int voiceStatus;
    public int isDeleted;
    public int flame;
    public int flameSecond;
    public int viewed;
    public String robotID;
    public String topicID;
    public WKMsgSetting setting = new WKMsgSetting();
    public WKMsgExtra remoteExtra;
    public HashMap<String, Object> localExtraMap;
    private WKChannel channelInfo;
    private WKChannel from;
    private WKChannelMember memberOfFrom;

    public WKChannel getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(WKChannel channelInfo) {
        this.channelInfo = channelInfo;
    }

    public WKChannel getFrom() {
        if (from == null && fromUID != null) from = WKIM.getInstance().getChannelManager().getChannel(fromUID, WKChannelType.PERSONAL);
        return from;
    }

    public void setFrom(WKChannel from) {
        this.from = from;
    }

    public WKChannelMember getMemberOfFrom() {
        if (memberOfFrom == null && fromUID != null && channelType == WKChannelType.GROUP)
            memberOfFrom = WKIM.getInstance().getChannelMembersManager().getMember(channelID, channelType, fromUID);
        return memberOfFrom;
    }

    public void setMemberOfFrom(WKChannelMember memberOfFrom) {
        this.memberOfFrom = memberOfFrom;
    }
}

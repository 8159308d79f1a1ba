// Stand-in for the IM SDK's channel (a person, group or other conversation partner) as its local store keeps it.
package com.xinbida.wukongim.entity;

import java.util.HashMap;

public class WKChannel {
    public String channelID;
    public byte channelType;
    public String channelName;
    public String channelRemark;
    public String avatar;
    public String avatarCacheKey;
    public String category;
    public String username;
    public int mute;
    public int top;
    public int save;
    public int follow;
    public int status = 1;
    public int isDeleted;
    public int receipt;
    public int robot;
    public int online;
    public int forbidden;
    public int invite;
    public int flame;
    public int flameSecond;
    public long version;
    public long lastOffline;
    public String createdAt;
    public String updatedAt;
    public String parentChannelID;
    public byte parentChannelType;
    public HashMap<String, Object> remoteExtraMap;
    public HashMap<String, Object> localExtra;

    public WKChannel() {
    }

    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }
}

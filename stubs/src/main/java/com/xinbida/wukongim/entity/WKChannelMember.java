// Stand-in for the IM SDK's member of a group channel.
package com.xinbida.wukongim.entity;

import java.util.HashMap;

public class WKChannelMember {
    public String channelID;
    public byte channelType;
    public String memberUID;
    public String memberName;
    public String memberRemark;
    public String memberAvatar;
    public String memberAvatarCacheKey;
    public int role;
    public int status = 1;
    public int isDeleted;
    public int robot;
    public long version;
    public long forbiddenExpirationTime;
    public String createdAt;
    public String updatedAt;
    public HashMap<String, Object> extraMap;
}

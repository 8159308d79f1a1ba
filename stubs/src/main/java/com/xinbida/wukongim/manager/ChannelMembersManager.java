// Stand-in for the IM SDK's channel-member manager: group members in memory.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelMembersManager {
    /**
     * Members are held only in memory here, unlike the SDK, which stores them in its local
     * database.
     */
    private final Map<String, WKChannelMember> members = new LinkedHashMap<>();

    private static String key(String channelID, byte channelType, String uid) {
        return channelType + "/" + channelID + "/" + uid;
    }

    public synchronized void save(List<WKChannelMember> list) {
        for (WKChannelMember member : list) members.put(key(member.channelID, member.channelType, member.memberUID), member);
    }

    public synchronized WKChannelMember getMember(String channelID, byte channelType, String uid) {
        return members.get(key(channelID, channelType, uid));
    }

    public synchronized List<WKChannelMember> getMembers(String channelID, byte channelType) {
        List<WKChannelMember> list = new ArrayList<>();
        for (WKChannelMember member : members.values()) {
            if (member.channelType == channelType && channelID.equals(member.channelID) && member.isDeleted == 0) list.add(member);
        }
        return list;
    }

    public int getMemberCount(String channelID, byte channelType) {
        return getMembers(channelID, channelType).size();
    }

    public List<WKChannelMember> getRobotMembers(String channelID, byte channelType) {
        List<WKChannelMember> list = new ArrayList<>();
        for (WKChannelMember member : getMembers(channelID, channelType)) {
            if (member.robot == 1) list.add(member);
        }
        return list;
    }

    public synchronized void delete(String channelID, byte channelType, String uid) {
        members.remove(key(channelID, channelType, uid));
    }
}

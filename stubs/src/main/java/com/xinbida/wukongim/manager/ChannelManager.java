// Stand-in for the IM SDK's channel manager: the known channels in memory; unknown ones are asked of the
// app's registered IGetChannelInfo.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.interfaces.IGetChannelInfo;
import com.xinbida.wukongim.interfaces.IRefreshChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelManager {
    /**
     * Channels live only in this in-memory map and are gone when the process ends, unlike the SDK,
     * which keeps them in its local database.
     */
    private final Map<String, WKChannel> channels = new LinkedHashMap<>();
    private final Map<String, IRefreshChannel> listeners = new LinkedHashMap<>();
    private IGetChannelInfo getChannelInfo;

    public synchronized WKChannel getChannel(String channelID, byte channelType) {
        return channels.get(channelType + "/" + channelID);
    }

    public void saveOrUpdateChannel(WKChannel channel) {
        if (channel == null || channel.channelID == null) return;
        synchronized (this) {
            channels.put(channel.channelType + "/" + channel.channelID, channel);
        }
        for (IRefreshChannel listener : new ArrayList<>(listeners.values())) listener.onRefreshChannel(channel, true);
    }

    public void saveOrUpdateChannels(List<WKChannel> list) {
        for (WKChannel channel : list) saveOrUpdateChannel(channel);
    }

    /** Channels of a type with the given follow flag (1 = friend) and status (1 = normal). */
    public synchronized List<WKChannel> getWithFollowAndStatus(byte channelType, int follow, int status) {
        List<WKChannel> list = new ArrayList<>();
        for (WKChannel channel : channels.values()) {
            if (channel.channelType == channelType && channel.follow == follow && channel.status == status && channel.isDeleted == 0)
                list.add(channel);
        }
        return list;
    }

    public void fetchChannelInfo(String channelID, byte channelType) {
        if (getChannelInfo == null) return;
        WKChannel channel = getChannelInfo.onGetChannelInfo(channelID, channelType);
        if (channel != null) saveOrUpdateChannel(channel);
    }

    public void addOnGetChannelInfoListener(IGetChannelInfo listener) {
        getChannelInfo = listener;
    }

    public void addOnRefreshChannelInfo(String key, IRefreshChannel listener) {
        listeners.put(key, listener);
    }

    public void removeRefreshChannelInfo(String key) {
        listeners.remove(key);
    }

    public synchronized void clearAll() {
        channels.clear();
    }
}

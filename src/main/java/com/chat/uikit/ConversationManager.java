package com.chat.uikit;

import android.content.Context;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKUIConversationMsg;

import java.util.List;

import core.AppContextHolder;

/** The user's conversations (from the IM SDK) and the chat that is open now. */
public class ConversationManager {
    /** Channel of the chat screen that is open, or null. */
    public String currentChannelId;

    private ConversationManager() {
    }

    private static class Holder {
        static final ConversationManager INSTANCE = new ConversationManager();
    }

    public static ConversationManager getInstance() {
        return Holder.INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    public List<WKUIConversationMsg> getConversations() {
        return WKIM.getInstance().getConversationManager().getAll();
    }

    /** Asks the IM SDK to refresh the given channels' info. */
    public void updateChannels(List<WKChannel> channels) {
        for (WKChannel channel : channels) {
            WKIM.getInstance().getChannelManager().fetchChannelInfo(channel.channelID, channel.channelType);
        }
    }

    /** Drops the open chat and the IM connection, as after a logout. */
    public void reset(int reason) {
        currentChannelId = null;
        WKIM.getInstance().getConnectionManager().disconnect(reason == 0);
    }
}

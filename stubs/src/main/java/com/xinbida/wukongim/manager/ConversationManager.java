// Stand-in for the IM SDK's conversation manager: the conversation list in memory, one entry per channel,
// updated by each stored message.
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.interfaces.IRefreshConversationMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManager {
    /**
     * Conversations are kept only in memory here, while the SDK stores them in its local database.
     */
    private final Map<String, WKUIConversationMsg> conversations = new LinkedHashMap<>();
    private final Map<String, IRefreshConversationMsg> listeners = new LinkedHashMap<>();

    public void addOnRefreshMsgListener(String key, IRefreshConversationMsg listener) {
        listeners.put(key, listener);
    }

    public void removeOnRefreshMsgListener(String key) {
        listeners.remove(key);
    }

    /** The conversations, latest message first. */
    public synchronized List<WKUIConversationMsg> getAll() {
        List<WKUIConversationMsg> list = new ArrayList<>();
        for (WKUIConversationMsg msg : conversations.values()) {
            if (msg.isDeleted == 0) list.add(msg);
        }
        list.sort((a, b) -> Long.compare(b.lastMsgTimestamp, a.lastMsgTimestamp));
        return list;
    }

    public synchronized WKUIConversationMsg getWithChannel(String channelID, byte channelType) {
        return conversations.get(channelType + "/" + channelID);
    }

    void updateWithMsg(WKMsg msg, boolean addRedDot) {
        WKUIConversationMsg conversation;
        synchronized (this) {
            String key = msg.channelType + "/" + msg.channelID;
            conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new WKUIConversationMsg();
                conversation.channelID = msg.channelID;
                conversation.channelType = msg.channelType;
                conversations.put(key, conversation);
            }
            if (conversation.getWkMsg() == null || msg.orderSeq >= conversation.getWkMsg().orderSeq || conversation.getWkMsg() == msg) {
                conversation.setWkMsg(msg);
                conversation.clientMsgNO = msg.clientMsgNO;
                conversation.lastMsgSeq = msg.messageSeq;
                conversation.lastMsgTimestamp = msg.timestamp;
            }
            if (addRedDot) conversation.unreadCount++;
            conversation.isDeleted = 0;
            conversation.version++;
        }
        notifyRefresh(conversation);
    }

    public void updateRedDot(String channelID, byte channelType, int count) {
        WKUIConversationMsg conversation = getWithChannel(channelID, channelType);
        if (conversation == null) return;
        conversation.unreadCount = count;
        notifyRefresh(conversation);
    }

    public void deleteWithChannel(String channelID, byte channelType) {
        WKUIConversationMsg conversation = getWithChannel(channelID, channelType);
        if (conversation == null) return;
        conversation.isDeleted = 1;
        notifyRefresh(conversation);
    }

    public synchronized void clearAll() {
        conversations.clear();
    }

    private void notifyRefresh(WKUIConversationMsg conversation) {
        for (IRefreshConversationMsg listener : new ArrayList<>(listeners.values()))
            listener.onRefreshConversationMsg(conversation, true);
    }
}

// Stand-in for the IM SDK's message manager: keeps the messages in memory, "sends" them (stored, marked sent,
// conversation updated, listeners told; a resent message, with its client number, is stored once) and decodes
// contents by their registered type.
package com.xinbida.wukongim.manager;

import android.text.TextUtils;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.interfaces.INewMsgListener;
import com.xinbida.wukongim.interfaces.IRefreshMsg;
import com.xinbida.wukongim.interfaces.ISendMsgCallBackListener;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MsgManager {
    /**
     * Messages are kept only in this list and lost when the process ends, unlike the SDK, which
     * stores them in its local database.
     */
    private final List<WKMsg> messages = new ArrayList<>();
    private final Map<Integer, Class<? extends WKMessageContent>> contentTypes = new HashMap<>();
    private final Map<String, INewMsgListener> newMsgListeners = new LinkedHashMap<>();
    private final Map<String, ISendMsgCallBackListener> sendListeners = new LinkedHashMap<>();
    private final Map<String, IRefreshMsg> refreshListeners = new LinkedHashMap<>();
    private long clientSeq;
    private long messageIdSeq;

    public MsgManager() {
        registerContentMsg(WKTextContent.class);
        registerContentMsg(WKImageContent.class);
        registerContentMsg(WKVoiceContent.class);
        registerContentMsg(WKVideoContent.class);
    }

    public void registerContentMsg(Class<? extends WKMessageContent> cls) {
        try {
            contentTypes.put(cls.newInstance().type, cls);
        } catch (Exception ignored) {
        }
    }

    public WKMessageContent getMsgContentModel(int type, JSONObject json) {
        Class<? extends WKMessageContent> cls = contentTypes.get(type);
        try {
            WKMessageContent content = cls == null ? new WKMessageContent() : cls.newInstance();
            content.type = type;
            return json == null ? content : content.decodeMsg(json);
        } catch (Exception e) {
            return null;
        }
    }

    public WKMessageContent getMsgContentModel(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return getMsgContentModel(object.optInt("type"), object);
        } catch (Exception e) {
            return null;
        }
    }

    public void addOnNewMsgListener(String key, INewMsgListener listener) {
        newMsgListeners.put(key, listener);
    }

    public void removeNewMsgListener(String key) {
        newMsgListeners.remove(key);
    }

    public void addOnSendMsgCallback(String key, ISendMsgCallBackListener listener) {
        sendListeners.put(key, listener);
    }

    public void removeSendMsgCallBack(String key) {
        sendListeners.remove(key);
    }

    public void addOnRefreshMsgListener(String key, IRefreshMsg listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshMsgListener(String key) {
        refreshListeners.remove(key);
    }

    public void send(WKMessageContent content, WKChannel channel) {
        sendWithOptions(content, channel, new WKSendOptions());
    }

    public void sendWithOptions(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        msg.flame = options.flame;
        msg.flameSecond = options.flameSecond;
        msg.robotID = options.robotID;
        msg.topicID = options.topicID;
        msg.setting = options.setting;
        msg.setChannelInfo(channel);
        sendMessage(msg);
    }

    /** Stores the message as sending, then as sent (the server's answer), updating its conversation. */
    public void sendMessage(WKMsg msg) {
        if (TextUtils.isEmpty(msg.clientMsgNO)) msg.clientMsgNO = UUID.randomUUID().toString().replace("-", "");
        msg.fromUID = WKIM.getInstance().getUid();
        msg.timestamp = System.currentTimeMillis() / 1000;
        if (msg.baseContentMsgModel != null) {
            msg.type = msg.baseContentMsgModel.type;
            msg.baseContentMsgModel.fromUID = msg.fromUID;
            JSONObject json = msg.baseContentMsgModel.encodeMsg();
            try {
                json.put("type", msg.type);
            } catch (Exception ignored) {
            }
            msg.content = json.toString();
        }
        msg.status = 0;
        saveAndUpdateConversationMsg(msg, false);
        for (ISendMsgCallBackListener listener : new ArrayList<>(sendListeners.values())) listener.onInsertMsg(msg);
        // The messageID and messageSeq are made up locally here and the message counts as sent at
        // once, while in the SDK they come from the server's acknowledgement of the send.
        synchronized (this) {
            msg.messageID = String.valueOf(++messageIdSeq);
            msg.messageSeq = (int) (maxMessageSeq(msg.channelID, msg.channelType) + 1);
            msg.orderSeq = msg.messageSeq * 1000L;
        }
        msg.status = 1;
        WKIM.getInstance().getConversationManager().updateWithMsg(msg, false);
        for (IRefreshMsg listener : new ArrayList<>(refreshListeners.values())) listener.onRefresh(msg, true);
    }

    /** Stores a message (e.g. a local tip) and puts it at the top of its conversation; returns its client seq. */
    public long saveAndUpdateConversationMsg(WKMsg msg, boolean addRedDots) {
        synchronized (this) {
            if (TextUtils.isEmpty(msg.clientMsgNO)) msg.clientMsgNO = UUID.randomUUID().toString().replace("-", "");
            if (msg.baseContentMsgModel == null && !TextUtils.isEmpty(msg.content))
                msg.baseContentMsgModel = getMsgContentModel(msg.type, toJson(msg.content));
            if (msg.orderSeq == 0) msg.orderSeq = getMessageOrderSeq(0, msg.channelID, msg.channelType);
            msg.clientSeq = ++clientSeq;
            messages.removeIf(stored -> msg.clientMsgNO.equals(stored.clientMsgNO));
            messages.add(msg);
        }
        WKIM.getInstance().getConversationManager().updateWithMsg(msg, addRedDots);
        return msg.clientSeq;
    }

    /** Messages that came from elsewhere: stored, counted as unread, and handed to the new-message listeners. */
    public void receiveMessages(List<WKMsg> list) {
        for (WKMsg msg : list) saveAndUpdateConversationMsg(msg, true);
        for (INewMsgListener listener : new ArrayList<>(newMsgListeners.values())) listener.newMsg(list);
    }

    /** The order seq of a server message seq; for 0, the next order seq after the channel's last message. */
    public synchronized long getMessageOrderSeq(long messageSeq, String channelID, byte channelType) {
        if (messageSeq != 0) return messageSeq * 1000;
        long max = 0;
        for (WKMsg msg : messages) {
            if (same(msg, channelID, channelType)) max = Math.max(max, msg.orderSeq);
        }
        return max + 1;
    }

    private long maxMessageSeq(String channelID, byte channelType) {
        long max = 0;
        for (WKMsg msg : messages) {
            if (same(msg, channelID, channelType)) max = Math.max(max, msg.messageSeq);
        }
        return max;
    }

    public synchronized List<WKMsg> getWithChannel(String channelID, byte channelType) {
        List<WKMsg> list = new ArrayList<>();
        for (WKMsg msg : messages) {
            if (same(msg, channelID, channelType) && msg.isDeleted == 0) list.add(msg);
        }
        Collections.sort(list, (a, b) -> Long.compare(a.orderSeq, b.orderSeq));
        return list;
    }

    /** The channel's messages of the given content types older than oldestOrderSeq (0 = newest), newest first. */
    public synchronized List<WKMsg> searchMsgWithChannelAndContentTypes(String channelID, byte channelType, long oldestOrderSeq, int limit, int[] contentTypes) {
        List<WKMsg> list = new ArrayList<>();
        List<WKMsg> all = getWithChannel(channelID, channelType);
        Collections.reverse(all);
        for (WKMsg msg : all) {
            if (list.size() >= limit) break;
            if (oldestOrderSeq > 0 && msg.orderSeq >= oldestOrderSeq) continue;
            for (int type : contentTypes) {
                if (msg.type == type) {
                    list.add(msg);
                    break;
                }
            }
        }
        return list;
    }

    public synchronized WKMsg getWithClientMsgNO(String clientMsgNO) {
        for (WKMsg msg : messages) {
            if (msg.clientMsgNO != null && msg.clientMsgNO.equals(clientMsgNO)) return msg;
        }
        return null;
    }

    public synchronized WKMsg getWithMessageID(String messageID) {
        for (WKMsg msg : messages) {
            if (msg.messageID != null && msg.messageID.equals(messageID)) return msg;
        }
        return null;
    }

    public void deleteWithClientMsgNO(String clientMsgNO) {
        WKMsg msg = getWithClientMsgNO(clientMsgNO);
        if (msg == null) return;
        msg.isDeleted = 1;
        for (IRefreshMsg listener : new ArrayList<>(refreshListeners.values())) listener.onRefresh(msg, true);
    }

    public synchronized void clearAll() {
        messages.clear();
    }

    private static boolean same(WKMsg msg, String channelID, byte channelType) {
        return msg.channelType == channelType && msg.channelID != null && msg.channelID.equals(channelID);
    }

    private static JSONObject toJson(String content) {
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return null;
        }
    }
}

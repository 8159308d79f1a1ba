package com.chat.uikit;

import android.content.Context;
import android.content.Intent;

import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.WKAccountInfo;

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

    /** Makes a saved account the logged-in one and starts the app again under it. */
    public void switchAccount(String uid) {
        for (WKAccountInfo account : WKConfig.getInstance().getAccounts()) {
            if (!uid.equals(account.uid)) continue;
            reset(0);
            WKConfig.getInstance().saveCurrentAccount();
            UserInfoEntity info = new UserInfoEntity();
            info.uid = account.uid;
            info.name = account.name;
            info.phone = account.phone;
            info.token = account.token;
            info.im_token = account.imToken;
            WKConfig.getInstance().saveUserInfo(info);
            WKIM.getInstance().init(getContext(), account.uid, account.imToken);
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent);
            }
            return;
        }
    }
}

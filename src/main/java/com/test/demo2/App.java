package com.test.demo2;

import android.app.Application;

import app.endpoint.EndpointInitializer;

import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.service.FriendModel;
import com.xinbida.wukongim.WKIM;

import core.AppContextHolder;

/**
 * The program's start: the context holder, the IM SDK with the saved login, and the endpoint and IM command
 * registrations that nothing else makes.
 */
public class App extends Application {
    /** The IM command that brings a friend request (its params: apply_uid, apply_name, token, remark). */
    public static final String CMD_FRIEND_REQUEST = "friend.apply";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        WKIM.getInstance().init(this, WKConfig.getInstance().getUid(), WKConfig.getInstance().getImToken());
        chatentry.EndpointRegistry.getInstance().registerEndpoints(this);
        app.chatsettings.ChatBackgroundMenus.register();
        app.chat.receipt.ChatMenuHelper.registerEndpoints();
        com.chat.uikit.chat.ChatActivity.registerProviders();
        com.chat.uikit.rtc.RtcHelper.register();
        EndpointInitializer.registerDefaultHandler();
        EndpointManager.getInstance().setMethod(EndpointManager.CHAT_VIEW, menu -> {
            ChatViewMenu chat = (ChatViewMenu) menu;
            ChatActivity.start(chat.activity, chat.channelID, chat.channelType);
            return null;
        });
        WKIM.getInstance().getCMDManager().addCmdListener(CMD_FRIEND_REQUEST, cmd -> {
            if (CMD_FRIEND_REQUEST.equals(cmd.cmdKey) && cmd.paramJsonObject != null)
                FriendModel.getInstance().saveNewFriendEntity(cmd.paramJsonObject.toString());
        });
    }
}

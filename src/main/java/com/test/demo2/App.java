package com.test.demo2;

import android.app.Application;

import app.endpoint.EndpointInitializer;

import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;

import core.AppContextHolder;

/**
 * The program's start: the context holder, the IM SDK with the saved login, and the endpoint registrations
 * that nothing else makes.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().init(this);
        WKIM.getInstance().init(this, WKConfig.getInstance().getUid(), WKConfig.getInstance().getImToken());
        chatentry.EndpointRegistry.getInstance().registerEndpoints(this);
        app.chatsettings.ChatBackgroundMenus.register();
        com.chat.uikit.chat.ChatActivity.registerProviders();
        com.chat.uikit.rtc.RtcHelper.register();
        EndpointInitializer.registerDefaultHandler();
        EndpointManager.getInstance().setMethod(EndpointManager.CHAT_VIEW, menu -> {
            ChatViewMenu chat = (ChatViewMenu) menu;
            ChatActivity.start(chat.activity, chat.channelID, chat.channelType);
            return null;
        });
    }
}

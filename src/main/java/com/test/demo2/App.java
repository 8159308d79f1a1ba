package com.test.demo2;

import android.app.Application;

import app.endpoint.EndpointInitializer;

import com.chat.base.config.WKConfig;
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
        app.chat.receipt.ChatMenuHelper.registerEndpoints();
        com.chat.uikit.chat.ChatActivity.registerProviders();
        com.chat.uikit.rtc.RtcHelper.register();
        EndpointInitializer.registerDefaultHandler();
    }
}

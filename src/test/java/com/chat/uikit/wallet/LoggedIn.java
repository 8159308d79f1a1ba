package com.chat.uikit.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;

import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/** A server stand-in on a free port with one logged-in user, for the wallet, check-in and team invite tests. */
public final class LoggedIn {
    public final StubServer server;
    public final State.User user;

    public LoggedIn() throws Exception {
        server = StubServer.start(0);
        WKApiConfig.initBaseURL(server.baseUrl());
        user = server.state.addUser("0086", "13800000001", "secret1", "Alice");
        server.state.newToken(user);
        WKConfig.getInstance().setToken(user.token);
        WKConfig.getInstance().setUid(user.uid);
    }

    /** Runs the main looper until the condition holds (answers arrive from the server on it), for up to 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

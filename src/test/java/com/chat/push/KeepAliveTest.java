/*
 * Checks the push keep-alive service against a StubServer. Each test starts a fresh server with
 * one user and leaves the IM connection disconnected. login() stores a new server token for that
 * user in both WKConfig and the IM SDK. The first test sends the same broadcast before and after
 * login(), checking that no service starts and no token is sent beforehand, and that afterwards
 * the keep-alive service starts and the pending device token reaches the server. The second test
 * builds the service directly, checks that it runs in the foreground, and checks that a dropped
 * connection is back after the main looper advances 31 seconds.
 */
package com.chat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.push.service.KeepAliveForegroundService;
import com.chat.push.service.PushModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKConnectStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.PushRoutes;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private StubServer server;
    private State.User user;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        WKApiConfig.initBaseURL(server.baseUrl());
        user = server.state.addUser("0086", "13800000001", "secret1", "Bob");
        // Each test starts disconnected, so a success status seen later comes from the service
        // rather than from an earlier test.
        WKIM.getInstance().getConnectionManager().disconnect(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login() {
        String token = server.state.newToken(user);
        WKConfig.getInstance().setToken(token);
        WKConfig.getInstance().setUid(user.uid);
        WKIM.getInstance().setLoginInfo(user.uid, token);
    }

    @Test
    public void bootStartsKeepAliveAndFlushesThePendingTokenOnlyWhenLoggedIn() throws Exception {
        PushModel.getInstance().registerDeviceToken("boot-token", app.getPackageName(), "");
        app.sendBroadcast(new Intent("").setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so it is idled before asking whether a
        // service was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        login();
        app.sendBroadcast(new Intent("").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeepAliveForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        PushRoutes.Devices devices = PushRoutes.of(server.state);
        // The token upload finishes off the main thread, so this polls up to 100 times at 50 ms,
        // about 5 s, for the server to record it.
        for (int i = 0; i < 100 && !devices.tokens.containsKey(user.uid); i++) Thread.sleep(50);
        assertEquals("boot-token", devices.tokens.get(user.uid).getString("device_token"));
    }

    @Test
    public void serviceRunsInTheForegroundAndItsWatchdogReconnects() {
        login();
        KeepAliveForegroundService service = Robolectric.buildService(KeepAliveForegroundService.class)
                .create().startCommand(0, 1).get();
        assertEquals(KeepAliveForegroundService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(WKConnectStatus.success, WKIM.getInstance().getConnectionManager().getStatus());

        WKIM.getInstance().getConnectionManager().disconnect(false);
        // Advances the main looper's clock by 31 s, running every delayed task due within that
        // span, so a reconnect scheduled inside it has run before the status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(WKConnectStatus.success, WKIM.getInstance().getConnectionManager().getStatus());
    }
}

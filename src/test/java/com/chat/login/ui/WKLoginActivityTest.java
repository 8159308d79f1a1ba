/*
 * Tests the login, registration and profile screens against a local server that is started fresh
 * for each test with one user already added. A shared await helper polls a supplier while idling
 * the main looper. The login helper fills in the account and password, taps login and returns the
 * next activity started. Each test checks where the flow goes next and what the app config, the IM
 * client, the push registration or the server state holds afterwards.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import chatentry.IdRes;
import chatentry.ViewIds;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.push.service.KeepAliveForegroundService;
import com.chat.uikit.TabActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.test.demo2.MainActivity;
import com.xinbida.wukongim.WKIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

import stubserver.PushRoutes;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WKLoginActivityTest {
    /**
     * A new server is started for each test and stopped after it, so no user or token carries over
     * from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // The API base must be set before any activity is built, so all requests go to this
        // server.
        WKApiConfig.initBaseURL(server.baseUrl());
        // This is the account that the login helper signs in to: country code, phone, password and
        // name.
        server.state.addUser("0086", "13800000001", "secret1", "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the first non-null value, or null after 200 tries of about 20 ms each, roughly 4 s.
     * The supplier is read once before any idling, so a value that is already there costs no wait.
     * Other test classes use this helper as well.
     */
    public static <T> T await(Supplier<T> result) throws InterruptedException {
        T value = result.get();
        for (int i = 0; i < 200 && value == null; i++) {
            // Idling runs the callbacks that network threads have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = result.get();
        }
        return value;
    }

    private Intent login(String password) throws InterruptedException {
        // setup takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        WKLoginActivity activity = Robolectric.buildActivity(WKLoginActivity.class).setup().get();
        ((TextView) activity.findViewById(IdRes.emailInput)).setText("13800000001");
        ((TextView) activity.findViewById(IdRes.passwordInput)).setText(password);
        activity.findViewById(IdRes.loginButton).performClick();
        // Gives null if no activity starts in time, as happens after a rejected login.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginGoesToTabsWithTheUserKept() throws Exception {
        Intent next = login("secret1");
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", WKConfig.getInstance().getUserInfo().name);
        assertNotNull(WKConfig.getInstance().getToken());
        // The IM client must have been initialised with the same uid that the config saved.
        assertEquals(WKConfig.getInstance().getUid(), WKIM.getInstance().getUid());
        // the home screen connects to the IM server; the next start then skips the login
        Robolectric.buildActivity(TabActivity.class, next).setup();
        // On a new launch with a login already saved, the launch screen must move straight to the
        // tab screen instead of the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the clock by 2.1 s so that any delayed start scheduled by the launch screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(TabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterALoginPushRegistersAndKeepAliveRuns() throws Exception {
        // Showing the tab screen after a login is what starts the keep-alive service and the push
        // registration.
        Robolectric.buildActivity(TabActivity.class, login("secret1")).setup();
        Application app = RuntimeEnvironment.getApplication();
        // The first service started must be the keep-alive foreground service.
        assertEquals(KeepAliveForegroundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        PushRoutes.Devices devices = PushRoutes.of(server.state);
        String uid = WKConfig.getInstance().getUid();
        // Waits until the server holds a device token for this uid, then compares it with the
        // token the push SDK reports.
        assertEquals(XGPushConfig.getToken(app), await(() -> devices.tokens.containsKey(uid)
                ? devices.tokens.get(uid).getString("device_token") : null));
    }

    @Test
    public void wrongPasswordShowsTheServerError() throws Exception {
        // The returned intent is ignored: a failed login starts no activity, so await waits its
        // full time, and by then the server's error has been shown as a toast.
        login("wrong!");
        assertEquals("wrong username or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        Activity activity = Robolectric.buildActivity(WKRegisterActivity.class).setup().get();
        ((TextView) activity.findViewById(ViewIds.mobile_input)).setText("13800000002");
        ((TextView) activity.findViewById(ViewIds.name_input)).setText("Bob");
        ((TextView) activity.findViewById(ViewIds.password_input)).setText("secret2");
        activity.findViewById(ViewIds.submit_button).performClick();
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // The server finds the new user by the mobile number, and the name it stores is the one
        // typed in.
        assertEquals("Bob", server.state.userByName("13800000002").name);
    }

    @Test
    public void perfectUserInfoSavesTheName() throws Exception {
        // The user starts with an empty name, which the profile screen fills in.
        State.User user = server.state.addUser("0086", "13800000004", "secret4", "");
        UserInfoEntity info = new UserInfoEntity();
        info.uid = user.uid;
        // The saved uid and a server-issued token make the app count as logged in, so the save
        // request is accepted.
        info.token = server.state.newToken(user);
        WKConfig.getInstance().saveUserInfo(info);
        Activity activity = Robolectric.buildActivity(PerfectUserInfoActivity.class).setup().get();
        ((TextView) activity.findViewById(ViewIds.name_input)).setText("Dee");
        activity.findViewById(ViewIds.save_button).performClick();
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        // The server's own user object must carry the new name, and so must the user info saved
        // locally.
        assertEquals("Dee", user.name);
        assertEquals("Dee", WKConfig.getInstance().getUserInfo().name);
    }
}

/*
 * Runs the third-party login flow against a local server. Tapping the start button opens a web
 * screen whose URL carries an auth code. The test acts as the outside provider by calling the
 * server's authorize route with that code. Meanwhile the login screen keeps polling and, once it
 * sees the sign-in, saves the user. The second case destroys the login screen before authorizing
 * and checks that no token is saved, so the polling has to end with the screen.
 */
package com.chat.login.ui;

import static com.chat.login.ui.WKLoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import chatentry.IdRes;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivityTest {
    @Test
    public void pollingTheAuthCodeLogsInOnceTheProviderSignsIn() throws Exception {
        StubServer server = StubServer.start(0);
        // The API base must point at the local server before the activity is built, so every
        // request the screen makes goes there.
        WKApiConfig.initBaseURL(server.baseUrl());
        Activity activity = Robolectric.buildActivity(ThirdLoginActivity.class).setup().get();
        // the API address button shows only when the app config allows it (the server's doesn't)
        assertEquals(View.GONE, activity.findViewById(IdRes.imageExtra).getVisibility());
        SocialTestBase.tap(activity.findViewById(IdRes.imageStart));
        // The tap starts the web screen, and await idles the looper until that intent is recorded.
        Intent web = await(() -> shadowOf(activity).getNextStartedActivity());
        // Building the web activity from the captured intent makes its WebView load the page.
        Activity page = Robolectric.buildActivity(WKWebViewActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The loaded URL is the server base followed by the code, so cutting off the base leaves
        // the auth code.
        String authCode = shadowOf(view).getLastLoadedUrl().substring(server.baseUrl().length());
        // the outside provider's page that the web screen shows: the user signs in there
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "user/thirdlogin/authorize/" + authCode).build()).execute().close();
        // Runs up to 100 rounds. Every tenth round advances the clock by one second so that timed
        // polls fire. Each round idles posted work and sleeps 30 ms so that network threads can
        // answer, and the loop stops once a token is saved.
        for (int i = 0; i < 100 && WKConfig.getInstance().getToken().isEmpty(); i++) {
            if (i % 10 == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // The saved user is the one the server returns for the authorized code.
        assertEquals("third", WKConfig.getInstance().getUserInfo().name);
        server.stop();
    }

    @Test
    public void leavingThePageStopsAskingForTheSignIn() throws Exception {
        StubServer server = StubServer.start(0);
        WKApiConfig.initBaseURL(server.baseUrl());
        ActivityController<ThirdLoginActivity> controller = Robolectric.buildActivity(ThirdLoginActivity.class).setup();
        SocialTestBase.tap(controller.get().findViewById(IdRes.imageStart));
        Intent web = await(() -> shadowOf(controller.get()).getNextStartedActivity());
        Activity page = Robolectric.buildActivity(WKWebViewActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String authCode = shadowOf(view).getLastLoadedUrl().substring(server.baseUrl().length());
        // Pausing, stopping and destroying the screen in that order ends it as a normal finish
        // would, before the code is authorized.
        controller.pause().stop().destroy();
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "user/thirdlogin/authorize/" + authCode).build()).execute().close();
        // A fixed 30 rounds advance the clock by three seconds, enough for polls to fire if any
        // were still scheduled.
        for (int i = 0; i < 30; i++) {
            if (i % 10 == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // An empty token means that no login happened after the screen was gone.
        assertEquals("", WKConfig.getInstance().getToken());
        server.stop();
    }
}

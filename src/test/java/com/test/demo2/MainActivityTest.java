/*
 * Checks where the splash screen sends the user for three saved-login states: the login screen
 * when nothing is saved, the tab screen once a token, a user name and an RSA public key are saved,
 * and the chat screen when the launch intent also carries the extra g1. Each check builds a fresh
 * MainActivity. The saved state lives in the WKConfig and WKIM singletons and carries into later
 * launches, so the assertions must run in this order.
 */
package com.test.demo2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void splashRoutesByTheSavedLogin() {
        assertEquals(WKLoginActivity.class.getName(), startedAfterSplash(new Intent()));

        // From here the saved login stays in effect for both remaining launches, so the
        // login-screen case above must come first.
        WKConfig.getInstance().setToken("token");
        UserInfoEntity info = new UserInfoEntity();
        info.name = "Alice";
        WKConfig.getInstance().saveUserInfo(info);
        WKIM.getInstance().getCMDManager().setRsaPublicKey("key");
        assertEquals(TabActivity.class.getName(), startedAfterSplash(new Intent()));
        assertEquals(ChatActivity.class.getName(), startedAfterSplash(new Intent().putExtra("", "g1")));
    }

    private String startedAfterSplash(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the paused main looper 2.1 s so that tasks the splash posts with delays up to
        // that length run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}

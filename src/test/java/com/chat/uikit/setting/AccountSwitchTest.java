/*
 * Drives the account switch screen through Robolectric against the test server. The first test
 * logs every account out and then checks the server, local config, service and navigation state.
 * It first confirms that the server dropped the push token, rejects the old token with 401, and
 * sees an empty local token and a stopped keep-alive service. It then replays the launch into
 * MainActivity and expects it to route to the login screen. The second test stores two accounts
 * and checks that tapping the other row logs into it.
 */
package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.push.service.KeepAliveForegroundService;
import com.chat.uikit.SocialTestBase;
import com.test.demo2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import res.ViewIds;
import stubserver.PushRoutes;

@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest extends SocialTestBase {

    @Test
    public void loggingAllOutDropsTheDeviceTokenAndEndsOnTheLoginScreen() throws Exception {
        // Registers a device token up front, so the later absence of the uid in the push token map
        // shows that logging out removed it rather than it never having been there.
        call("POST", "user/device_token", a, JSONObject.of("device_token", "device-a"));
        AccountSwitchActivity activity = Robolectric.buildActivity(AccountSwitchActivity.class).setup().get();
        activity.findViewById(ViewIds.endLayout).performClick();
        // The end action asks for confirmation first; only the positive button goes on to log out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek, not get, leaves the started intent queued, so the getNextStartedActivity call
        // further down can still consume it to build MainActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(PushRoutes.of(server.state).tokens.containsKey(a.getString("uid")));
        // The old token must now be refused by the server itself, not only forgotten on the
        // device.
        assertEquals(401, call("GET", "user/info", a, null).getIntValue("status"));
        assertEquals("", WKConfig.getInstance().getToken());
        assertEquals(KeepAliveForegroundService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Builds MainActivity from the intent the switch screen started, so it launches exactly as
        // the app would after logout.
        Activity start = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Moves the main looper's clock 2100 ms forward, running any tasks posted with a delay
        // inside that span, before the activity that MainActivity started is read.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(WKLoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheOtherAccountLogsItIn() throws Exception {
        // Saves the current account, replaces the stored user info with b's and saves again, so
        // the switch list holds the two entries asserted below.
        WKConfig.getInstance().saveCurrentAccount();
        WKConfig.getInstance().saveUserInfo(JSON.parseObject(b.toJSONString(), UserInfoEntity.class));
        WKConfig.getInstance().saveCurrentAccount();
        AccountSwitchActivity activity = Robolectric.buildActivity(AccountSwitchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 holds the other account; clicking it must switch WKConfig to the uid and token of
        // a.
        row(list, 1).performClick();
        assertEquals(a.getString("uid"), WKConfig.getInstance().getUid());
        assertEquals(a.getString("token"), WKConfig.getInstance().getToken());
    }
}

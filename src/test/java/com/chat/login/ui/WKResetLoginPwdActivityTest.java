/*
 * Drives the password-reset screen against a StubServer. A user is added to the server's state,
 * and the phone, SMS code and new password are typed into the screen before its button is clicked.
 * The test then waits for the activity to finish and checks the new password on that user's
 * record.
 */
package com.chat.login.ui;

import static com.chat.login.ui.WKLoginActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.config.WKApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import chatentry.ViewIds;
import stubserver.LoginRoutes;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WKResetLoginPwdActivityTest {
    @Test
    public void resetWithTheSmsCodeChangesThePassword() throws Exception {
        StubServer server = StubServer.start(0);
        // initBaseURL runs before the activity is built, so the screen's requests go to this
        // server.
        WKApiConfig.initBaseURL(server.baseUrl());
        State.User user = server.state.addUser("0086", "13800000003", "secret3", "Cy");
        Activity activity = Robolectric.buildActivity(WKResetLoginPwdActivity.class).setup().get();
        ((TextView) ((ViewGroup) activity.findViewById(ViewIds.phone_layout)).getChildAt(0)).setText("13800000003");
        ((TextView) activity.findViewById(ViewIds.code_input)).setText(LoginRoutes.SMS_CODE);
        ((TextView) activity.findViewById(ViewIds.name_input)).setText("newpass1");
        activity.findViewById(ViewIds.login_button).performClick();
        // The supplier gives null until isFinishing is true, so await yields TRUE only after the
        // screen has closed itself.
        assertEquals(Boolean.TRUE, await(() -> activity.isFinishing() ? Boolean.TRUE : null));
        assertEquals("newpass1", user.password);
        server.stop();
    }
}

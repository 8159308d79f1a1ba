/*
 * Tests RealNameSubmitActivity using a LoggedIn setup instead of SocialTestBase. A form with a
 * name and an id number but no ID photos must be refused with the incomplete-info toast and leave
 * the wallet's real-name status unverified. Each of the two photo fields must start another
 * activity when tapped. Each test creates its own LoggedIn, and stop shuts down that test's server
 * afterwards.
 */
package com.chat.uikit.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.chat.uikit.SocialTestBase;
import com.chat.uikit.wallet.LoggedIn;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import resources.StringRes;
import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class RealNameSubmitActivityTest {
    /**
     * Assigned at the start of each test, and read by stop after the test to stop that test's
     * server.
     */
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void refusesAFormWithoutTheIdPhotos() throws Exception {
        in = new LoggedIn();
        RealNameSubmitActivity activity = Robolectric.buildActivity(RealNameSubmitActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.passwordField)).setText("Alice Li");
        ((EditText) activity.findViewById(R.id.inputField)).setText("11010519491231002");
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(StringRes.info_incomplete), ShadowToast.getTextOfLatestToast());
        // The wallet is read straight from the server state through WalletRoutes, so this check
        // makes no HTTP call.
        assertEquals("unverified", WalletRoutes.wallet(in.server.state, in.user.uid).realnameStatus);
    }

    @Test
    public void theIdPhotoFieldsOpenThePicker() throws Exception {
        in = new LoggedIn();
        // the permission the picker asks for is named by a hidden string, "" under the string stand-in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        RealNameSubmitActivity activity = Robolectric.buildActivity(RealNameSubmitActivity.class).setup().get();
        // Each photo field is tapped in turn, and each tap must leave a started activity.
        // getNextStartedActivity consumes it, so the next pass sees only its own.
        for (int photo : new int[]{R.id.secondIcon, R.id.iconView}) {
            SocialTestBase.tap(activity.findViewById(photo));
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}

/*
 * Checks that the recharge screen refuses input before any order reaches the server. A submit with
 * no amount raises the invalid-amount toast. With an amount typed, the chosen method is reported
 * unavailable, and the server's recharge map for the user stays empty.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import resources.StringRes;
import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void refusesAMissingAmountAndAnUnavailableMethod() throws Exception {
        in = new LoggedIn();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Submitting with the amount field untouched must fail on the amount check first.
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(StringRes.invalidRechargeAmount), ShadowToast.getTextOfLatestToast());

        // The methods' names are hidden strings, "" under the string stand-in: every one reads as the disabled method
        ((EditText) activity.findViewById(R.id.inputField)).setText("50");
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals(activity.getString(StringRes.rechargeMethodUnavailable), ShadowToast.getTextOfLatestToast());
        // The wallet is read straight from server state, so an order created despite the toast
        // would show here.
        assertTrue(WalletRoutes.wallet(in.server.state, in.user.uid).recharges.isEmpty());
    }
}

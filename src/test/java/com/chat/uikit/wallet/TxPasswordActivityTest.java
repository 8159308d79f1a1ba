/*
 * Runs the transaction password change flow on a server where the user has no password yet. The
 * flow takes the old password, the new one and its confirmation. The server's refusal is expected
 * as a toast, and the stored password stays null.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import resources.ViewIds;
import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class TxPasswordActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void theThreeStepChangeIsSentAndTheServerAnswersShown() throws Exception {
        in = new LoggedIn();
        // The action extra is a hidden string, "" under the string stand-in: the screen runs its change flow
        TxPasswordActivity activity = Robolectric.buildActivity(TxPasswordActivity.class).setup().get();
        EditText input = activity.findViewById(ViewIds.R7);
        // The same field takes each step's six digits in turn, and no submit is clicked. The
        // screen has to move from step to step on the text alone, and send the change after the
        // confirmation matches.
        for (String password : new String[]{"111111", "222222", "222222"}) {
            input.setText(password);
        }
        LoggedIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // This exact text comes from the server's answer, because the wallet has no transaction
        // password to change.
        assertEquals("please set a transaction password first", ShadowToast.getTextOfLatestToast());
        assertNull(WalletRoutes.wallet(in.server.state, in.user.uid).txPassword);
    }
}

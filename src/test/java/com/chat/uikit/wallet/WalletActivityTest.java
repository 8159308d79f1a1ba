/*
 * Checks the wallet home screen against the test server. One test has it show the server's
 * balance, stored in cents, as a yuan amount with two decimals. The other checks that each of four
 * rows starts its own screen.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.chat.uikit.SocialTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.ViewIds;
import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void homeShowsTheBalanceFromTheServer() throws Exception {
        in = new LoggedIn();
        // Balance is stored in cents, so 12345 must render as "123.45".
        WalletRoutes.wallet(in.server.state, in.user.uid).balance = 12345;
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = activity.findViewById(ViewIds.detailTitleText);
        LoggedIn.await(() -> "123.45".contentEquals(balance.getText()));
        assertEquals("123.45", balance.getText().toString());
    }

    @Test
    public void theRowsOpenRecordsAccountsRealNameAndPassword() throws Exception {
        in = new LoggedIn();
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {ViewIds.detailValueLayout, ViewIds.detailHeaderLayout, ViewIds.detailNoteLayout, ViewIds.detailFooterLayout};
        Class<?>[] screens = {TransactionRecordActivity.class, WithdrawAccountActivity.class, com.chat.uikit.realname.RealNameActivity.class,
                TxPasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            SocialTestBase.tap(activity.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass reads the screen
            // started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Checks daily sign-in against the stub server, and the link to the wallet. The first test opens
 * two sign-in screens before either signs, then signs on the first and expects 10 cents credited
 * and a result dialog. Signing on the second screen, which still shows the day unsigned, must
 * bring the server's refusal as a toast and leave the balance unchanged. The second test taps the
 * wallet entry and expects WalletActivity to start. Each test makes its own LoggedIn, which stop
 * tears down.
 */
package com.chat.uikit.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import com.chat.uikit.SocialTestBase;
import com.chat.uikit.wallet.LoggedIn;
import com.chat.uikit.wallet.WalletActivity;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import resources.ViewIds;

import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {
    /**
     * Made inside each test and stopped after it by stop.
     */
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void signsOnceADayAndTheServerRefusesTheSecondSign() throws Exception {
        in = new LoggedIn();
        CheckinActivity first = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        // Both screens load the day's status before either signs, so the second keeps showing it
        // unsigned.
        CheckinActivity second = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        Button firstSign = first.findViewById(R.id.signButton);
        Button secondSign = second.findViewById(R.id.signButton);
        // The sign buttons are awaited enabled, as each becomes usable only after its screen has
        // loaded.
        LoggedIn.await(() -> firstSign.isEnabled() && secondSign.isEnabled());

        firstSign.performClick();
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(in.server.state, in.user.uid);
        LoggedIn.await(() -> wallet.balance > 0);
        // One sign pays 10 cents into the user's wallet on the server.
        assertEquals(10, wallet.balance);
        // the result dialog comes once the sign's animation has flown to the wallet entry; it tells the streak
        // (which the app reads under a hidden key, "" at run time, so it reads 0)
        LoggedIn.await(() -> {
            // Each poll advances the main looper by 100 ms, letting the animation run towards its
            // end until the dialog shows.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        TextView streak = ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.checkin_result_title);
        assertEquals("checkin_result_streak 0", streak.getText().toString());

        // The second screen still shows the day unsigned; the server refuses its sign
        secondSign.performClick();
        // The refusal text comes from the server and is shown as a toast.
        LoggedIn.await(() -> "already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast());
        // The refused sign paid nothing, so the balance stays at 10.
        assertEquals(10, wallet.balance);
    }

    @Test
    public void theWalletEntryOpensTheWallet() throws Exception {
        in = new LoggedIn();
        CheckinActivity activity = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        // tap comes from SocialTestBase.
        SocialTestBase.tap(activity.findViewById(R.id.walletEntry));
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.chat.uikit.checkin;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.chat.uikit.wallet.LoggedIn;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void signsOnceADayAndTheServerRefusesTheSecondSign() throws Exception {
        in = new LoggedIn();
        CheckinActivity first = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        CheckinActivity second = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        Button firstSign = first.findViewById(R.id.signButton);
        Button secondSign = second.findViewById(R.id.signButton);
        LoggedIn.await(() -> firstSign.isEnabled() && secondSign.isEnabled());

        firstSign.performClick();
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(in.server.state, in.user.uid);
        LoggedIn.await(() -> wallet.balance > 0);
        assertEquals(10, wallet.balance);

        // The second screen still shows the day unsigned; the server refuses its sign
        secondSign.performClick();
        LoggedIn.await(() -> "already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast());
        assertEquals(10, wallet.balance);
    }
}

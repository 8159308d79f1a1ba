package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import resources.StringRes;
import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void showsTheDefaultAccountAndAsksForRealNameFirst() throws Exception {
        in = new LoggedIn();
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(in.server.state, in.user.uid);
        wallet.balance = 100000;
        JSONObject account = JSONObject.of("account_id", "A1", "channel_type", "bank", "holder_name", "Alice",
                "account_mask", "**** 4321", "status", 1, "is_default", true);
        wallet.accounts.put("A1", account);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView accountInfo = activity.findViewById(R.id.tvAccountInfo);
        LoggedIn.await(() -> accountInfo.getText().toString().contains("4321"));
        assertTrue(accountInfo.getText().toString().contains("4321"));

        ((EditText) activity.findViewById(R.id.etAmount)).setText("100");
        activity.findViewById(R.id.btnSubmit).performClick();
        LoggedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(StringRes.realname_required_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(wallet.withdraws.isEmpty());
        assertEquals(100000, wallet.balance);
    }
}

/*
 * Seeds a recharge order, marks it paid on the server, and checks that the transaction record
 * screen lists exactly one ledger entry. The server balance must hold the paid 2000 cents.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class TransactionRecordActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void listsTheLedgerOfAPaidRecharge() throws Exception {
        in = new LoggedIn();
        // The order starts pending; only markRechargePaid turns it into a ledger entry and a
        // balance change.
        WalletRoutes.wallet(in.server.state, in.user.uid).recharges.put("R1",
                JSONObject.of("order_no", "R1", "amount_cents", 2000L, "status", "pending"));
        WalletRoutes.markRechargePaid(in.server.state, in.user.uid, "R1");

        TransactionRecordActivity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for any rows, then asserts exactly one, so a duplicate entry fails the test
        // instead of ending the wait early.
        LoggedIn.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2000, WalletRoutes.wallet(in.server.state, in.user.uid).balance);
    }
}

/*
 * Seeds one partly claimed red packet on the test server and opens its detail screen by id. The
 * test then checks the sender, greeting, claim rows, claim summary, the hidden retry button and
 * the disabled claim button. The packet is built as a JSONObject in the server's format and added
 * through WalletRoutes, so the screen reads it through its normal load path.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class RedPacketDetailActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void showsThePacketAndItsClaims() throws Exception {
        in = new LoggedIn();
        // A group packet of 1000 cents split into 2 shares, still pending.
        JSONObject packet = JSONObject.of("packet_id", "P1", "scope", "group", "channel_id", "g1", "sender_uid", "u9",
                "sender_name", "Bob", "greeting", "Best wishes", "status", "pending", "total_cents", 1000L, "count", 2);
        packet.put("claimed_cents", 400L);
        packet.put("claimed_count", 1);
        // One claim of 400 cents, matching claimed_count 1 and claimed_cents 400 above.
        packet.put("claims", JSONArray.of(JSONObject.of("claimer_uid", "u8", "claimer_name", "Carol", "amount_cents", 400L)));
        WalletRoutes.addPacket(in.server.state, packet);

        // The packet id travels under a hidden extra name, "" under the string stand-in
        Intent intent = new Intent().putExtra("", "P1");
        RedPacketDetailActivity activity = Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup().get();
        TextView sender = activity.findViewById(R.id.senderNameTv);
        // The sender name appearing is the sign that the detail answer has arrived and been bound.
        LoggedIn.await(() -> "Bob".contentEquals(sender.getText()));
        assertEquals("Bob", sender.getText().toString());
        assertEquals("Best wishes", ((TextView) activity.findViewById(R.id.greetingTv)).getText().toString());
        // One child view per claim, and there is exactly one claim.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.claimListLayout)).getChildCount());
        // The summary is built from the claim counts and the claimed amount. The 400 claimed cents
        // appear as 4.00, divided by 100 and shown with two decimals.
        assertEquals("red_packet_claim_summary 1 2 1 4.00", ((TextView) activity.findViewById(R.id.claimSummaryTv)).getText().toString());
        // The retry button is hidden after a successful load.
        assertFalse(activity.findViewById(R.id.retryBtn).isShown());
        // Its status is compared with hidden names, "" under the string stand-in: the claim button stays off
        assertFalse(activity.findViewById(R.id.claimBtn).isEnabled());
    }
}

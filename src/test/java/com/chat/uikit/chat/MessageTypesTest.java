/*
 * Checks how the chat screen lays out wallet, call, relation and fallback messages, and what a tap
 * on a red packet or a transfer starts. setUp logs in against a stub server, clears the IM SDK's
 * conversations and messages, and saves a named channel u2. It also stores a pending one-share red
 * packet P1 on the server and delivers P1's message, so every chat opened here already holds it.
 * Tests open the chat, build single cells through the chat adapter, and assert on texts, started
 * activities and the server's wallet balances in cents. After each test the animation scale is
 * reset and the server stopped.
 */
package com.chat.uikit.chat;

import static com.chat.uikit.TabActivityTest.findText;
import static com.chat.uikit.TabActivityTest.openChat;
import static com.chat.uikit.TabActivityTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.msg.ChatAdapter;
import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent;
import com.chat.uikit.chat.msgmodel.WKRedPacketContent;
import com.chat.uikit.chat.msgmodel.WKTransferConfirmTipContent;
import com.chat.uikit.chat.msgmodel.WKTransferContent;
import com.chat.uikit.wallet.LoggedIn;
import com.chat.uikit.wallet.RedPacketClaimDialog;
import com.chat.uikit.wallet.RedPacketDetailActivity;
import com.chat.uikit.wallet.TransferDetailActivity;
import com.test.demo2.R;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.WalletRoutes;

/**
 * The wallet, call and relation message types drawn in ChatActivity by the providers it registers, and where a tap on
 * a red packet or a transfer leads.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTypesTest {
    /**
     * Logged-in user plus its stub server, made fresh for each test and stopped in stop.
     */
    private LoggedIn in;

    @Before
    public void setUp() throws Exception {
        in = new LoggedIn();
        // The SDK is initialised with the stub user's uid and token before its managers are
        // cleared, so no history leaks between tests.
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), in.user.uid, in.user.token);
        WKIM.getInstance().getConversationManager().clearAll();
        WKIM.getInstance().getMsgManager().clearAll();
        WKChannel dan = new WKChannel("u2", (byte) 1);
        dan.channelName = "Dan";
        // The channel's name is what the not-friends tip later shows.
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(dan);
        // Server record for the same id P1: 1000 cents for a single claimer, pending, with an
        // empty claims list. This is what a claim later pays out.
        WalletRoutes.addPacket(in.server.state, JSONObject.of("packet_id", "P1", "scope", "single", "channel_id", "u2",
                "sender_uid", "u2", "sender_name", "Bob", "greeting", "Best wishes", "status", "pending",
                "total_cents", 1000L, "count", 1, "claims", new JSONArray()));
        WKRedPacketContent packet = new WKRedPacketContent();
        packet.packetId = "P1";
        packet.senderUid = "u2";
        packet.senderName = "Bob";
        packet.greeting = "Best wishes";
        // Delivered before every test, so a red packet cell of type 2002 exists in each chat
        // opened here.
        receive(packet);
    }

    @After
    public void stop() {
        // The duration scale is process-wide and static, so the zero one test sets must be undone
        // for the next.
        ValueAnimator.setDurationScale(1);
        in.server.stop();
    }

    /** The chat list's cell for the first message of a type, made and bound by its adapter (the list shows only a few). */
    private static View cell(Activity chat, int type) {
        RecyclerView list = chat.findViewById(resources.ViewIds.recyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).wkMsg.type != type) continue;
            // A fresh holder of the row's view type, bound at position i, is filled just as the
            // list would fill it, even for rows not on screen.
            com.chad.library.adapter.base.viewholder.BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            return holder.itemView;
        }
        // Null when no message of that type is in the adapter.
        return null;
    }

    @Test
    public void eachTypeIsDrawnByItsProvider() {
        // The transfer cell must show both the amount and the note.
        WKTransferContent transfer = new WKTransferContent();
        transfer.orderNo = "T1";
        transfer.amountYuan = "12.50";
        transfer.note = "Lunch";
        receive(transfer);
        // The expected texts below pair a string's name with its format arguments, for example the
        // claim tip's sender and claimer names.
        receive(new WKRedPacketClaimTipContent("P0", "u2", "Bob", "u3", "Cy"));
        receive(new WKTransferConfirmTipContent("T0", "3.00", "u1", "Ann", "u2", "Bob"));
        receive(new WKCallRecordContent("", 0, 65));
        receive(new WKVideoContent());
        for (int type : new int[]{-9, 99}) { // the not-friends tip, and a type whose content couldn't be read
            // These messages carry no content object, only the channel u2 and the bare type.
            WKMsg msg = new WKMsg();
            msg.channelID = "u2";
            msg.channelType = 1;
            msg.type = type;
            WKIM.getInstance().getMsgManager().receiveMessages(Collections.singletonList(msg));
        }

        // All messages arrived unread before the chat opens, which is why a new-messages divider
        // row of type -1 also appears.
        Activity chat = openChat();
        assertNotNull("red packet", findText(cell(chat, 2002), "Best wishes"));
        assertNotNull("transfer", findText(cell(chat, 2001), "12.50"));
        assertNotNull("transfer note", findText(cell(chat, 2001), "Lunch"));
        assertNotNull("claim tip", findText(cell(chat, 2003), "red_packet_claimed_other Bob Cy"));
        assertNotNull("not-friends tip", findText(cell(chat, -9), "noRelationTip Dan"));
        assertNotNull("video", findText(cell(chat, 5), "videoNotDownloaded"));
        assertNotNull("format error", findText(cell(chat, 99), "msg_format_error"));
        assertNotNull("new messages divider", findText(cell(chat, -1), "new_msgs_below"));
        // Opening the chat clears the unread count the received messages built up.
        assertEquals(0, WKIM.getInstance().getConversationManager().getWithChannel("u2", (byte) 1).unreadCount);
        // the tip rows wrap their content: neither filling the list nor 0 px high
        RecyclerView list = chat.findViewById(resources.ViewIds.recyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItem(i).wkMsg.type;
            // Only the divider (-1), the not-friends tip (-9) and the claim tip (2003) rows are
            // measured.
            if (type != -1 && type != -9 && type != 2003) continue;
            int height = com.chat.uikit.SocialTestBase.row(list, i).getHeight();
            // Half the list height separates the cases: a row matching its parent would equal the
            // list height, and a collapsed row would be 0.
            assertTrue("row of type " + type + " is " + height + " px", height > 0 && height < list.getHeight() / 2);
        }
        // 2004 and 21 have no provider of their own: the default (text) provider shows their display text.
        assertNotNull("transfer-confirm tip", findText(cell(chat, 2004), "transfer_confirm_tip_other Bob 3.00"));
        // The call results are hidden names, "" under the string stand-in: every result reads as the first one.
        assertNotNull("call record", findText(cell(chat, 21), "call_cancelled_outgoing"));
    }

    private static Intent nextStarted() throws InterruptedException {
        // Polls until an activity start is recorded. The next call then takes it off the queue, so
        // a later call sees only newer starts.
        LoggedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void redPacketTapOpensTheClaimDialogWhichClaimsThenTheDetail() throws Exception {
        ValueAnimator.setDurationScale(0); // animations off: the dialog claims at once
        Activity chat = openChat();
        // The claim dialog is awaited rather than checked at once, since it may appear after the
        // tap's work completes.
        cell(chat, 2002).findViewById(R.id.bubbleLayout).performClick();
        LoggedIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedPacketClaimDialog);
        // Tapping the open button claims P1 on the server.
        com.chat.uikit.SocialTestBase.tap(dialog.findViewById(R.id.open_button));
        TextView amount = dialog.findViewById(R.id.amount_label);
        // The label's prefix is a hidden string, "" under the string stand-in
        LoggedIn.await(() -> "10.00".contentEquals(amount.getText()));
        assertEquals("10.00", amount.getText().toString());
        // One share of a 1000-cent packet means the whole 1000 cents lands in the user's wallet.
        assertEquals(1000, WalletRoutes.wallet(in.server.state, in.user.uid).balance);
        // The claim adds a claim tip of type 2003 right after the packet message in the chat's
        // stored messages.
        assertEquals(2003, WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1).get(1).type);
        // Claimed by me: a new tap opens the detail instead
        cell(chat, 2002).findViewById(R.id.bubbleLayout).performClick();
        // The same bubble now starts the detail screen instead of the dialog.
        assertEquals(RedPacketDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void transferCellOpensTheDetailThatConfirmsOrRefunds() throws Exception {
        // Two pending 1250-cent transfers from u2 to the user: T1 is confirmed below and T2
        // refunded.
        for (String no : new String[]{"T1", "T2"}) {
            WalletRoutes.addTransfer(in.server.state, JSONObject.of("order_no", no, "from_uid", "u2", "to_uid", in.user.uid,
                    "claim_from_name", "Bob", "amount_cents", 1250L, "amount_yuan", "12.50", "status", "pending"));
        }
        WKTransferContent transfer = new WKTransferContent();
        transfer.orderNo = "T1";
        receive(transfer);
        // Robolectric only records the start, so the recorded intent is built into a real detail
        // activity next.
        cell(openChat(), 2001).findViewById(R.id.contentBubbleLayout).performClick();
        TransferDetailActivity detail = Robolectric.buildActivity(TransferDetailActivity.class, nextStarted()).setup().get();
        TextView orderNo = detail.findViewById(R.id.walletLabelD);
        // The order number appears once the transfer has been loaded from the server.
        LoggedIn.await(() -> "T1".contentEquals(orderNo.getText()));
        // The status is compared with hidden names, "" under the string stand-in: the confirm button stays hidden
        detail.findViewById(R.id.walletActionButton).performClick();
        TextView subtitle = detail.findViewById(R.id.walletSubtitle);
        LoggedIn.await(() -> "transfer_confirmed_tip".contentEquals(subtitle.getText()));
        assertEquals("transfer_confirmed_tip", subtitle.getText().toString());
        WalletRoutes.Wallet mine = WalletRoutes.wallet(in.server.state, in.user.uid);
        // Confirming credits the 1250 cents to the receiver.
        assertEquals(1250, mine.balance);

        // The order number travels under a hidden extra name, "" under the string stand-in
        detail = Robolectric.buildActivity(TransferDetailActivity.class, new Intent().putExtra("", "T2")).setup().get();
        TextView orderNo2 = detail.findViewById(R.id.walletLabelD);
        LoggedIn.await(() -> "T2".contentEquals(orderNo2.getText()));
        // This label opens a confirm dialog, and its positive button refunds T2.
        detail.findViewById(R.id.walletLabelE).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        WalletRoutes.Wallet bob = WalletRoutes.wallet(in.server.state, "u2");
        // The refund reaches the sender's wallet on the server asynchronously, hence the wait.
        LoggedIn.await(() -> bob.balance > 0);
        assertEquals(1250, bob.balance);
        // The receiver still holds only T1's 1250 cents, since the refund took nothing from it.
        assertEquals(1250, mine.balance);
    }
}

/*
 * Exercises the tab screen and the chat screen on the IM SDK's local store. setUp saves user "u1"
 * (Ann), initialises WKIM with that uid and token, clears conversations, saves channel "u2" named
 * Bob and receives one text from him. receive and storeOwn put incoming or own messages into the
 * store. findText searches the visible view tree for a text, and openChat builds ChatActivity for
 * u2 and idles the main looper. Tests that talk to a server create a LoggedIn session and stop its
 * server in finally; the rest use local state and screens only.
 */
package com.chat.uikit;

import static com.chat.login.ui.WKLoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.DiscoverAdapter;
import app.chat.receipt.ChatMenuHelper;
import app.chatsettings.ChatBackgroundMenus;
import app.settings.SettingsCache;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKConfig;
import com.chat.base.msg.ChatAdapter;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.asr.AsrTranscriptCache;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.chat.msgmodel.WKLocationContent;
import com.chat.uikit.flagship.service.FlagshipService;
import com.chat.uikit.rtc.CallActivity;
import com.chat.uikit.rtc.RtcSignalManager;
import com.chat.uikit.setting.BlacklistActivity;
import com.chat.uikit.wallet.LoggedIn;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    @Before
    public void setUp() {
        UserInfoEntity me = new UserInfoEntity();
        me.uid = "u1";
        me.token = "t1";
        me.name = "Ann";
        WKConfig.getInstance().saveUserInfo(me);
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "u1", "t1");
        // Conversations left by earlier tests are cleared before the single greeting from Bob is
        // received, so unread counts start from that one message.
        WKIM.getInstance().getConversationManager().clearAll();
        WKChannel bob = new WKChannel("u2", (byte) 1);
        bob.channelName = "Bob";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(bob);
        receive(new WKTextContent("hi Ann"));
    }

    /**
     * Receives content as a message from u2 and returns it, so tests can later read fields such as
     * isDeleted or clientMsgNO.
     */
    public static WKMsg receive(WKMessageContent content) {
        return receive("u2", content);
    }

    private static WKMsg receive(String channelID, WKMessageContent content) {
        WKMsg msg = new WKMsg();
        msg.channelID = channelID;
        msg.channelType = 1;
        // fromUID equals the channel id, so the message counts as sent by that user and not by Ann
        // (u1).
        msg.fromUID = channelID;
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        WKIM.getInstance().getMsgManager().receiveMessages(Collections.singletonList(msg));
        return msg;
    }

    /** Stores a message of Ann's to Bob with the given status (2: failed), as the IM SDK keeps a sent one. */
    private static WKMsg storeOwn(WKMessageContent content, int status) {
        WKMsg msg = new WKMsg();
        msg.channelID = "u2";
        msg.channelType = 1;
        msg.fromUID = "u1";
        msg.status = status;
        msg.type = content.type;
        msg.baseContentMsgModel = content;
        // Unlike receive, this saves through saveAndUpdateConversationMsg with fromUID u1, so the
        // message is Ann's own and keeps the given status.
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
        return msg;
    }

    public static TextView findText(View view, String text) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so text under a
        // hidden or gone parent is never matched. The search is depth-first in child order and
        // returns the first match or null.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the chat with u2 ("Bob"), as the conversation list does. */
    public static Activity openChat() {
        // These extras are the ones conversationListOpensTheChat sees the conversation list send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CHANNEL_ID, "u2").putExtra(ChatActivity.EXTRA_CHANNEL_TYPE, (byte) 1);
        Activity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Idling lets the messages loaded after create reach the screen before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void conversationListOpensTheChat() throws Exception {
        Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The list fills asynchronously, so await repeats findText until the row appears. The
        // click then goes to the text's parent rather than to the text itself.
        TextView row = await(() -> findText(tabs.getWindow().getDecorView(), "Bob"));
        ((View) row.getParent()).performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", next.getStringExtra(ChatActivity.EXTRA_CHANNEL_ID));
    }

    @Test
    public void conversationListShowsAMessageThatArrivesWhileShownWithTheUnreadCount() throws Exception {
        Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        await(() -> findText(tabs.getWindow().getDecorView(), "Bob"));
        receive(new WKTextContent("are you there"));
        TextView last = await(() -> findText(tabs.getWindow().getDecorView(), "are you there"));
        // "2" counts the greeting from setUp plus the new message, and is looked for only inside
        // the row that shows the last message.
        assertNotNull(findText((View) last.getParent(), "2"));
    }

    @Test
    public void discoverTabListsTheServerEntriesAndOpensThem() throws Exception {
        LoggedIn in = new LoggedIn();
        try {
            Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
            findText(tabs.getWindow().getDecorView(), "tab_discover").performClick();
            RecyclerView list = await(() -> tabs.findViewById(resources.ViewIds.secondRecyclerView));
            DiscoverAdapter adapter = (DiscoverAdapter) list.getAdapter();
            // Waits until the adapter holds more than three entries, which happens only once the
            // server's list has arrived.
            await(() -> adapter.getItemCount() > 3 ? adapter : null);
            StringBuilder titles = new StringBuilder();
            for (DiscoverEntry entry : adapter.getData()) titles.append(entry.title).append(',');
            // The server's entries must come last, with News before Shop.
            assertTrue(titles.toString(), titles.toString().endsWith("News,Shop,"));
            // Laying the list out at 1080x5000 creates its view holders; without this,
            // findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
            // Position itemCount - 2 is the second-to-last entry, which is News by the order
            // asserted above.
            list.findViewHolderForAdapterPosition(adapter.getItemCount() - 2).itemView.performClick();
            Intent next = shadowOf(tabs).getNextStartedActivity();
            assertEquals(WKWebViewActivity.class.getName(), next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(WKWebViewActivity.class, next).setup().get();
            // The WebView is the first child of the page's content view, and it must have loaded
            // the News entry's address.
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("news/index.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            in.server.stop();
        }
    }

    @Test
    public void ownPageRowOpensItsScreen() throws Exception {
        Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        findText(tabs.getWindow().getDecorView(), "tab_me").performClick();
        // The Me tab's rows appear asynchronously, so the blacklist row is awaited before it is
        // clicked.
        await(() -> findText(tabs.getWindow().getDecorView(), "blacklist")).performClick();
        assertEquals(BlacklistActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sentTextIsListedAndStored() {
        Activity chat = openChat();
        ((TextView) chat.findViewById(resources.ViewIds.inputField)).setText("hello Bob");
        chat.findViewById(resources.ViewIds.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ann's text must be the last stored message in u2's channel, sent from u1, and also shown
        // on screen.
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1);
        WKMsg last = msgs.get(msgs.size() - 1);
        assertEquals("hello Bob", last.baseContentMsgModel.getDisplayContent());
        assertEquals("u1", last.fromUID);
        assertNotNull(findText(chat.getWindow().getDecorView(), "hello Bob"));
    }

    @Test
    public void sentTextGoesToTheChatOnScreenAfterASecondChatCloses() {
        Intent toBob = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CHANNEL_ID, "u2").putExtra(ChatActivity.EXTRA_CHANNEL_TYPE, (byte) 1);
        // Bob's chat is paused while a second chat, with u3, goes through its whole lifecycle to
        // destroy. Bob's chat is then resumed and must still send into u2 and show the text.
        ActivityController<ChatActivity> bob = Robolectric.buildActivity(ChatActivity.class, toBob).setup().pause();
        Robolectric.buildActivity(ChatActivity.class, new Intent(toBob).putExtra(ChatActivity.EXTRA_CHANNEL_ID, "u3"))
                .setup().pause().stop().destroy();
        Activity chat = bob.resume().get();
        ((TextView) chat.findViewById(resources.ViewIds.inputField)).setText("back to Bob");
        chat.findViewById(resources.ViewIds.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1);
        assertEquals("back to Bob", msgs.get(msgs.size() - 1).baseContentMsgModel.getDisplayContent());
        assertNotNull(findText(chat.getWindow().getDecorView(), "back to Bob"));
    }

    @Test
    public void toolBarCallsTheOtherPerson() {
        Activity chat = openChat();
        // The tool bar is the first child of container, and its item at position 0 starts a call.
        RecyclerView toolBar = (RecyclerView) ((ViewGroup) chat.findViewById(resources.ViewIds.container)).getChildAt(0);
        toolBar.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CallActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        RtcSignalManager.getInstance().hangup();
    }

    @Test
    public void fileMessageShownByItsProvider() {
        WKFileContent file = new WKFileContent();
        file.name = "report.pdf";
        file.size = 2048;
        receive(file);
        Activity chat = openChat();
        assertNotNull(findText(chat.getWindow().getDecorView(), "report.pdf"));
    }

    @Test
    public void failedFileIsResentFromItsCell() {
        WKFileContent file = new WKFileContent();
        file.name = "lost.txt";
        // Status 2 marks the stored message as failed.
        WKMsg failed = storeOwn(file, 2);
        View cell = findText(openChat().getWindow().getDecorView(), "lost.txt");
        while (cell.getId() != resources.ViewIds.fileContentLayout) cell = (View) cell.getParent();
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The resend flags the failed copy deleted and leaves a message with the same content
        // object and status 1 last in the channel.
        assertEquals(1, failed.isDeleted);
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1);
        assertEquals(file, msgs.get(msgs.size() - 1).baseContentMsgModel);
        assertEquals(1, msgs.get(msgs.size() - 1).status);
    }

    @Test
    public void forwardSendsTheMessageToTheTickedChat() {
        WKMsg msg = receive("u3", new WKTextContent("from Cy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseChatActivity.class)
                .putExtra(ChooseChatActivity.EXTRA_CLIENT_MSG_NO, msg.clientMsgNO);
        Activity choose = Robolectric.buildActivity(ChooseChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = findText(choose.getWindow().getDecorView(), "Bob");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        findText(choose.getWindow().getDecorView(), "forward_send").performClick();
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1);
        assertEquals("from Cy", msgs.get(msgs.size() - 1).baseContentMsgModel.getDisplayContent());
    }

    @Test
    public void messageMenuDeletesTheMessage() {
        WKMsg msg = receive(new WKTextContent("delete me"));
        ChatActivity chat = (ChatActivity) openChat();
        // The send button serves only as the menu's anchor.
        chat.showMsgMenu(msg, chat.findViewById(resources.ViewIds.sendButton));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with item id 2, as a tap on that item would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, msg.isDeleted);
        // The message must be flagged deleted and its text gone from the screen.
        assertEquals(null, findText(chat.getWindow().getDecorView(), "delete me"));
    }

    @Test
    public void newMessagesDividerStandsAboveTheFirstUnreadThoughOwnMessagesCameAfter() {
        // Ann's own message, with status 0, is stored after Bob's greeting, so it comes after the
        // unread message in the list.
        storeOwn(new WKTextContent("sent from my other phone"), 0);
        Activity chat = openChat();
        ChatAdapter adapter = (ChatAdapter) ((RecyclerView) chat.findViewById(resources.ViewIds.recyclerView)).getAdapter();
        // The divider, the unread greeting and Ann's message are the last three items, so the
        // divider is at itemCount - 3. Its wkMsg type is -1, and the item after it is the
        // greeting.
        int divider = adapter.getItemCount() - 3;
        assertEquals(-1, adapter.getItem(divider).wkMsg.type);
        assertEquals("hi Ann", adapter.getItem(divider + 1).wkMsg.baseContentMsgModel.getDisplayContent());
    }

    @Test
    public void chatBackgroundShowsTheChannelsChoice() {
        // At start the default handler, registered after it under the same (hidden, empty) name, answers instead
        ChatBackgroundMenus.register();
        WKSharedPreferencesUtil.getInstance().putSP("u2", "#336699"); // u2's choice; the key's prefix is a hidden string
        ImageView background = openChat().findViewById(resources.ViewIds.imageView);
        // The background view must hold a ColorDrawable of exactly the stored colour.
        assertEquals(Color.parseColor("#336699"), ((ColorDrawable) background.getDrawable()).getColor());
    }

    @Test
    public void openingTheChatReportsItsReceivedMessagesRead() throws Exception {
        LoggedIn in = new LoggedIn();
        try {
            // The id is taken before the chat opens so the read-count query can name that message.
            String id = ChatMenuHelper.getMessageId(receive(new WKTextContent("read me")));
            openChat();
            JSONObject ids = JSONObject.of("message_ids", JSONArray.of(id));
            FlagshipService flagship = WKBaseModel.createService(FlagshipService.class);
            // The read is reported in the background after the chat opens, so the server is polled
            // until the message's read count reaches 1.
            LoggedIn.await(() -> flagship.readCounts(ids).blockingFirst().get(0).count == 1);
            assertEquals(1, flagship.readCounts(ids).blockingFirst().get(0).count);
        } finally {
            in.server.stop();
        }
    }

    @Test
    public void messageMenuLikesAndTurnsAVoiceMessageToText() throws Exception {
        LoggedIn in = new LoggedIn();
        try {
            WKMsg voice = receive(new WKVoiceContent(null, 3));
            ChatActivity chat = (ChatActivity) openChat();
            chat.showMsgMenu(voice, chat.findViewById(resources.ViewIds.sendButton));
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // Items 6 and 5 must carry the read-detail and like titles, and item 7 turns the voice
            // message into text.
            assertEquals("read_detail_title", menu.getMenu().findItem(6).getTitle().toString());
            assertEquals("like", menu.getMenu().findItem(5).getTitle().toString());
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(7));
            // The transcript arrives in AsrTranscriptCache under the message's clientMsgNO. The
            // cell must then show "[voice]" with the transcript on the next line.
            String transcript = await(() -> AsrTranscriptCache.INSTANCE.get(voice.clientMsgNO));
            assertNotNull(findText(chat.getWindow().getDecorView(), "[voice]\n" + transcript));
            // like, then like again to undo it (the server stand-in keeps one like set for all messages: README)
            String id = ChatMenuHelper.getMessageId(voice);
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(5));
            // Waits until a like state for the id is cached and records it; a second like click
            // must flip that state.
            LoggedIn.await(() -> SettingsCache.getInstance().hasLong(id));
            boolean liked = SettingsCache.getInstance().getFlag(id);
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(5));
            LoggedIn.await(() -> SettingsCache.getInstance().getFlag(id) != liked);
            assertTrue(SettingsCache.getInstance().getFlag(id) != liked);
        } finally {
            in.server.stop();
        }
    }

    @Test
    public void failedMessageIsResentFromItsMark() {
        WKMsg failed = storeOwn(new WKTextContent("lost"), 2);
        Activity chat = openChat();
        // Clicking the failed message's "!" mark resends it. The old copy must be flagged deleted,
        // a copy with status 1 must be last, and no "!" may remain.
        findText(chat.getWindow().getDecorView(), "!").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.isDeleted);
        List<WKMsg> msgs = WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1);
        assertEquals("lost", msgs.get(msgs.size() - 1).baseContentMsgModel.getDisplayContent());
        assertEquals(1, msgs.get(msgs.size() - 1).status);
        assertEquals(null, findText(chat.getWindow().getDecorView(), "!"));
    }

    @Test
    public void failedLocationIsResentOnceFromItsCell() {
        WKLocationContent location = new WKLocationContent();
        location.address = "Harbour Road";
        WKMsg failed = storeOwn(location, 2);
        Activity chat = openChat();
        View cell = findText(chat.getWindow().getDecorView(), "Harbour Road");
        while (cell.getId() != com.test.demo2.R.id.containerViewLayout) cell = (View) cell.getParent();
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The location is resent in place: the same message object gets status 1. It appears
        // exactly once in the store and in the adapter, so the resend adds no second copy or cell.
        assertEquals(1, failed.status);
        assertEquals(1, WKIM.getInstance().getMsgManager().getWithChannel("u2", (byte) 1).stream().filter(m -> m == failed).count());
        RecyclerView list = chat.findViewById(resources.ViewIds.recyclerView);
        int cells = 0;
        for (WKUIChatMsgItemEntity item : ((ChatAdapter) list.getAdapter()).getData()) if (item.wkMsg == failed) cells++;
        assertEquals(1, cells);
    }
}

/*
 * Tests favorites from both ends. A favorite created on the server is listed by
 * FavoriteListActivity and deleted from a row, and a message's popup menu in ChatActivity adds a
 * favorite that the list then shows with the message text. Each step is checked both through the
 * adapter's item count and through a GET on the favorite endpoint, so the screen and the server
 * must agree.
 */
package com.chat.uikit.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest extends SocialTestBase {

    @Test
    public void listsFavoritesAndDeletesOne() throws Exception {
        call("POST", "favorite", a, JSONObject.of("message_id", "m1", "channel_id", "u9", "channel_type", 1, "content", "keep this"));
        FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list must drop to zero before the server is queried, otherwise the GET could run
        // before the delete has finished.
        row(list, 0).findViewById(ViewIds.actionTv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, call("GET", "favorite", a, null).getJSONArray("list").size());
    }

    @Test
    public void chatMessageMenuKeepsTheMessageThatTheListShows() throws Exception {
        // The message is built by hand and never sent, so only these fields reach the menu. Its
        // channel is the uid read from b, which is also the channel the chat is opened on.
        WKMsg msg = new WKMsg();
        msg.messageID = "m2";
        msg.channelID = b.getString("uid");
        msg.channelType = 1;
        msg.baseContentMsgModel = new WKTextContent("see you");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_CHANNEL_ID, msg.channelID)).setup().get();
        // The send button serves only as the anchor view for the popup menu.
        chat.showMsgMenu(msg, chat.findViewById(ViewIds.sendButton));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item with id 4 is clicked by calling the menu's listener directly, and the wait that
        // follows shows that this item adds the favorite.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(4));
        waitFor(() -> call("GET", "favorite", a, null).getJSONArray("list").size() == 1);
        FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("see you", ((android.widget.TextView) row(list, 0).findViewById(ViewIds.contentTv)).getText().toString());
    }
}

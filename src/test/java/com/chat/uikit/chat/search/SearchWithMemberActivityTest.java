/*
 * Checks that the search-by-member screen lists what the server finds for a group. One text
 * message is placed in the stub server's message store for group g1. The activity is then opened
 * for g1, and the test waits for exactly one row whose content reads the message text.
 */
package com.chat.uikit.chat.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.chat.search.member.SearchWithMemberActivity;
import com.test.demo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWithMemberActivityTest extends SocialTestBase {

    @Test
    public void showsTheMessagesTheServerFinds() throws Exception {
        // The message is from SocialTestBase's user b in channel g1 of type 2, with a type-1
        // payload whose content is "hello".
        server.state.messages.add(JSONObject.of("message_id", "m1", "message_seq", 1, "from_uid", b.getString("uid"),
                "channel", JSONObject.of("channel_id", "g1", "channel_type", 2), "timestamp", 1700000000L,
                "payload", JSONObject.of("type", 1, "content", "hello")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWithMemberActivity.class).putExtra("", "g1");
        SearchWithMemberActivity activity = Robolectric.buildActivity(SearchWithMemberActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The search result comes back from the server asynchronously, so the row count is polled
        // rather than read once.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // row() yields the laid-out view at position 0, whose content view must show the found
        // text.
        assertEquals("hello", ((TextView) row(list, 0).findViewById(R.id.contentTv)).getText().toString());
    }
}

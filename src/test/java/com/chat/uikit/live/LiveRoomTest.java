/*
 * Tests LiveRoomActivity for room 7. Joining shows one item, sending text adds a second item and
 * stores one message on the server, and two overlapping fetches after another post must add that
 * post only once. A second test destroys the activity before the join answers, then uses the join
 * endpoint to check that the destroyed activity is not counted as a viewer.
 */
package com.chat.uikit.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.R;
import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends SocialTestBase {

    @Test
    public void joinsARoomAndSendsAMessage() throws Exception {
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, new Intent().putExtra("", 7L)).setup().get();
        RecyclerView messages = activity.findViewById(R.id.live_messages);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.live_message_input)).setText("hello");
        activity.findViewById(R.id.live_send).performClick();
        waitFor(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(1, call("GET", "live/rooms/7/messages", a, null).getJSONArray("").size());

        // the refresh after a send and the 3-second poll may both be asking from the same last id
        call("POST", "live/rooms/7/messages", b, JSONObject.of("content", "hi"));
        // fetchMessages is reached by reflection, and calling it twice back to back starts two
        // fetches before either has answered.
        Method fetch = LiveRoomActivity.class.getDeclaredMethod("fetchMessages");
        fetch.setAccessible(true);
        fetch.invoke(activity);
        fetch.invoke(activity);
        // Forty rounds of 25 ms give the background requests about 1000 ms, and the main looper is
        // idled on each round so their results are applied.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Three items are expected: the starting one, the sent one and the one posted with b. A
        // fourth would mean the second fetch added the same message again.
        assertEquals(3, messages.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheRoomAnswersJoinsNothing() throws Exception {
        Robolectric.buildActivity(LiveRoomActivity.class, new Intent().putExtra("", 7L)).create().destroy();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Bob joins: he is the only one watching
        assertEquals(1, call("POST", "live/rooms/7/join", b, null).getIntValue("online_count"));
    }
}

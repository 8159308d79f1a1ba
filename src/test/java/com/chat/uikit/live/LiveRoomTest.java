package com.chat.uikit.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.R;
import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }
}

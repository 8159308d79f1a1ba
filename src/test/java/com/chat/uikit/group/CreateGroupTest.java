/*
 * Drives group creation from start to finish. Two type 1 channels with follow set are saved
 * locally, the contacts tab's create-group entry opens CreateGroupActivity, and both rows are
 * picked. Then an avatar is picked and cropped, the name is typed, and the action button is
 * pressed. The test ends when the activity finishes and has started ChatActivity with channel type
 * 2.
 */
package com.chat.uikit.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.SocialTestBase;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest extends SocialTestBase {

    @Test
    public void createsAGroupOfTwoFriendsWithNameAndAvatar() throws Exception {
        // Both channels get follow 1, the same flag the friend test checks on a new friend, so the
        // picker can list them as rows 0 and 1.
        for (String uid : new String[]{b.getString("uid"), "u9"}) {
            WKChannel friend = new WKChannel(uid, (byte) 1);
            friend.channelName = uid;
            friend.follow = 1;
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(friend);
        }
        Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        clickText(tabs, "tab_contacts");
        ShadowLooper.idleMainLooper();
        clickText(tabs, "create_group_title");
        // CreateGroupActivity is built from the intent the tabs activity tried to start, so it
        // receives the same extras a real launch would.
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        RecyclerView contacts = activity.findViewById(ViewIds.recyclerView);
        row(contacts, 0).performClick();
        row(contacts, 1).performClick();
        activity.findViewById(ViewIds.headerLayout).performClick();
        pickAndCrop(activity);
        ((EditText) activity.findViewById(ViewIds.searchInput)).setText("team");
        activity.findViewById(ViewIds.actionButton).performClick();
        waitFor(activity::isFinishing);
        // the new group's chat opens through EndpointManager.showChatView
        android.content.Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getByteExtra(ChatActivity.EXTRA_CHANNEL_TYPE, (byte) 0));
    }
}

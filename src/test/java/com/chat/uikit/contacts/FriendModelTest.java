/*
 * Tests friend-request acceptance in two ways: directly through FriendModel's agreeApply followed
 * by sync, and through the contacts tab after a friend-request command arrives through the IM
 * command manager. Both tests first post a friend/apply request addressed to the uid read from a,
 * with b passed to call, because agreeApply and the dialog click act on a request that must
 * already exist on the server. Both finish only when the requester shows up, either as a type 1
 * channel with the expected name and follow set to 1, or as a row in the friend list.
 */
package com.chat.uikit.contacts;

import static com.chat.uikit.TabActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.TabActivity;
import com.chat.uikit.contacts.service.FriendModel;
import com.test.demo2.App;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKCMD;
import com.xinbida.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FriendModelTest extends SocialTestBase {

    @Test
    public void agreesToARequestAndSyncsTheNewFriend() throws Exception {
        call("POST", "friend/apply", b, JSONObject.of("to_uid", a.getString("uid")));
        // The callback writes into a one-slot array because a lambda may capture only effectively
        // final locals. The slot stays 0 until the callback runs, so the wait below needs the
        // callback to have reported code 200.
        int[] agreed = {0};
        FriendModel.getInstance().agreeApply(b.getString("uid"), (code, msg) -> agreed[0] = code);
        waitFor(() -> agreed[0] == 200);
        // sync runs only after agreement is confirmed, so the list it fetches can already contain
        // the new friend.
        FriendModel.getInstance().sync(null);
        waitFor(() -> {
            WKChannel friend = WKIM.getInstance().getChannelManager().getChannel(b.getString("uid"), (byte) 1);
            return friend != null && "Bob".equals(friend.channelName) && friend.follow == 1;
        });
        assertEquals(1, WKIM.getInstance().getChannelManager().getChannel(b.getString("uid"), (byte) 1).follow);
    }

    @Test
    public void contactsTabAgreesToARequestThatCameAsAnImCommandAndListsTheNewFriend() throws Exception {
        // Clearing the stored channels makes the friend list start without the requester, and the
        // assertNull below depends on that.
        WKIM.getInstance().getChannelManager().clearAll();
        call("POST", "friend/apply", b, JSONObject.of("to_uid", a.getString("uid")));
        WKIM.getInstance().getCMDManager().handleCMD(new WKCMD(App.CMD_FRIEND_REQUEST,
                new org.json.JSONObject().put("apply_uid", b.getString("uid")).put("apply_name", "Bob")));
        Activity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        clickText(tabs, "tab_contacts");
        ShadowLooper.idleMainLooper();
        RecyclerView friends = tabs.findViewById(resources.ViewIds.rvList);
        // Until the request is accepted, the requester must not be listed among friends.
        assertNull(findText(friends, "Bob"));
        clickText(tabs, "new_friends");
        AlertDialog requests = ShadowAlertDialog.getLatestAlertDialog();
        // The request dialog lists requesters by name, and item 0 is the one just delivered by the
        // command.
        assertEquals("Bob", shadowOf(requests).getItems()[0]);
        shadowOf(requests).clickOnItem(0);
        // the sync asks for the next page after 500 ms
        waitFor(() -> {
            // Idling inside the condition moves the clock forward by 500 ms on every poll, so the
            // delayed page request fires during the wait.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            return findText(friends, "Bob") != null;
        });
    }
}

/*
 * Checks that a contact picked after the picker is recreated still reaches the menu's callback. A
 * followed channel for user b is saved, and the picker is started from a plain activity with a
 * menu whose callback collects the chosen channels. The picker is recreated as on rotation, its
 * first row is tapped and confirmed, and that channel must arrive through the callback.
 */
package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.chat.base.endpoint.entity.ChooseContactsMenu;
import com.chat.uikit.R;
import com.chat.uikit.SocialTestBase;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactsActivityTest extends SocialTestBase {

    @Test
    public void aMenuPickAfterARotationReachesTheMenu() {
        WKChannel friend = new WKChannel(b.getString("uid"), (byte) 1);
        // follow = 1 makes the channel a followed contact, so it fills the picker's first row.
        friend.follow = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(friend);
        List<WKChannel> chosen = new ArrayList<>();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // chosen::addAll is the callback; the picker hands it the confirmed channels.
        ChooseContactsActivity.start(opener, new ChooseContactsMenu(-1, false, true, null, chosen::addAll));
        ActivityController<ChooseContactsActivity> picker =
                Robolectric.buildActivity(ChooseContactsActivity.class, shadowOf(opener).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // callback must still be reached afterwards.
        picker.recreate();
        row(picker.get().findViewById(R.id.social_list), 0).performClick();
        clickText(picker.get(), "social_confirm");
        // The first channel passed to the callback must be the saved friend.
        assertEquals(friend.channelID, chosen.get(0).channelID);
    }
}

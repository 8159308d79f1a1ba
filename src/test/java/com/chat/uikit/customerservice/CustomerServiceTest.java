/*
 * Checks that pressing the second button on the customer-service screen starts ChatActivity and
 * leaves exactly one pending session on the server. Before that, customerservice/agents is posted
 * with b.
 */
package com.chat.uikit.customerservice;

import static org.junit.Assert.assertEquals;

import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends SocialTestBase {

    @Test
    public void opensASessionWithAnAgent() throws Exception {
        call("POST", "customerservice/agents", b, null);
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        activity.findViewById(ViewIds.secondButton).performClick();
        // The started intent is only peeked at here, so getNextStartedActivity below can still
        // consume it.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(com.chat.uikit.chat.ChatActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, call("GET", "customerservice/sessions/pending", b, null).getJSONArray("list").size());
    }
}

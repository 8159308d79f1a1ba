/*
 * Walks the blacklist screen's add flow end to end: search by account in one dialog, confirm the
 * found user in a second dialog, then see the list and the server both hold that user. The server
 * is queried with a's credentials, so the check does not depend on what the screen happens to
 * render.
 */
package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BlacklistTest extends SocialTestBase {

    @Test
    public void findsAUserAndBlocksThem() throws Exception {
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        // The add action is found by its label text rather than a view id.
        clickText(activity, "blacklist_add");
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(search).getView()).setText("200");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is a different dialog, so the wait ends once the latest dialog is no
        // longer the search one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != search);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        // The list fills asynchronously after the block succeeds; the wait ends at exactly one
        // row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(b.getString("uid"), call("GET", "user/blacklists", a, null).getJSONArray("list").getJSONObject(0).getString("uid"));
    }
}

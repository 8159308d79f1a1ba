/*
 * Covers the two ways a sticker package reaches the user's own list: adding one from the shop, and
 * creating one from a picked image. Both tests finish by reading sticker/my/packages from the
 * server, so they prove the request was stored, not just shown.
 */
package com.chat.uikit.sticker;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class StickerShopTest extends SocialTestBase {

    @Test
    public void addsAShopPackageToMyStickers() throws Exception {
        StickerShopActivity activity = Robolectric.buildActivity(StickerShopActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        // The shop lists two packages; row 1 is the one not yet owned.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(ViewIds.packageActionButton).performClick();
        // The user's own list grows from one entry to two, so the server call is polled until that
        // size appears.
        waitFor(() -> call("GET", "sticker/my/packages", a, null).getJSONArray("list").size() == 2);
        assertEquals("p2", call("GET", "sticker/my/packages", a, null).getJSONArray("list").getJSONObject(1).getString("package_id"));
    }

    @Test
    public void createsAPackageFromMyStickers() throws Exception {
        StickerMyActivity my = Robolectric.buildActivity(StickerMyActivity.class).setup().get();
        clickText(my, "sticker_create");
        // The create screen is built from the intent the "sticker_create" label started, as the
        // app would open it.
        StickerCreateActivity create = Robolectric.buildActivity(StickerCreateActivity.class,
                org.robolectric.Shadows.shadowOf(my).getNextStartedActivity()).setup().get();
        android.net.Uri image = android.net.Uri.parse("content://gallery/1");
        // Registers two bytes for the content URI, so the screen can open the chosen image through
        // its content resolver.
        org.robolectric.Shadows.shadowOf(create.getContentResolver()).registerInputStream(image, new java.io.ByteArrayInputStream(new byte[]{1, 2}));
        create.findViewById(com.chat.uikit.R.id.social_sticker_add).performClick();
        // Replies to the intent the add button started with RESULT_OK and the image URI, as if the
        // user had picked that image.
        org.robolectric.Shadows.shadowOf(create).receiveResult(org.robolectric.Shadows.shadowOf(create).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(image));
        ((android.widget.EditText) create.findViewById(com.chat.uikit.R.id.social_sticker_title)).setText("cats");
        clickText(create, "social_confirm");
        // The screen finishes once the upload and package creation are done, so its finishing
        // marks the point to query the server.
        waitFor(create::isFinishing);
        // Index 1 is the entry after the package the list already held; one uploaded image gives
        // an item_count of 1.
        com.alibaba.fastjson2.JSONObject made = call("GET", "sticker/my/packages", a, null).getJSONArray("list").getJSONObject(1);
        assertEquals(1, made.getIntValue("item_count"));
    }
}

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
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(ViewIds.packageActionButton).performClick();
        waitFor(() -> call("GET", "sticker/my/packages", a, null).getJSONArray("list").size() == 2);
        assertEquals("p2", call("GET", "sticker/my/packages", a, null).getJSONArray("list").getJSONObject(1).getString("package_id"));
    }
}

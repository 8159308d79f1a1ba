/*
 * Exercises the moments screens against the server: the feed, changing the cover, comments on the
 * detail screen, publishing and editing, a user's profile, search with history, the feed header's
 * links, notifications and cover upload. Each test seeds data through call, drives an activity
 * built by Robolectric, and confirms the outcome both on screen (adapter data, views, toasts,
 * started intents) and by reading the server back. Where a view's own handler cannot be reached,
 * the test calls the adapter's listener obtained by reflection, or hands an activity result back
 * directly.
 */
package com.chat.uikit.moments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.moments.entity.Moment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.moment.MomentAdapter;
import app.moment.MomentNotificationAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest extends SocialTestBase {

    @Test
    public void feedLikesAnotherOnesMomentAndDeletesOwn() throws Exception {
        call("POST", "moments", b, JSONObject.of("content", "from bob"));
        call("POST", "moments", a, JSONObject.of("content", "mine"));
        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        MomentAdapter adapter = (MomentAdapter) list.getAdapter();
        // The wait makes sure both posted moments have loaded before the data is indexed.
        waitFor(() -> adapter.getData().size() == 2);
        // Index 1 is taken as the moment posted with b, which relies on the later post from a
        // being listed first. That is why onLikeClick targets index 1 and onDeleteClick targets
        // index 0.
        Moment bobs = adapter.getData().get(1);

        // The row's menu can't open here (its colours are hidden strings): use the listener it calls.
        java.lang.reflect.Field field = MomentAdapter.class.getDeclaredField("listener");
        // The field is read reflectively, and setAccessible lets the read succeed whatever access
        // the field has.
        field.setAccessible(true);
        MomentAdapter.MomentActionListener listener = (MomentAdapter.MomentActionListener) field.get(adapter);
        listener.onLikeClick(bobs);
        // The test polls this same Moment instance, so the like must update the object the adapter
        // holds rather than replace it.
        waitFor(() -> bobs.liked == 1);
        assertEquals(1, call("GET", "moments/" + bobs.moment_id, b, null).getIntValue("like_count"));

        listener.onDeleteClick(adapter.getData().get(0));
        // Deleting asks for confirmation, and the positive button confirms it. After that one
        // moment remains both on screen and on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals(1, call("GET", "moments", a, null).getJSONArray("list").size());
    }

    @Test
    public void coverIsChangedToAPickedAndCroppedPicture() throws Exception {
        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        // Row 0 is the feed header, and its badge_image starts the cover change that pickAndCrop
        // completes.
        row(activity.findViewById(ViewIds.recycler_view), 0).findViewById(ViewIds.badge_image).performClick();
        pickAndCrop(activity);
        // A non-empty cover string read back from the server marks that the new cover was saved.
        waitFor(() -> !call("GET", "moments/cover/" + a.getString("uid"), a, null).getString("cover").isEmpty());
    }

    @Test
    public void detailSendsAComment() throws Exception {
        // The moment id returned by the post is passed to the detail screen in its intent.
        String id = call("POST", "moments", b, JSONObject.of("content", "from bob")).getString("moment_id");
        android.content.Intent intent = new android.content.Intent().putExtra("", id);
        MomentDetailActivity activity = Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
        // The author name appearing shows the detail has loaded, so the comment is typed only
        // after that.
        waitFor(() -> "Bob".contentEquals(((android.widget.TextView) activity.findViewById(ViewIds.thirdText)).getText()));
        ((EditText) activity.findViewById(ViewIds.inputEdit)).setText("nice");
        tap(activity.findViewById(ViewIds.fourthText));
        RecyclerView comments = activity.findViewById(ViewIds.resultList);
        // One comment row on screen and a comment_count of 1 on the server confirm that the two
        // agree.
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals(1, call("GET", "moments/" + id, b, null).getIntValue("comment_count"));
    }

    @Test
    public void publishPostsAMoment() throws Exception {
        MomentPublishActivity activity = Robolectric.buildActivity(MomentPublishActivity.class).setup().get();
        ((EditText) activity.findViewById(ViewIds.inputEditText)).setText("first post");
        clickText(activity, "moment_post");
        waitFor(activity::isFinishing);
        assertEquals(1, call("GET", "moments", a, null).getJSONArray("list").size());

        // editing a moment whose only content is its pictures: once they are cleared there is nothing to save
        String id = call("POST", "moments", a, JSONObject.of("content", "",
                "media", JSONArray.of(JSONObject.of("kind", "image", "path", "p.png")))).getString("moment_id");
        // The edit screen opens on the new moment, and the clear view becomes visible only once
        // its picture has loaded, so the test waits before tapping it.
        MomentPublishActivity edit = Robolectric.buildActivity(MomentPublishActivity.class, new Intent().putExtra("", id)).setup().get();
        TextView clear = edit.findViewById(ViewIds.subtitleTextView);
        waitFor(clear::isShown);
        tap(clear);
        clickText(edit, "com_save");
        // With empty content and the picture cleared, saving is refused and a toast reading
        // moment_input_content is shown.
        assertEquals("moment_input_content", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheAuthorsNameAndOnlyTheirMoments() throws Exception {
        call("POST", "moments", b, JSONObject.of("content", "from bob"));
        call("POST", "moments", a, JSONObject.of("content", "mine"));
        android.content.Intent intent = new android.content.Intent().putExtra("", b.getString("uid"));
        MomentProfileActivity activity = Robolectric.buildActivity(MomentProfileActivity.class, intent).setup().get();
        java.util.ArrayList<android.view.View> title = new java.util.ArrayList<>();
        // Exactly one view in the window must carry the profile title followed by the uid read
        // from b.
        activity.getWindow().getDecorView().findViewsWithText(title, "user_moments_title " + b.getString("uid"),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        MomentAdapter adapter = (MomentAdapter) ((RecyclerView) activity.findViewById(ViewIds.recycler_view)).getAdapter();
        // Only one of the two posted moments is listed, and it must be the one posted with b.
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("from bob", adapter.getData().get(0).content);
    }

    @Test
    public void searchFindsAMomentAndKeepsTheKeyword() throws Exception {
        call("POST", "moments", b, JSONObject.of("content", "sunny beach"));
        call("POST", "moments", b, JSONObject.of("content", "rain"));
        MomentSearchActivity activity = Robolectric.buildActivity(MomentSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(ViewIds.searchEditText)).setText("beach");
        // Tapping footerView runs the search, and the keyword is then kept as the single history
        // row.
        tap(activity.findViewById(ViewIds.footerView));
        RecyclerView history = activity.findViewById(ViewIds.labelRecyclerView);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        MomentAdapter results = (MomentAdapter) ((RecyclerView) activity.findViewById(ViewIds.recyclerView)).getAdapter();
        // Only the matching moment is returned: "sunny beach", not "rain".
        assertEquals("sunny beach", results.getData().get(0).content);

        ((EditText) activity.findViewById(ViewIds.searchEditText)).setText("snow");
        // A keyword with no match shows subtitleView with no_search_result instead of rows.
        tap(activity.findViewById(ViewIds.footerView));
        TextView noResult = activity.findViewById(ViewIds.subtitleView);
        waitFor(noResult::isShown);
        assertEquals("no_search_result", noResult.getText().toString());
    }

    @Test
    public void theFeedHeadersCoverAndSearchAreReachable() throws Exception {
        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        View header = row(list, 0);
        // The header must take less than half the list's height, so feed rows stay visible below
        // it. For example, a 1000 px list needs a header under 500 px.
        assertTrue(header.getHeight() < list.getHeight() / 2);
        tap(header.findViewById(ViewIds.badge_image));
        // badge_image must open a chooser, and count_text below must open MomentSearchActivity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        tap(header.findViewById(ViewIds.count_text));
        assertEquals(MomentSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsAreMarkedRead() throws Exception {
        String id = call("POST", "moments", a, JSONObject.of("content", "mine")).getString("moment_id");
        // One like and one comment from b make two notifications for the moment's author.
        call("POST", "moments/" + id + "/like", b, null);
        call("POST", "moments/" + id + "/comments", b, JSONObject.of("content", "nice"));
        MomentNotificationsActivity activity = Robolectric.buildActivity(MomentNotificationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // opening one marks only that one read
        row(list, 0).performClick();
        // Only the clicked notification's is_read turns 1, so the unread count falls from 2 to 1.
        // mark_all_read then brings it to 0.
        waitFor(() -> ((MomentNotificationAdapter) list.getAdapter()).getData().get(0).is_read == 1);
        assertEquals(1, call("GET", "moments/notifications/unread-count", a, null).getIntValue("count"));
        clickText(activity, "mark_all_read");
        waitFor(() -> call("GET", "moments/notifications/unread-count", a, null).getIntValue("count") == 0);
    }

    @Test
    public void anUploadedCoverIsFetchedBack() throws Exception {
        // Five known bytes let the downloaded cover be compared byte for byte with what was
        // written.
        byte[] image = {1, 2, 3, 4, 5};
        File file = File.createTempFile("cover", ".png");
        Files.write(file.toPath(), image);
        MomentsActivity activity = Robolectric.buildActivity(MomentsActivity.class).setup().get();
        // the crop screen hands the cropped picture back
        activity.startActivityForResult(new android.content.Intent(activity, WKCropImageActivity.class), 9003);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("", file.getPath()));
        waitFor(() -> !call("GET", "moments/cover/" + a.getString("uid"), a, null).getString("cover").isEmpty());
        String cover = call("GET", "moments/cover/" + a.getString("uid"), a, null).getString("cover");
        // getShowUrl turns the stored cover value into a URL. OkHttp fetches it synchronously, and
        // try-with-resources closes the response.
        Request request = new Request.Builder().url(WKApiConfig.getShowUrl(cover)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertArrayEquals(image, response.body().bytes());
        }
    }
}

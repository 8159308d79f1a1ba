package com.chat.uikit.moments;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.moments.entity.Moment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.moment.MomentAdapter;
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
        waitFor(() -> adapter.getData().size() == 2);
        Moment bobs = adapter.getData().get(1);

        row(list, 2).findViewById(ViewIds.iv_more).performClick();
        ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        waitFor(() -> bobs.liked == 1);
        assertEquals(1, call("GET", "moments/" + bobs.moment_id, b, null).getIntValue("like_count"));

        row(list, 1).findViewById(ViewIds.iv_more).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup options = (ViewGroup) menu.getContentView();
        options.getChildAt(options.getChildCount() - 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals(1, call("GET", "moments", a, null).getJSONArray("list").size());
    }

    @Test
    public void detailSendsAComment() throws Exception {
        String id = call("POST", "moments", b, JSONObject.of("content", "from bob")).getString("moment_id");
        android.content.Intent intent = new android.content.Intent().putExtra("", id);
        MomentDetailActivity activity = Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
        waitFor(() -> "Bob".contentEquals(((android.widget.TextView) activity.findViewById(ViewIds.thirdText)).getText()));
        ((EditText) activity.findViewById(ViewIds.inputEdit)).setText("nice");
        activity.findViewById(ViewIds.fourthText).performClick();
        RecyclerView comments = activity.findViewById(ViewIds.resultList);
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
    }
}

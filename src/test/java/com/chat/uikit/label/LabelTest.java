/*
 * Creates a label through the dialog on LabelListActivity, then opens LabelSaveActivity with a
 * one-member list and picks the label from the dialog it shows. The server's label endpoints
 * confirm that the label exists and that it holds the uid read from b.
 */
package com.chat.uikit.label;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LabelTest extends SocialTestBase {

    @Test
    public void createsALabelAndSavesAMemberToIt() throws Exception {
        LabelListActivity list = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        clickText(list, "create_label");
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(create).getView()).setText("family");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rows = list.findViewById(ViewIds.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        ArrayList<String> members = new ArrayList<>();
        members.add(b.getString("uid"));
        LabelSaveActivity save = Robolectric.buildActivity(LabelSaveActivity.class,
                new Intent().putStringArrayListExtra("", members)).setup().get();
        // Comparing against the create dialog makes sure the latest dialog is the new label picker
        // and not the closed one. Item 0 is the only label, so clicking it picks the label just
        // made.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != create);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(save::isFinishing);
        String labelId = call("GET", "label", a, null).getJSONArray("list").getJSONObject(0).getString("label_id");
        assertEquals(b.getString("uid"), call("GET", "label/" + labelId + "/members", a, null).getJSONArray("member_uids").getString(0));
    }
}

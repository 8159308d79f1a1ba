/*
 * Handles the action buttons on search result rows for MomentSearchActivity. Media opens the video
 * player, the author opens their profile, comments open the detail screen, and delete asks for
 * confirmation before calling the moments service. The activity field is package-visible because
 * DeleteResultCallback reads it to re-run the search after a deletion.
 */
package com.chat.uikit.moments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.service.MomentsModel;

import app.moment.MomentAdapter;
import app.util.MomentVideoOpener;

import resources.StringRes;

class SearchMomentActionListener implements MomentAdapter.MomentActionListener {
    final MomentSearchActivity activity;

    SearchMomentActionListener(MomentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaClick(Moment moment) {
        MomentVideoOpener.playMomentVideo(activity, moment);
    }

    @Override
    public void onUserClick(Moment moment) {
        Intent intent = new Intent(activity, MomentProfileActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.uid);
        String authorName = moment.author_name;
        // A null author name is sent as an empty string, which MomentProfileActivity treats as a
        // missing nickname and replaces with the user id.
        String name = authorName == null ? "" : authorName;
        intent.putExtra(StringDecoder._se_v1("").intern(), name);
        activity.startActivity(intent);
    }

    @Override
    public void onDeleteClick(Moment moment) {
        new AlertDialog.Builder(activity)
                .setMessage(StringRes.delete_moment_confirm)
                .setPositiveButton(StringRes.delete, (dialog, which) -> confirmDelete(moment, dialog, which))
                .setNegativeButton(StringRes.cancel, null)
                .show();
    }

    private void confirmDelete(Moment moment, DialogInterface dialog, int which) {
        // Passes this listener so the callback can reach the activity and refresh the results once
        // the server confirms the deletion.
        MomentsModel.getInstance().deleteMoment(moment.moment_id, new DeleteResultCallback(this));
    }

    @Override
    public void onCommentClick(Moment moment) {
        Intent intent = new Intent(activity, MomentDetailActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), moment.moment_id);
        // Sends the same extra boolean flag as the profile screen's comment action, which a plain
        // result row tap does not include.
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        activity.startActivity(intent);
    }

    @Override
    public void onLikeClick(Moment moment) {
    }
}

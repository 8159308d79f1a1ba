/*
 * Loads the user's invite reward progress at start and again when retry is tapped, switching among
 * the loading, error and content layouts. loadProgress hides the content and error views and
 * starts the fetch. On success, applyProgress fills the invite count, the total reward, the next
 * target, the progress bar and the reward rows through TeamInviteRewardViews before the content is
 * faded in. On failure, the message, or load_failed when it is empty, goes into the error layout.
 */
package com.chat.uikit.teaminvite;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.wallet.ViewAnimations;

import app.teaminvite.TeamInviteModel;
import app.teaminvite.ui.TeamInviteRewardViews;
import app.cache.remote.ApiCallback;
import app.ui.binding.ActivityTeamRewardBinding;

import resources.StringRes;

public class TeamRewardActivity extends WKBaseActivity<ActivityTeamRewardBinding> {

    @Override
    protected ActivityTeamRewardBinding getViewBinding() {
        return ActivityTeamRewardBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(StringRes.team_reward_title);
    }

    @Override
    protected void initView() {
        // Retry reruns the same load, and the loading view shows again while it waits.
        wkVBinding.retryButton.setOnClickListener(this::onRetryClick);
        loadProgress();
    }

    @Override
    protected void initListener() {

    }

    private void onRetryClick(View view) {
        loadProgress();
    }

    private void loadProgress() {
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        wkVBinding.errorLayout.setVisibility(View.GONE);
        wkVBinding.contentLayout.setVisibility(View.GONE);
        TeamInviteModel.getInstance().fetchRewardProgress(new ApiCallback<TeamInviteRewardProgress>() {
            @Override
            public void onSuccess(TeamInviteRewardProgress data) {
                // The views are filled before the content layout is made visible.
                applyProgress(data);
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                ViewAnimations.fadeSlideIn(wkVBinding.contentLayout);
            }

            @Override
            public void onFail(int code, String message) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.VISIBLE);
                wkVBinding.errorText.setText(TextUtils.isEmpty(message) ? getString(StringRes.load_failed) : message);
            }
        });
    }

    /**
     * On null progress, this sets the error layout and the load_failed text and returns without
     * touching the other views.
     */
    private void applyProgress(TeamInviteRewardProgress progress) {
        if (progress == null) {
            wkVBinding.errorLayout.setVisibility(View.VISIBLE);
            wkVBinding.errorText.setText(StringRes.load_failed);
            return;
        }
        wkVBinding.inviteCountText.setText(String.valueOf(progress.invite_count));
        // The formatted cent amount gets a fixed prefix string in front of it.
        wkVBinding.totalRewardText.setText(StringDecoder._se_v1("").intern() + TeamInviteRewardViews.formatReward(progress.total_granted_cents));
        wkVBinding.inviteSummaryText.setText(getString(StringRes.team_reward_invite_count, progress.invite_count));
        // The next target is the current count plus next_count. For example, 7 invites with
        // next_count 3 shows target 10 and the next reward amount. A value of zero or below shows
        // the no-next text instead.
        if (progress.next_count > 0) {
            int nextTarget = progress.invite_count + progress.next_count;
            wkVBinding.nextRewardText.setText(getString(StringRes.team_reward_next, nextTarget, TeamInviteRewardViews.formatReward(progress.next_reward_cents)));
        } else {
            wkVBinding.nextRewardText.setText(StringRes.team_reward_no_next);
        }
        // The fraction is scaled by 100 and rounded, so 0.456 sets the bar to 46.
        wkVBinding.progressBar.setProgress(Math.round(TeamInviteRewardViews.computeProgressFraction(progress) * 100f));
        TeamInviteRewardViews.populateTwoColumnRows(this, getLayoutInflater(), wkVBinding.rewardRows, progress);
    }
}

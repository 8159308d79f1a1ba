/*
 * Shows the current user's invite page and drives it from two server fetches through
 * TeamInviteModel. loadInvite switches among the loading, error and content layouts, stores the
 * result in the field me and fills the header, code card and counters. Only after that success
 * does it start the reward progress fetch, whose result shows or hides the reward section. The
 * copy, share and QR actions all read me and return early until an invite with a non-empty code
 * has loaded, while the header, stats, reward and records areas open other team activities.
 */
package com.chat.uikit.teaminvite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.wallet.ViewAnimations;

import app.ui.binding.TeamInviteBinding;

import app.teaminvite.ui.TeamInviteRewardViews;

import resources.ViewIds;
import resources.LayoutIds;
import resources.StringRes;
import resources.ColorRes;

import app.teaminvite.TeamInviteModel;

import app.cache.remote.ApiCallback;

/**
 * Team invite main page: profile header, invite code card, reward progress,
 * team statistics and actions.
 */
public class TeamInviteActivity extends WKBaseActivity<TeamInviteBinding> {

    /**
     * Last invite loaded; null until the first successful fetchMe, and later failures do not clear
     * it, which is how onResume and the action guards tell whether the page has data.
     */
    private TeamInviteMe me;

    @Override
    protected TeamInviteBinding getViewBinding() {
        return TeamInviteBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(null, android.graphics.Typeface.NORMAL);

        String title = getString(StringRes.team_invite_title);
        SpannableStringBuilder ss = new SpannableStringBuilder(title);
        // The first two characters take the highlight colour and the rest the normal colour: a
        // six-character title gets characters 0–1 highlighted and 2–5 normal. The title must be at
        // least two characters long, or setSpan throws.
        int splitIndex = 2;
        int gold = ContextCompat.getColor(this, ColorRes.title_highlight);
        int black = ContextCompat.getColor(this, ColorRes.title_normal);
        ss.setSpan(new ForegroundColorSpan(gold), 0, splitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(black), splitIndex, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(ss);
    }

    @Override
    protected void initListener() {
        wkVBinding.headerLayout.setOnClickListener(v -> startActivity(new Intent(this, TeamTreeActivity.class)));
        wkVBinding.statsLayout.setOnClickListener(v -> startActivity(new Intent(this, TeamMembersActivity.class)));
        wkVBinding.rewardLayout.setOnClickListener(v -> startActivity(new Intent(this, TeamRewardActivity.class)));
    }

    @Override
    protected void initView() {
        ViewAnimations.addPressScaleEffect(wkVBinding.copyBtn);
        ViewAnimations.addPressScaleEffect(wkVBinding.shareBtn);
        ViewAnimations.addPressScaleEffect(wkVBinding.qrBtn);
        ViewAnimations.addPressScaleEffect(wkVBinding.recordsBtn);

        wkVBinding.retryBtn.setOnClickListener(this::onRetryClick);
        wkVBinding.copyBtn.setOnClickListener(this::onCopyCodeClick);
        wkVBinding.shareBtn.setOnClickListener(this::onShareClick);
        wkVBinding.qrBtn.setOnClickListener(this::onQrClick);
        wkVBinding.recordsBtn.setOnClickListener(this::onRecordsClick);

        loadInvite();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on return only when nothing has loaded yet, so a page that already shows data
        // is not reloaded each time it resumes.
        if (me == null) loadInvite();
    }

    private void onRetryClick(View v) {
        loadInvite();
    }

    private void onCopyCodeClick(View v) {
        copyInviteCode();
    }

    private void onShareClick(View v) {
        shareInvite();
    }

    private void onQrClick(View v) {
        showInviteQrCode();
    }

    private void onRecordsClick(View v) {
        startActivity(new Intent(this, TeamRecordsActivity.class));
    }

    private void loadInvite() {
        // Starting a load hides both error and content, so a retry from the error screen never
        // shows stale content alongside the spinner.
        wkVBinding.loadingView.setVisibility(View.VISIBLE);
        wkVBinding.errorLayout.setVisibility(View.GONE);
        wkVBinding.contentLayout.setVisibility(View.GONE);

        TeamInviteModel.getInstance().fetchMe(new ApiCallback<TeamInviteMe>() {
            @Override
            public void onSuccess(TeamInviteMe invite) {
                me = invite;
                applyInvite(invite);
                // The reward fetch starts only after the invite succeeds; if the invite fails, the
                // reward section keeps whatever visibility it last had.
                loadRewardProgress();

                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.VISIBLE);
                ViewAnimations.fadeSlideIn(wkVBinding.headerLayout);
                ViewAnimations.fadeSlideIn(wkVBinding.codeCard);
                ViewAnimations.fadeSlideIn(wkVBinding.statsLayout);
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.loadingView.setVisibility(View.GONE);
                wkVBinding.contentLayout.setVisibility(View.GONE);
                wkVBinding.errorLayout.setVisibility(View.VISIBLE);

                // A null or empty server message falls back to the generic load-failed text.
                String m = TextUtils.isEmpty(msg) ? getString(StringRes.load_failed) : msg;

                // 403 or a matching server message shows the disabled text instead
                boolean disabled = (code == 403)
                        || (msg != null && (msg.contains(StringDecoder._se_v1("").intern())
                        || msg.contains(StringDecoder._se_v1("").intern())
                        || msg.contains(StringDecoder._se_v1("").intern())));
                // Because this runs after the fallback, invite_disabled wins over both the server
                // text and load_failed: code 403 with an empty message still shows it.
                if (disabled) m = getString(StringRes.invite_disabled);

                wkVBinding.errorTv.setText(m);
            }
        });
    }

    private void applyInvite(TeamInviteMe invite) {
        String uidStr = invite.displayUid();
        // A missing uid or nickname from the server falls back to the logged-in user's values from
        // WKConfig, so the header is filled even for a sparse response.
        if (TextUtils.isEmpty(uidStr)) uidStr = WKConfig.getInstance().getUid();

        wkVBinding.avatarView.showAvatar(uidStr, (byte) 1);

        String displayName = invite.displayNickname();
        if (TextUtils.isEmpty(displayName)) displayName = WKConfig.getInstance().getUserName();
        wkVBinding.nameTv.setText(displayName);

        // A fixed prefix is prepended to the uid; the same uidStr, possibly the fallback, drives
        // both the avatar and this label.
        wkVBinding.uidTv.setText(StringDecoder._se_v1("").intern() + uidStr);

        String code = invite.displayInviteCode();
        wkVBinding.codeTv.setText(TextUtils.isEmpty(code) ? StringDecoder._se_v1("").intern() : code);

        // Copy, share and QR are enabled only when the code is non-empty and the server marks it
        // enabled; an empty code shows a fixed placeholder and disables all three.
        boolean active = !TextUtils.isEmpty(code) && invite.isCodeEnabled();
        wkVBinding.copyBtn.setEnabled(active);
        wkVBinding.shareBtn.setEnabled(active);
        wkVBinding.qrBtn.setEnabled(active);

        ViewAnimations.setAnimatedCount(wkVBinding.totalCountTv, invite.statTotal());
        ViewAnimations.setAnimatedCount(wkVBinding.directCountTv, invite.statDirect());
        ViewAnimations.setAnimatedCount(wkVBinding.level2CountTv, invite.statL2());
        ViewAnimations.setAnimatedCount(wkVBinding.level3CountTv, invite.statL3());
        // Today's count is set as plain text rather than animated, and it is also formatted into
        // the today-added line below.
        wkVBinding.todayCountTv.setText(StringDecoder._se_v1("").intern() + invite.statToday());
        ViewAnimations.setAnimatedCount(wkVBinding.monthCountTv, invite.statMonth());
        wkVBinding.todayAddedTv.setText(getString(StringRes.today_added_format, invite.statToday()));
    }

    /* ---------- Reward progress ---------- */

    private void loadRewardProgress() {
        TeamInviteModel.getInstance().fetchRewardProgress(new ApiCallback<TeamInviteRewardProgress>() {
            @Override
            public void onSuccess(TeamInviteRewardProgress progress) {
                applyRewardProgress(progress);
            }

            @Override
            public void onFail(int code, String msg) {
                wkVBinding.rewardLayout.setVisibility(View.GONE);
            }
        });
    }

    private void applyRewardProgress(TeamInviteRewardProgress p) {
        // A null progress or one with enabled false hides the section, the same outcome as a
        // failed fetch.
        if (p == null) {
            wkVBinding.rewardLayout.setVisibility(View.GONE);
            return;
        }
        if (!p.enabled) {
            wkVBinding.rewardLayout.setVisibility(View.GONE);
            return;
        }
        wkVBinding.rewardLayout.setVisibility(View.VISIBLE);

        wkVBinding.rewardCountTv.setText(getString(StringRes.reward_invite_count, p.invite_count));

        // The shown target adds next_count to the current count: invite_count 3 and next_count 2
        // show target 5, with the next reward formatted from cents. Zero or a negative next_count
        // shows the no-next text instead.
        if (p.next_count > 0) {
            int target = p.invite_count + p.next_count;
            wkVBinding.rewardNextTv.setText(getString(StringRes.reward_next_target, target,
                    TeamInviteRewardViews.formatReward(p.next_reward_cents)));
        } else {
            wkVBinding.rewardNextTv.setText(StringRes.reward_no_next);
        }

        float frac = TeamInviteRewardViews.computeProgressFraction(p);
        // The fraction is scaled to a whole percentage for the bar: 0.456 becomes 45.6 and rounds
        // to 46.
        wkVBinding.rewardProgressBar.setProgress(Math.round(frac * 100));

        TeamInviteRewardViews.populateSingleRow(this, getLayoutInflater(), wkVBinding.rewardRowsLayout, p);
        ViewAnimations.fadeSlideIn(wkVBinding.rewardLayout);
    }

    /* ---------- Actions ---------- */

    private void copyInviteCode() {
        // Same guard as share and QR: nothing happens until an invite with a non-empty code has
        // loaded.
        if (me == null || TextUtils.isEmpty(me.displayInviteCode())) return;
        ClipboardManager cm = (ClipboardManager) getSystemService(StringDecoder._se_v1("").intern());
        // The toast and pulse run only when the clipboard service was obtained; otherwise the
        // click does nothing visible.
        if (cm != null) {
            String code = me.displayInviteCode();
            cm.setPrimaryClip(ClipData.newPlainText(StringDecoder._se_v1("").intern(), code));
            ToastUtil.getInstance().showInfo(getString(StringRes.copied));
            ViewAnimations.pulseScale(wkVBinding.codeCard);
        }
    }

    private void shareInvite() {
        if (me == null || TextUtils.isEmpty(me.displayInviteCode())) return;
        String msg = getString(StringRes.invite_share_text, me.displayInviteCode());
        // Action, MIME type and extra key come from fixed strings; the chooser lets the user pick
        // the target app each time.
        Intent share = new Intent(StringDecoder._se_v1("").intern());
        share.setType(StringDecoder._se_v1("").intern());
        share.putExtra(StringDecoder._se_v1("").intern(), msg);
        startActivity(Intent.createChooser(share, getString(StringRes.share_chooser_title)));
    }

    private void showInviteQrCode() {
        if (me == null || TextUtils.isEmpty(me.displayInviteCode())) return;
        String url = me.displayInviteUrl();
        String code = me.displayInviteCode();

        // Use the invite URL, falling back to the code if the URL is missing
        String payload = TextUtils.isEmpty(url) ? code : url;

        // The QR image comes from EndpointManager by name and its result is cast to Bitmap; a null
        // result shows the failure toast and no dialog.
        Bitmap bitmap = (Bitmap) EndpointManager.getInstance().invoke(StringDecoder._se_v1("").intern(), payload);
        if (bitmap == null) {
            showToast(getString(StringRes.qr_generate_failed));
            return;
        }

        // Inflated with no parent because the AlertDialog takes it as its content view; the text
        // shows the code even when the QR encodes the URL.
        View dv = getLayoutInflater().inflate(LayoutIds.dialog_invite_qr, null);
        ImageView iv = dv.findViewById(ViewIds.qr_image);
        TextView tv = dv.findViewById(ViewIds.code_text);
        iv.setImageBitmap(bitmap);
        tv.setText(me.displayInviteCode());

        new AlertDialog.Builder(this)
                .setView(dv)
                .create()
                .show();
        // The animation starts on the content view after show, once the dialog window holds it.
        ViewAnimations.fadeScaleIn(dv);
    }
}

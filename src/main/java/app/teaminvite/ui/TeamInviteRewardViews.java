/*
 * Builds Android views for a list of invite reward tiers, either laid out two per row or all in
 * one row, and computes progress toward the next tier. Both populate methods clear the container,
 * find the target count with findNextTargetCount and inflate each tier through createTierView. A
 * tier is marked as next when it is not granted and its invite_count equals that target.
 * formatReward renders amounts in cents, and computeProgressFraction uses the same target to give
 * a value from 0 to 1. All members are static, and none of them share state.
 */
package app.teaminvite.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress.RewardTier;

import java.util.List;
import java.util.Locale;

import resources.DrawableRes;
import resources.ViewIds;
import resources.LayoutIds;
import resources.StringRes;

public abstract class TeamInviteRewardViews {

    /**
     * The status text follows this precedence: granted first, then next (current invites against
     * the tier target), then pending. Only the next tier gets the highlight background. The view
     * is inflated without a parent, so callers supply layout params when they add it.
     */
    public static View createTierView(Context ctx, LayoutInflater inflater, RewardTier tier, int inviteCount, boolean isNext) {
        View v = inflater.inflate(LayoutIds.itemRewardTier, null, false);
        TextView tvCount = (TextView) v.findViewById(ViewIds.tierInviteCount);
        TextView tvReward = (TextView) v.findViewById(ViewIds.tierReward);
        TextView tvStatus = (TextView) v.findViewById(ViewIds.tierStatus);
        tvCount.setText(ctx.getString(StringRes.tierInviteCount, Integer.valueOf(tier.invite_count)));
        // A prefix string followed by the formatted reward amount.
        tvReward.setText(StringDecoder._se_v1("").intern() + formatReward(tier.reward_cents));
        if (tier.granted) {
            tvStatus.setText(StringRes.tierGranted);
        } else if (isNext) {
            tvStatus.setText(ctx.getString(StringRes.tierProgress, Integer.valueOf(inviteCount), Integer.valueOf(tier.invite_count)));
        } else {
            tvStatus.setText(StringRes.tierPending);
        }
        if (isNext) {
            v.setBackgroundResource(DrawableRes.tierNextBackground);
        }
        return v;
    }

    /**
     * Returns the invite_count of the first tier in list order that is not granted, which is not
     * necessarily the smallest count. It returns 0 when progress or tiers is null, when the list
     * is empty, or when every tier is granted.
     */
    public static int findNextTargetCount(TeamInviteRewardProgress progress) {
        if (progress == null || progress.tiers == null) {
            return 0;
        }
        for (RewardTier t : progress.tiers) {
            if (!t.granted) {
                return t.invite_count;
            }
        }
        return 0;
    }

    public static void populateTwoColumnRows(Context ctx, LayoutInflater inflater, LinearLayout container, TeamInviteRewardProgress progress) {
        container.removeAllViews();
        if (progress == null || progress.tiers == null) {
            return;
        }
        int nextTarget = findNextTargetCount(progress);
        List<RewardTier> tiers = progress.tiers;
        // A gap of 10dp converted to pixels. With a density of 2.0, margin is 20px and half is
        // 10px; each column takes half on its inner side, so cells in a row sit a full margin
        // apart.
        int margin = (int) (ctx.getResources().getDisplayMetrics().density * 10.0f);
        int half = margin / 2;
        int row = 0;
        int i = 0;
        while (i < tiers.size()) {
            LinearLayout lin = new LinearLayout(ctx);
            lin.setOrientation(0);
            // The bound i + col < size stops on a short last row. With 5 tiers the third row holds
            // one weighted cell, and that cell takes the full width.
            for (int col = 0; col < 2 && i + col < tiers.size(); col++) {
                RewardTier t = tiers.get(i + col);
                // If two tiers that are not granted share the target count, both are highlighted.
                boolean isNext = !t.granted && t.invite_count == nextTarget;
                View tv = createTierView(ctx, inflater, t, progress.invite_count, isNext);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                lp.leftMargin = col == 0 ? 0 : half;
                lp.rightMargin = col == 0 ? half : 0;
                lin.addView(tv, lp);
            }
            // -1 is MATCH_PARENT. Only rows after the first get a top margin.
            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.topMargin = row == 0 ? 0 : margin;
            container.addView(lin, rlp);
            // Each row consumes two tiers, so with 5 tiers the rows start at i = 0, 2 and 4.
            i += 2;
            row++;
        }
    }

    public static void populateSingleRow(Context ctx, LayoutInflater inflater, LinearLayout container, TeamInviteRewardProgress progress) {
        container.removeAllViews();
        if (progress == null || progress.tiers == null) {
            return;
        }
        int nextTarget = findNextTargetCount(progress);
        int size = progress.tiers.size();
        for (int i = 0; i < size; i++) {
            RewardTier t = progress.tiers.get(i);
            boolean isNext = !t.granted && t.invite_count == nextTarget;
            View tv = createTierView(ctx, inflater, t, progress.invite_count, isNext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // 4dp on each inner side, so neighbouring cells sit 8dp apart. The outer edges get 0,
            // and a single tier has no margins at all.
            int margin = (int) (ctx.getResources().getDisplayMetrics().density * 4.0f);
            lp.leftMargin = i == 0 ? 0 : margin;
            lp.rightMargin = i == size - 1 ? 0 : margin;
            container.addView(tv, lp);
        }
    }

    public static String formatReward(int cents) {
        // Whole amounts print with no decimals, so 500 becomes "5". Any other value, including a
        // negative one such as -150 (where -150 % 100 is -50), goes through the format string on
        // cents / 100.0 under Locale.US.
        if (cents % 100 == 0) {
            return String.valueOf(cents / 100);
        }
        return String.format(Locale.US, StringDecoder._se_v1("").intern(), Double.valueOf(cents / 100.0d));
    }

    public static float computeProgressFraction(TeamInviteRewardProgress progress) {
        if (progress == null) {
            return 0.0f;
        }
        int target = findNextTargetCount(progress);
        // A target of 0 or less, which covers a null tier list, an empty one, all tiers granted or
        // a tier whose invite_count is at most 0, counts as complete.
        if (target <= 0) {
            return 1.0f;
        }
        // The cast comes before the division so the result is fractional: 3 invites toward 5 gives
        // 0.6, and 7 toward 5 is capped at 1.0.
        return Math.min(1.0f, (float) progress.invite_count / target);
    }
}

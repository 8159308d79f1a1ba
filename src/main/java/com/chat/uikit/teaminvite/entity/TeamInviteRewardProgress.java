/*
 * Carries invite reward progress: the current invite count, the next threshold and its reward, the
 * granted total, and a list of reward tiers.
 */
package com.chat.uikit.teaminvite.entity;

import java.util.List;

/**
 * 邀请奖励进度
 */
public class TeamInviteRewardProgress {

    public int invite_count;
    public int next_count;
    public int next_reward_cents;
    public int total_granted_cents;
    /**
     * Defaults to true, so an instance left unfilled reads as enabled.
     */
    public boolean enabled = true;
    public List<RewardTier> tiers;

    public static class RewardTier {
        public int invite_count;
        public int reward_cents;
        public boolean granted;
    }
}

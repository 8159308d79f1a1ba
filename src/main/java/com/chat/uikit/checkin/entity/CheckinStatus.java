/*
 * Holds the user's current check-in state: today's flags, streak and day totals, rewards in cents,
 * the next streak tier and the next monthly tier, and the full tier lists showing whether each
 * tier was already granted in this cycle or this month.
 */
package com.chat.uikit.checkin.entity;

import java.util.List;

public class CheckinStatus {
    public boolean activity_enabled;
    public boolean signed_today;
    public String today;
    public int streak_days;
    public int total_days;
    public int month_days;
    public long today_reward_cents;
    public long total_reward_cents;
    public NextTier next_tier;
    public NextTier next_monthly_tier;
    public List<Tier> tiers;
    public List<MonthlyTier> monthly_tiers;

    public static class NextTier {
        public int days;
        public long reward_cents;
        public int remaining_days;
    }

    public static class Tier {
        public int days;
        public long reward_cents;
        public boolean granted_this_cycle;
    }

    public static class MonthlyTier {
        public int days;
        public long reward_cents;
        public boolean granted_this_month;
    }
}

package adapter;

import app.money.MoneyFormat;

import com.chat.uikit.checkin.entity.CheckinStatus;

import java.util.List;

/** Streak tiers: days needed, reward, and whether the current streak has reached it. */
public class TierAdapter extends TextRowAdapter<CheckinStatus.Tier> {
    private int streakDays;

    public void setData(List<CheckinStatus.Tier> tiers, int streakDays) {
        this.streakDays = streakDays;
        replace(tiers);
    }

    @Override
    protected String text(CheckinStatus.Tier tier) {
        boolean reached = tier.granted_this_cycle || streakDays >= tier.days;
        return tier.days + " / " + MoneyFormat.formatAmount(tier.reward_cents) + (reached ? " \u2713" : "");
    }
}

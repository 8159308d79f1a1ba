/*
 * Renders each monthly tier as its day count, a slash and the formatted reward. A check mark is
 * added when the tier was granted this month or monthDays is at least its days; for example, 10
 * days against a 7-day tier counts as reached.
 */
package adapter;

import app.money.MoneyFormat;

import com.chat.uikit.checkin.entity.CheckinStatus;

import java.util.List;

/** Monthly tiers: days signed this month needed, reward, and whether it is reached. */
public class MonthlyTierAdapter extends TextRowAdapter<CheckinStatus.MonthlyTier> {
    private int monthDays;

    public void setData(List<CheckinStatus.MonthlyTier> tiers, int monthDays) {
        this.monthDays = monthDays;
        replace(tiers);
    }

    @Override
    protected String text(CheckinStatus.MonthlyTier tier) {
        boolean reached = tier.granted_this_month || monthDays >= tier.days;
        return tier.days + " / " + MoneyFormat.formatAmount(tier.reward_cents) + (reached ? " \u2713" : "");
    }
}

/*
 * Binds each DiscoverEntry's title and puts the same check-in summary text into the action view of
 * each row. setCheckinStatus builds that text from an optional check mark, the streak, a slash and
 * the formatted reward.
 */
package adapter;

import app.money.MoneyFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.workplace.entity.DiscoverEntry;
import com.test.demo2.R;

/** The discover entries; the check-in entry also shows today's check-in state. */
public class DiscoverAdapter extends BaseQuickAdapter<DiscoverEntry, BaseViewHolder> {
    private String checkinText = "";

    public DiscoverAdapter() {
        super(R.layout.workplace_item);
    }

    public void setCheckinStatus(boolean signedToday, int streakDays, long todayRewardCents) {
        // For example, being signed today with a 5-day streak gives "✓ 5 / " followed by
        // formatAmount of the cents.
        checkinText = (signedToday ? "\u2713 " : "") + streakDays + " / " + MoneyFormat.formatAmount(todayRewardCents);
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoverEntry entry) {
        holder.setText(R.id.workplaceItemTitle, entry.title);
        holder.setText(R.id.workplaceItemAction, checkinText);
    }
}

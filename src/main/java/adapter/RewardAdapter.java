/*
 * Renders each history item as its date, streak days and formatted reward, separated by two
 * spaces, and shows a null date as empty. setData takes a raw, unchecked list and replaces all
 * rows.
 */
package adapter;

import app.money.MoneyFormat;

import com.chat.uikit.checkin.entity.CheckinHistoryItem;

import java.util.List;

/** Check-in history: date, streak and reward of each sign. */
public class RewardAdapter extends TextRowAdapter<CheckinHistoryItem> {

    @SuppressWarnings("unchecked")
    public void setData(List data) {
        replace(data);
    }

    @Override
    protected String text(CheckinHistoryItem item) {
        return (item.date == null ? "" : item.date) + "  " + item.streak_days + "  " + MoneyFormat.formatAmount(item.reward_cents);
    }
}

/*
 * Keeps a copy of a CheckinCalendar's days and shows each one as a centred TextView holding the
 * last two characters of its date, selected when its status equals CHECKED. markChecked finds a
 * day by its exact date string through indexOf, sets that status and redraws only that cell. Each
 * clicked day goes to the listener given at construction.
 */
package adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.checkin.entity.CheckinCalendar;

import java.util.ArrayList;
import java.util.List;

/** The check-in month grid: one cell a day, showing the day of month; a signed day is marked. */
public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDayClickListener {
        void onDayClick(CheckinCalendar.Day day);
    }

    /** Status the client gives a day it has just signed. */
    public static final String CHECKED = "checked";

    private final OnDayClickListener listener;
    private final List<CheckinCalendar.Day> days = new ArrayList<>();

    public CalendarAdapter(OnDayClickListener listener) {
        this.listener = listener;
    }

    public void setData(CheckinCalendar calendar) {
        days.clear();
        if (calendar != null && calendar.days != null) {
            days.addAll(calendar.days);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear search on exact string equality. A null date, or one that is not present, returns -1,
     * and when dates repeat the first index wins.
     */
    public int indexOf(String date) {
        for (int i = 0; i < days.size(); i++) {
            if (date != null && date.equals(days.get(i).date)) {
                return i;
            }
        }
        return -1;
    }

    public void markChecked(String date) {
        int index = indexOf(date);
        // An unknown date is ignored and the grid stays unchanged.
        if (index >= 0) {
            days.get(index).status = CHECKED;
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckinCalendar.Day day = days.get(position);
        TextView cell = (TextView) holder.itemView;
        String date = day.date == null ? "" : day.date;
        // A date ending in "07" shows 07. A string shorter than two characters, as when the date
        // is null, is shown whole.
        cell.setText(date.length() >= 2 ? date.substring(date.length() - 2) : date);
        cell.setSelected(CHECKED.equals(day.status));
        cell.setOnClickListener(v -> listener.onDayClick(day));
    }
}

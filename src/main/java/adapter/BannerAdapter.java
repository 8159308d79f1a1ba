/*
 * Shows each WorkplaceBanner as a full-size TextView page holding its title and hands a clicked
 * page's banner to the listener. setData replaces the whole list and redraws every page, and the
 * page views are built in code with no layout resource.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.workplace.entity.WorkplaceBanner;

import java.util.ArrayList;
import java.util.List;

/** Pages of the discover tab's banner; a click hands the banner to the listener. */
public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnBannerClickListener {
        void onBannerClick(WorkplaceBanner banner);
    }

    private final List<WorkplaceBanner> banners = new ArrayList<>();
    private OnBannerClickListener listener;

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the banners. Entries are copied into the adapter's own list, so later
     * changes to the caller's list are not seen until setData is called again.
     */
    public void setData(List<WorkplaceBanner> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView page = new TextView(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkplaceBanner banner = banners.get(position);
        ((TextView) holder.itemView).setText(banner.title);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(banner);
            }
        });
    }
}

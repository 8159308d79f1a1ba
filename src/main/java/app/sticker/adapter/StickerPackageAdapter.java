/*
 * Recycler adapter listing sticker packages. Each row shows a cover image, the name, the item
 * count with a fixed suffix, and an action button. The button's label and click handling come from
 * an optional Listener set through setListener; rows bound without one hide the button. Clicks
 * report the package and the row's position at the time of the click.
 */
package app.sticker.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.GlideUtils;
import com.chat.uikit.sticker.entity.StickerPackage;

import resources.LayoutIds;
import resources.ViewIds;

public class StickerPackageAdapter extends BaseQuickAdapter<StickerPackage, BaseViewHolder> {

    private Listener listener;

    public StickerPackageAdapter() {
        super(LayoutIds.stickerPackageItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerPackage sp) {
        ImageView ivCover = holder.getView(ViewIds.packageCover);
        TextView tvName = holder.getView(ViewIds.packageName);
        TextView tvCount = holder.getView(ViewIds.packageCount);
        Button btnAdd = holder.getView(ViewIds.packageActionButton);

        // Fall back to the first sticker's image when the package has no cover
        String coverUrl = sp.cover_url;
        // Example: cover_url "" with items [a, b] uses a's image_url. With no items the cover
        // stays empty, and the check below skips loading an image.
        if (coverUrl == null || coverUrl.isEmpty()) {
            if (sp.items != null && !sp.items.isEmpty()) {
                coverUrl = sp.items.get(0).image_url;
            }
        }
        if (coverUrl != null && !coverUrl.isEmpty()) {
            GlideUtils.getInstance().showImg(ivCover.getContext(), WKApiConfig.getShowUrl(coverUrl), ivCover);
        }

        tvName.setText(sp.name == null ? "" : sp.name);
        // An item_count of 12 shows as "12" followed by the suffix produced by StringDecoder.
        tvCount.setText(String.valueOf(sp.item_count) + StringDecoder._se_v1("").intern());

        // The listener is read at bind time, so setting one later affects only rows bound after
        // that.
        if (listener != null) {
            btnAdd.setText(listener.getButtonText(sp));
            btnAdd.setOnClickListener(v -> onItemClick(sp, holder, v));
        } else {
            btnAdd.setVisibility(View.GONE);
        }
    }

    private void onItemClick(StickerPackage sp, BaseViewHolder holder, View v) {
        // The position is read at click time, so it reflects moves since binding. RecyclerView
        // reports NO_POSITION (-1) if the row is no longer in the adapter.
        listener.onPackageClick(sp, holder.getAdapterPosition());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * getButtonText is called on each bind of a row, and onPackageClick on each tap of that row's
     * action button.
     */
    public interface Listener {
        void onPackageClick(StickerPackage sp, int position);
        String getButtonText(StickerPackage sp);
    }
}

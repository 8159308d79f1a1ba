/*
 * Binds a grid of moment image URLs, where one decoded marker value in the list stands for an
 * add-image tile instead of a picture. Picture cells get a 110dp height, or 240dp in large mode,
 * and load through Glide: downsampled and center-cropped in normal mode, fit-centered without the
 * size override in large mode. The large flag is read only while binding, so setLarge should come
 * before setImages. Taps on the add tile go to the Listener if one is set.
 */
package app.moment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.R;

import app.util.MediaFileUtils;

import resources.LayoutIds;
import resources.ViewIds;

public class MomentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface Listener {
        void onAddClick();
    }

    /**
     * Chooses between tall fit-centered cells and small cropped thumbnails; read on every bind.
     */
    private boolean large;
    private Listener listener;

    public MomentImageAdapter() {
        super(LayoutIds.momentImageItem);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    /**
     * Replaces the whole list through setList, which rebinds all rows.
     */
    public void setImages(java.util.List<String> images) {
        setList(images);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        bindImage(holder, item);
    }

    protected void bindImage(BaseViewHolder holder, String url) {
        ImageView img = holder.getView(ViewIds.momentImage);
        TextView tvAdd = holder.getView(ViewIds.addImageText);

        // The add tile is found by comparing the url with a decoded marker; calling equals on the
        // marker keeps a null url on the picture branch instead of throwing.
        if (StringDecoder._se_v1("").intern().equals(url)) {
            img.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);

            // Height is set only when the item view has layout params.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                float heightDp = 110;
                // applyDimension converts dp to pixels with the screen density, e.g. 110dp at
                // density 2.0 gives 220px, truncated by the int cast.
                int heightPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, heightDp, img.getResources().getDisplayMetrics()
                );
                params.height = heightPx;
                holder.itemView.setLayoutParams(params);
            }

            tvAdd.setOnClickListener(v -> notifyAddClicked(v));
        } else {
            img.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                // Both branches set the height and visibility because a holder may switch between
                // add tile and picture when recycled.
                float heightDp = large ? 240 : 110;
                int heightPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, heightDp, img.getResources().getDisplayMetrics()
                );
                params.height = heightPx;
                holder.itemView.setLayoutParams(params);
            }

            // Scale type is set on every bind for the same recycling reason.
            img.setScaleType(large ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            if (large) {
                Glide.with(img.getContext())
                        .load(MediaFileUtils.resolveModel(url))
                        .placeholder(R.drawable.ps_image_placeholder)
                        .into(img);
            } else {
                // Decodes to at most 200x200 pixels before cropping, keeping thumbnail memory
                // small.
                Glide.with(img.getContext())
                        .load(MediaFileUtils.resolveModel(url))
                        .override(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.ps_image_placeholder)
                        .into(img);
            }
        }
    }

    private void notifyAddClicked(View v) {
        if (listener != null) listener.onAddClick();
    }
}

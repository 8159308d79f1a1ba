/*
 * Recycler adapter that shows each StickerItem as one image in the sticker item layout. The
 * image_url is mapped through WKApiConfig.getShowUrl, and the image is loaded with GlideUtils into
 * the row's ImageView.
 */
package app.sticker.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.GlideUtils;
import com.chat.uikit.sticker.entity.StickerItem;

import resources.LayoutIds;
import resources.ViewIds;

public class StickerAdapter extends BaseQuickAdapter<StickerItem, BaseViewHolder> {

    public StickerAdapter() {
        super(LayoutIds.stickerItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerItem item) {
        bindImage(holder, item);
    }

    /**
     * convert delegates every row to this method, so overriding it changes how each sticker is
     * drawn; the image loads with the ImageView's own context.
     */
    protected void bindImage(BaseViewHolder holder, StickerItem item) {
        ImageView imageView = holder.getView(ViewIds.stickerImage);
        GlideUtils.getInstance().showImg(imageView.getContext(), WKApiConfig.getShowUrl(item.image_url), imageView);
    }
}

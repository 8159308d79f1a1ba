/*
 * Binds Favorite records to rows of a BaseQuickAdapter list: avatar, sender name, time, optional
 * text, image and file label, plus a clickable action view. Each optional section is hidden when
 * its data is empty and shown otherwise. Both branches set visibility because a recycled row keeps
 * the state of its last binding. Clicks on the action view go to the one ItemClickListener with
 * the row's adapter position.
 */
package app.favorite2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.MyGlideUrlWithId;
import com.chat.uikit.favorite.entity.Favorite;

import resources.LayoutIds;
import resources.ViewIds;

public class FavoriteAdapter extends BaseQuickAdapter {

    public interface ItemClickListener {
        void onItemClick(Favorite favorite, int position);
    }

    private ItemClickListener itemClickListener;

    public FavoriteAdapter() {
        // The layout passed here must contain every view id looked up in convertFavorite.
        super(LayoutIds.favoriteItem);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The raw item is cast without a check, so the data list must hold only Favorite objects.
        convertFavorite(holder, (Favorite) item);
    }

    protected void convertFavorite(BaseViewHolder holder, Favorite item) {
        // The avatar URL is derived from sender_uid and loaded with a circle crop into the row's
        // avatar view.
        ImageView ivAvatar = holder.getView(ViewIds.avatarIv);
        ((RequestBuilder) Glide.with(ivAvatar.getContext())
                .load(new MyGlideUrlWithId(WKApiConfig.getAvatarUrl(item.sender_uid), ""))
                .circleCrop())
                .into(ivAvatar);

        // Falls back to the sender uid, or to an empty string when that is null too, if no sender
        // name is set.
        String name = TextUtils.isEmpty(item.sender_name) ? nullToEmpty(item.sender_uid) : item.sender_name;
        holder.setText(ViewIds.nameTv, name);
        holder.setText(ViewIds.timeTv, nullToEmpty(item.created_at));

        TextView tvContent = holder.getView(ViewIds.contentTv);
        if (TextUtils.isEmpty(item.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.content);
        }

        ImageView ivImage = holder.getView(ViewIds.imageIv);
        if (TextUtils.isEmpty(item.image_url)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(ivImage.getContext()).load(WKApiConfig.getShowUrl(item.image_url)).into(ivImage);
        }

        TextView tvFile = holder.getView(ViewIds.fileTv);
        // The file row shows when either a name or a URL exists. The name is preferred over the
        // URL, and a positive size appends a separator and the formatted size.
        if (TextUtils.isEmpty(item.file_name) && TextUtils.isEmpty(item.file_url)) {
            tvFile.setVisibility(View.GONE);
        } else {
            tvFile.setVisibility(View.VISIBLE);
            String fileName = TextUtils.isEmpty(item.file_name) ? item.file_url : item.file_name;
            String fileText = fileName;
            if (item.file_size > 0) {
                fileText = fileName + StringDecoder.decode("").intern() + formatFileSize(item.file_size);
            }
            tvFile.setText(fileText);
        }

        TextView tvContext = holder.getView(ViewIds.actionTv);
        // A new listener is set on every bind. The position is read when the click happens, so it
        // follows moved items, and it can be -1 (NO_POSITION) if the row is no longer bound.
        tvContext.setOnClickListener(v -> notifyItemClick(item, holder, v));
    }

    private void notifyItemClick(Favorite item, BaseViewHolder holder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, holder.getBindingAdapterPosition());
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Picks a unit by size. Under 1024 the raw byte count is shown. Under 1024*1024 the value is
     * divided by 1024. Larger values are divided by 1024 twice. For example, 2048 passes 2.0 to
     * the second format, and 3145728 passes 3.0 to the third.
     */
    private static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return String.valueOf(bytes) + StringDecoder.decode("").intern();
        }
        if (bytes < 1024 * 1024) {
            return String.format(StringDecoder.decode("").intern(), bytes / 1024.0f);
        }
        return String.format(StringDecoder.decode("").intern(), bytes / 1024.0f / 1024.0f);
    }
}

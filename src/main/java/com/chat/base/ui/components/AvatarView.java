/*
 * FrameLayout holding one ImageView that fills it, used to show a channel's avatar. Every
 * showAvatar overload passes a channel id, type and cache key to GlideUtils, which loads the image
 * into that ImageView. The setSize methods resize only the inner image, and clear empties it.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chat.base.glide.GlideUtils;
import com.xinbida.wukongim.entity.WKChannel;

/**
 * A channel's avatar, loaded from the server by channel id.
 */
public class AvatarView extends FrameLayout {
    public ImageView imageView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code, so the view needs no layout file; CENTER_CROP fills the square without
        // distorting the picture.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showAvatar(String channelID, byte channelType) {
        // An empty cache key is passed when the caller has no avatar version.
        showAvatar(channelID, channelType, "");
    }

    public void showAvatar(String channelID, byte channelType, String avatarCacheKey) {
        GlideUtils.getInstance().showAvatarImg(getContext(), channelID, channelType, avatarCacheKey, imageView);
    }

    public void showAvatar(WKChannel channel) {
        // A null channel does nothing, so the image that was shown before stays.
        if (channel != null) showAvatar(channel.channelID, channel.channelType, channel.avatarCacheKey);
    }

    public void setChannel(String channelID, byte channelType) {
        showAvatar(channelID, channelType);
    }

    /** Size in dp. */
    public void setSize(float size) {
        // Example: 40 dp at a density of 2.5 becomes 100 px for both sides.
        setPixelSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics()));
    }

    public void setSizeDimen(int dimenRes) {
        setPixelSize(getResources().getDimensionPixelSize(dimenRes));
    }

    /**
     * Only the inner ImageView is resized; the frame keeps its own layout params. The image's
     * params always exist, because the constructor added it with MATCH_PARENT params.
     */
    private void setPixelSize(int px) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = px;
        params.height = px;
        imageView.setLayoutParams(params);
    }

    public void clear() {
        imageView.setImageDrawable(null);
    }
}

package com.chat.base.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL whose cache key is a given id (e.g. an avatar's version), or the URL when the id is empty.
 */
public class MyGlideUrlWithId extends GlideUrl {
    private final String id;

    public MyGlideUrlWithId(String url, String id) {
        super(url);
        this.id = id;
    }

    @Override
    public String getCacheKey() {
        return TextUtils.isEmpty(id) ? super.getCacheKey() : super.getCacheKey() + "#" + id;
    }
}
